/*
 * Wires AboutUsActivity's views: sets tvAboutContent and routes back-button clicks to
 * onViewClicked, keeping the button so unbind can remove its listener.
 */
package com.ixvera.novo.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds AboutUsActivity's content text and routes the back button to onViewClicked.
 */
public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View rlBackView;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // The activity's decor view is the source that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    target.tvAboutContent = Utils.findRequiredViewAsType(source, R.id.tv_about_content, "field 'tvAboutContent'", TextView.class);
    // Throws if the layout lacks rl_back. The debouncing listener ignores a click that arrives
    // right after another.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutContent = null;

    // Removing the listener stops it from reaching the released activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
