/*
 * Connects the layout to ModifyTestEarActivity by id: the six selectors and two tabs are looked up
 * and assigned to its fields. The two tabs, the back row and the complete button get click
 * listeners that call onTabViewClicked, onViewClicked and onCompleteViewClicked. unbind reverses
 * all of it and can run only once.
 */
package com.ixvera.novo.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.base.widget.TabView;
import com.ixvera.novo.home.widget.HzSelectView;

public class ModifyTestEarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ModifyTestEarActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View viewTabRight;

  private View viewTabLeft;

  private View viewBack;

  private View viewComplete;

  public ModifyTestEarActivity_ViewBinding(ModifyTestEarActivity target) {
    // Searches the activity's whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyTestEarActivity_ViewBinding(final ModifyTestEarActivity target, View source) {
    this.target = target;

    // The required lookup fails at once if the layout lacks the id or holds a view of another
    // type.
    target.hzSelect250 = Utils.findRequiredViewAsType(source, R.id.hz_select_250, "field 'hzSelect250'", HzSelectView.class);
    target.hzSelect500 = Utils.findRequiredViewAsType(source, R.id.hz_select_500, "field 'hzSelect500'", HzSelectView.class);
    target.hzSelect1k = Utils.findRequiredViewAsType(source, R.id.hz_select_1k, "field 'hzSelect1k'", HzSelectView.class);
    target.hzSelect2k = Utils.findRequiredViewAsType(source, R.id.hz_select_2k, "field 'hzSelect2k'", HzSelectView.class);
    target.hzSelect4k = Utils.findRequiredViewAsType(source, R.id.hz_select_4k, "field 'hzSelect4k'", HzSelectView.class);
    target.hzSelect8k = Utils.findRequiredViewAsType(source, R.id.hz_select_8k, "field 'hzSelect8k'", HzSelectView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tab_test_right, "field 'tabTestRight' and method 'onTabViewClicked'");
    target.tabTestRight = Utils.castView(view, R.id.tab_test_right, "field 'tabTestRight'", TabView.class);
    viewTabRight = view;
    // Debouncing drops a repeated click arriving right after another, so one tap triggers one
    // handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_test_left, "field 'tabTestLeft' and method 'onTabViewClicked'");
    target.tabTestLeft = Utils.castView(view, R.id.tab_test_left, "field 'tabTestLeft'", TabView.class);
    viewTabLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_test_complete, "method 'onCompleteViewClicked'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyTestEarActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hzSelect250 = null;
    target.hzSelect500 = null;
    target.hzSelect1k = null;
    target.hzSelect2k = null;
    target.hzSelect4k = null;
    target.hzSelect8k = null;
    target.tabTestRight = null;
    target.tabTestLeft = null;

    // Removing the listeners stops the views from holding the activity through the click handlers.
    viewTabRight.setOnClickListener(null);
    viewTabRight = null;
    viewTabLeft.setOnClickListener(null);
    viewTabLeft = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
