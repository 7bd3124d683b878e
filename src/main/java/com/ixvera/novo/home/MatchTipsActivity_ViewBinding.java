/*
 * Connects MatchTipsActivity's start and back views to their click handlers. It assigns no view
 * fields on the activity and only attaches listeners. Both views are kept so unbind can detach
 * them, and a second unbind throws.
 */
package com.ixvera.novo.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MatchTipsActivity_ViewBinding implements Unbinder {
  private MatchTipsActivity target;

  private View startMatchingView;

  private View backView;

  @UiThread
  public MatchTipsActivity_ViewBinding(MatchTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MatchTipsActivity_ViewBinding(final MatchTipsActivity target, View source) {
    this.target = target;

    View view;
    // The description names the handler, so a missing id reports which method lost its view.
    view = Utils.findRequiredView(source, R.id.tv_start_matching, "method 'onViewClicked'");
    startMatchingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onBackViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    startMatchingView.setOnClickListener(null);
    startMatchingView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
