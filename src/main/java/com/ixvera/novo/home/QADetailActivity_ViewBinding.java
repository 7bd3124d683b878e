/*
 * Links QADetailActivity's two text fields and its back control to views found under a root view,
 * and removes those links again in unbind. The one-argument constructor uses the window's decor
 * view as the root. Each lookup is required and throws, naming the field or method, if its view is
 * missing.
 */
package com.ixvera.novo.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QADetailActivity_ViewBinding implements Unbinder {
  private QADetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back control.
   */
  private View view1905;

  public QADetailActivity_ViewBinding(QADetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QADetailActivity_ViewBinding(final QADetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvQaName = Utils.findRequiredViewAsType(source, R.id.tv_qa_name, "field 'tvQaName'", TextView.class);
    target.tvQaDetail = Utils.findRequiredViewAsType(source, R.id.tv_qa_detail, "field 'tvQaDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view1905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QADetailActivity target = this.target;
    // unbind can succeed only once, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQaName = null;
    target.tvQaDetail = null;

    view1905.setOnClickListener(null);
    view1905 = null;
  }
}
