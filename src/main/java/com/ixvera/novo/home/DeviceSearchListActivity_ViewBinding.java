/*
 * Looks up rcv_device_search into rcvDeviceSearch and hooks rl_back to onViewClicked through a
 * debouncing click listener. Each lookup fails at binding time if the layout lacks the id, and the
 * quoted text names the member in that error.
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
public class DeviceSearchListActivity_ViewBinding implements Unbinder {
  private DeviceSearchListActivity target;

  private View backView;

  public DeviceSearchListActivity_ViewBinding(DeviceSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * This constructor binds against an explicit root view; the one-argument form passes the
   * activity's decor view.
   */
  public DeviceSearchListActivity_ViewBinding(final DeviceSearchListActivity target, View source) {
    this.target = target;

    View view;
    target.rcvDeviceSearch = Utils.findRequiredViewAsType(source, R.id.rcv_device_search, "field 'rcvDeviceSearch'", RecyclerView.class);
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
    DeviceSearchListActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvDeviceSearch = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
