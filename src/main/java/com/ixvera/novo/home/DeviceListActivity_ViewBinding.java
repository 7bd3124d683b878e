/*
 * Wires DeviceListActivity's views: sets rcvDeviceList and routes back-button clicks to
 * onViewClicked, keeping the button so unbind can remove its listener.
 */
package com.ixvera.novo.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the list and the back button; unbind releases them.
 */
public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  private View backView;

  public DeviceListActivity_ViewBinding(DeviceListActivity target) {
    // The activity's decor view is the source that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceListActivity_ViewBinding(final DeviceListActivity target, View source) {
    this.target = target;

    View view;
    target.rcvDeviceList = Utils.findRequiredViewAsType(source, R.id.rcv_device_list, "field 'rcvDeviceList'", RecyclerView.class);
    // Throws if the layout lacks rl_back. The debouncing listener ignores a click that arrives
    // right after another.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceListActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDeviceList = null;

    // Removing the listener stops it from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
