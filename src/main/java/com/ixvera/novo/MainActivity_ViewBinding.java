/*
 * Connects MainActivity's annotated fields and click method to views found by id. The constructor
 * looks up each required view, casts it to the field's type and assigns it to the activity. The
 * two tab containers also get debouncing click listeners that forward to onViewClicked. References
 * to those two containers are kept so that unbind can remove their listeners and clear every
 * field; after that the binding is spent.
 */
package com.ixvera.novo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llHomeTabView;
  private View llDataTabView;

  /**
   * Uses the window's decor view as the search root, so every id in the activity's layout can be
   * found.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.flChange = Utils.findRequiredViewAsType(source, R.id.fl_change, "field 'flChange'", FrameLayout.class);
    target.ivHomeTab = Utils.findRequiredViewAsType(source, R.id.iv_home_tab, "field 'ivHomeTab'", ImageView.class);
    target.tvHomeTab = Utils.findRequiredViewAsType(source, R.id.tv_home_tab, "field 'tvHomeTab'", TextView.class);
    // This view serves both as a field and as a click target, so it is found once, cast for the
    // field and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_home_tab, "field 'llHomeTab' and method 'onViewClicked'");
    target.llHomeTab = Utils.castView(view, R.id.ll_home_tab, "field 'llHomeTab'", LinearLayout.class);
    llHomeTabView = view;
    // The debouncing listener passes on a click to onViewClicked but skips clicks that come too
    // close to the one before.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDataTab = Utils.findRequiredViewAsType(source, R.id.iv_data_tab, "field 'ivDataTab'", ImageView.class);
    target.tvDataTab = Utils.findRequiredViewAsType(source, R.id.tv_data_tab, "field 'tvDataTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_data_tab, "field 'llDataTab' and method 'onViewClicked'");
    target.llDataTab = Utils.castView(view, R.id.ll_data_tab, "field 'llDataTab'", LinearLayout.class);
    llDataTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again on null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flChange = null;
    target.ivHomeTab = null;
    target.tvHomeTab = null;
    target.llHomeTab = null;
    target.ivDataTab = null;
    target.tvDataTab = null;
    target.llDataTab = null;

    // Removing the listeners drops their reference to the activity captured in the anonymous
    // classes.
    llHomeTabView.setOnClickListener(null);
    llHomeTabView = null;
    llDataTabView.setOnClickListener(null);
    llDataTabView = null;
  }
}
