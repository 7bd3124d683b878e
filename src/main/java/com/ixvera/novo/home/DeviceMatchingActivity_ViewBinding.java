/*
 * Attaches DeviceMatchingActivity's views: rcv_match is looked up into rcvMatch, and clicks on
 * rl_back call onViewClicked. The one-argument constructor searches the window's decor view, so
 * the content view must already be set. unbind clears the field and the listener and may run only
 * once.
 */
package com.ixvera.novo.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeviceMatchingActivity_ViewBinding implements Unbinder {
  private DeviceMatchingActivity target;

  private View backView;

  public DeviceMatchingActivity_ViewBinding(DeviceMatchingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceMatchingActivity_ViewBinding(final DeviceMatchingActivity target, View source) {
    this.target = target;

    View view;
    target.rcvMatch = Utils.findRequiredViewAsType(source, R.id.rcv_match, "field 'rcvMatch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    backView = view;
    // The listener is debounced, so a burst of taps on back does not call onViewClicked again and
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceMatchingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvMatch = null;

    // The view was kept only so that its listener, which refers to target, can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
