/*
 * Binds SaveDataDialog's name input and its give-up and save views. Clicks on either button go to
 * the same onViewClicked, which receives the clicked view. The local variable view is reused for
 * both buttons, so each button is also kept in its own field for unbind. unbind nulls the dialog's
 * three fields, detaches both listeners and throws if it runs a second time.
 */
package com.ixvera.novo.home.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.novo.home.R;

/**
 * Binds the name field and wires the give-up and save views to onViewClicked.
 */
public class SaveDataDialog_ViewBinding implements Unbinder {
  private SaveDataDialog target;

  private View giveUpView;

  private View saveView;

  public SaveDataDialog_ViewBinding(SaveDataDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaveDataDialog_ViewBinding(final SaveDataDialog target, View source) {
    this.target = target;

    View view;
    target.edSaveName = Utils.findRequiredViewAsType(source, R.id.ed_save_name, "field 'edSaveName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_give_up, "field 'tvGiveUp' and method 'onViewClicked'");
    target.tvGiveUp = Utils.castView(view, R.id.tv_give_up, "field 'tvGiveUp'", TextView.class);
    giveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0, the clicked view, is what lets one handler tell give-up from save.
        target.onViewClicked(p0);
      }
    });
    // This follows the same steps as the give-up view: look it up, cast it to TextView, keep it,
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaveDataDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSaveName = null;
    target.tvGiveUp = null;
    target.tvSave = null;

    giveUpView.setOnClickListener(null);
    giveUpView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
