/*
 * Finds the tv_export_ok view in the dialog's window and forwards its clicks to
 * ExportDataDialog.onViewClicked through a ButterKnife debouncing listener, which filters rapid
 * repeated clicks; unbind releases both the listener and the references.
 */
package com.ixvera.novo.home.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.novo.home.R;

public class ExportDataDialog_ViewBinding implements Unbinder {
  private ExportDataDialog target;

  private View exportOkView;

  public ExportDataDialog_ViewBinding(ExportDataDialog target) {
    // Searches from the window's decor view, so the dialog's content must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ExportDataDialog_ViewBinding(final ExportDataDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_export_ok, "method 'onViewClicked'");
    exportOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    exportOkView.setOnClickListener(null);
    exportOkView = null;
  }
}
