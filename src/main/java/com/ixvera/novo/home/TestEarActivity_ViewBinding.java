/*
 * Binds TestEarActivity's views by id. Six HzSelectView fields and two TabView fields are looked
 * up, cast and assigned into the activity, and ten views get debounced click listeners that
 * forward to the activity's handlers. The constructor does all the binding at once, and unbind
 * reverses it. Each clicked view is also kept in a field of its own, so unbind can reach views
 * that have no activity field, such as the back and complete views.
 */
package com.ixvera.novo.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.base.widget.TabView;
import com.ixvera.novo.home.R;
import com.ixvera.novo.home.widget.HzSelectView;

public class TestEarActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * cleared.
   */
  private TestEarActivity target;

  /**
   * Each viewNNNN field holds one clicked view only so that unbind can detach its listener later.
   */
  private View view2114;

  private View view2110;

  private View view2113;

  private View view2116;

  private View view2111;

  private View view2109;

  private View view2128;

  private View view2124;

  private View view2049;

  private View view2120;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set, or the
   * required lookups below fail.
   */
  public TestEarActivity_ViewBinding(TestEarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners can capture it and call the activity's handlers
   * directly.
   */
  public TestEarActivity_ViewBinding(final TestEarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.hz_select_250, "field 'hzSelect250' and method 'onHzViewClicked'");
    target.hzSelect250 = Utils.castView(view, R.id.hz_select_250, "field 'hzSelect250'", HzSelectView.class);
    view2114 = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six frequency views share onHzViewClicked, and the clicked view is passed so the
        // handler can tell them apart.
        target.onHzViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_select_500, "field 'hzSelect500' and method 'onHzViewClicked'");
    target.hzSelect500 = Utils.castView(view, R.id.hz_select_500, "field 'hzSelect500'", HzSelectView.class);
    view2110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHzViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_select_1k, "field 'hzSelect1k' and method 'onHzViewClicked'");
    target.hzSelect1k = Utils.castView(view, R.id.hz_select_1k, "field 'hzSelect1k'", HzSelectView.class);
    view2113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHzViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_select_2k, "field 'hzSelect2k' and method 'onHzViewClicked'");
    target.hzSelect2k = Utils.castView(view, R.id.hz_select_2k, "field 'hzSelect2k'", HzSelectView.class);
    view2116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHzViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_select_4k, "field 'hzSelect4k' and method 'onHzViewClicked'");
    target.hzSelect4k = Utils.castView(view, R.id.hz_select_4k, "field 'hzSelect4k'", HzSelectView.class);
    view2111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHzViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hz_select_8k, "field 'hzSelect8k' and method 'onHzViewClicked'");
    target.hzSelect8k = Utils.castView(view, R.id.hz_select_8k, "field 'hzSelect8k'", HzSelectView.class);
    view2109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHzViewClicked(p0);
      }
    });
    // Both tabs share onTabViewClicked, which receives the tapped TabView.
    view = Utils.findRequiredView(source, R.id.tab_test_right, "field 'tabTestRight' and method 'onTabViewClicked'");
    target.tabTestRight = Utils.castView(view, R.id.tab_test_right, "field 'tabTestRight'", TabView.class);
    view2128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_test_left, "field 'tabTestLeft' and method 'onTabViewClicked'");
    target.tabTestLeft = Utils.castView(view, R.id.tab_test_left, "field 'tabTestLeft'", TabView.class);
    view2124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabViewClicked(p0);
      }
    });
    // The back and complete views are bound for clicks only; no activity field is set, and their
    // handlers take no argument.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view2049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test_complete, "method 'onCompleteViewClicked'");
    view2120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestEarActivity target = this.target;
    // target is read and then nulled, so a second unbind call throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to its views.
    target.hzSelect250 = null;
    target.hzSelect500 = null;
    target.hzSelect1k = null;
    target.hzSelect2k = null;
    target.hzSelect4k = null;
    target.hzSelect8k = null;
    target.tabTestRight = null;
    target.tabTestLeft = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that capture the activity.
    view2114.setOnClickListener(null);
    view2114 = null;
    view2110.setOnClickListener(null);
    view2110 = null;
    view2113.setOnClickListener(null);
    view2113 = null;
    view2116.setOnClickListener(null);
    view2116 = null;
    view2111.setOnClickListener(null);
    view2111 = null;
    view2109.setOnClickListener(null);
    view2109 = null;
    view2128.setOnClickListener(null);
    view2128 = null;
    view2124.setOnClickListener(null);
    view2124 = null;
    view2049.setOnClickListener(null);
    view2049 = null;
    view2120.setOnClickListener(null);
    view2120 = null;
  }
}
