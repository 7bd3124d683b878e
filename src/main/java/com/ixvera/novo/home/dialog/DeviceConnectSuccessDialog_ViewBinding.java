/*
 * Binds tv_success_ok to DeviceConnectSuccessDialog twice: once as the tvSuccessOk field and once
 * as the source of onViewClicked calls. The one-argument constructor reads the dialog's window
 * decor view, so the dialog's layout must be set before binding.
 */
package com.ixvera.novo.home.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.novo.home.R;

/**
 * Binds the OK view as field and click target; unbind drops both references.
 */
public class DeviceConnectSuccessDialog_ViewBinding implements Unbinder {
  private DeviceConnectSuccessDialog target;

  private View successOkView;

  public DeviceConnectSuccessDialog_ViewBinding(DeviceConnectSuccessDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceConnectSuccessDialog_ViewBinding(final DeviceConnectSuccessDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves both uses. The message names both the field and the method, so a missing
    // id reports both.
    view = Utils.findRequiredView(source, R.id.tv_success_ok, "field 'tvSuccessOk' and method 'onViewClicked'");
    // castView fails if the view found is not a TextView.
    target.tvSuccessOk = Utils.castView(view, R.id.tv_success_ok, "field 'tvSuccessOk'", TextView.class);
    successOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnectSuccessDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSuccessOk = null;

    // The listener is removed through successOkView, a second reference to the same view as
    // tvSuccessOk, which is already null here.
    successOkView.setOnClickListener(null);
    successOkView = null;
  }
}
