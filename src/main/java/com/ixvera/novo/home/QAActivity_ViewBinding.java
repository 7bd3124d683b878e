/*
 * Fills QAActivity.rcvQa from rcv_qa and sends clicks on rl_back to onViewClicked, keeping that
 * view so unbind can detach its listener. The one-argument constructor binds against the
 * activity's decor view, so the content view must be in place first.
 */
package com.ixvera.novo.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds QAActivity's list and routes the back button to onViewClicked.
 */
public class QAActivity_ViewBinding implements Unbinder {
  private QAActivity target;

  private View rlBackView;

  public QAActivity_ViewBinding(QAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QAActivity_ViewBinding(final QAActivity target, View source) {
    this.target = target;

    View view;
    // This throws if rcv_qa is missing or is not a RecyclerView.
    target.rcvQa = Utils.findRequiredViewAsType(source, R.id.rcv_qa, "field 'rcvQa'", RecyclerView.class);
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
    QAActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvQa = null;

    // Detaching the listener drops its reference to the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
