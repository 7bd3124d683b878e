/*
 * Connects LanguageLikeActivity to its layout. The constructor looks up the list and title views
 * by id and assigns them into the activity's fields. It routes clicks on the title and back views
 * to onViewClicked through debouncing listeners. unbind reverses all of this and can succeed only
 * once; a second call throws.
 */
package com.ixvera.novo.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LanguageLikeActivity_ViewBinding implements Unbinder {
  private LanguageLikeActivity target;

  private View rightTitleClickView;

  private View rlBackView;

  @UiThread
  public LanguageLikeActivity_ViewBinding(LanguageLikeActivity target) {
    // Uses the window's decor view as the search root, so the ids must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageLikeActivity_ViewBinding(final LanguageLikeActivity target, View source) {
    this.target = target;

    View view;
    target.rcvLanguage = Utils.findRequiredViewAsType(source, R.id.rcv_language, "field 'rcvLanguage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    // Kept separately so unbind can detach the listener after the activity field has been cleared.
    rightTitleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageLikeActivity target = this.target;
    // A null target marks the binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvLanguage = null;
    target.rightTitle = null;

    rightTitleClickView.setOnClickListener(null);
    rightTitleClickView = null;
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
