/*
 * Fills TestEarActivity2.rcvTest from rcv_test and routes debounced clicks on tv_title_finish to
 * onViewClicked. Both lookups happen in the constructor and fail at once if an id is missing.
 * unbind reverses them and throws if it is called twice.
 */
package com.ixvera.novo.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds TestEarActivity2's grid and routes the finish button to onViewClicked.
 */
public class TestEarActivity2_ViewBinding implements Unbinder {
  private TestEarActivity2 target;

  private View titleFinishView;

  public TestEarActivity2_ViewBinding(TestEarActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestEarActivity2_ViewBinding(final TestEarActivity2 target, View source) {
    this.target = target;

    View view;
    target.rcvTest = Utils.findRequiredViewAsType(source, R.id.rcv_test, "field 'rcvTest'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_finish, "method 'onViewClicked'");
    // The view is kept so unbind can take its listener off again; the activity itself holds no
    // field for this view.
    titleFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TestEarActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvTest = null;

    titleFinishView.setOnClickListener(null);
    titleFinishView = null;
  }
}
