/*
 * Connects MineFragment to its layout views. Each row field is looked up by id and cast to its
 * declared type. The device, about, QA, language, user and privacy rows forward clicks to
 * onViewClicked through debouncing listeners. The user and privacy rows get listeners but no
 * fragment field, while the version and top rows get fields but no listener. unbind clears the
 * fragment fields, detaches every listener and throws if called twice. Only the two-argument
 * constructor exists, so the caller must supply the root view.
 */
package com.ixvera.novo.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View llMineDeviceView;

  private View llMineAboutView;

  private View llMineQaView;

  private View llMineLanguageView;

  private View llMineUserView;

  private View llMinePrivacyView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener: the same view is cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_mine_device, "field 'llMineDevice' and method 'onViewClicked'");
    target.llMineDevice = Utils.castView(view, R.id.ll_mine_device, "field 'llMineDevice'", LinearLayout.class);
    llMineDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_about, "field 'llMineAbout' and method 'onViewClicked'");
    target.llMineAbout = Utils.castView(view, R.id.ll_mine_about, "field 'llMineAbout'", LinearLayout.class);
    llMineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_qa, "field 'llMineQa' and method 'onViewClicked'");
    target.llMineQa = Utils.castView(view, R.id.ll_mine_qa, "field 'llMineQa'", LinearLayout.class);
    llMineQaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no click handling.
    target.tvMineLanguage = Utils.findRequiredViewAsType(source, R.id.tv_mine_language, "field 'tvMineLanguage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_language, "field 'llMineLanguage' and method 'onViewClicked'");
    target.llMineLanguage = Utils.castView(view, R.id.ll_mine_language, "field 'llMineLanguage'", LinearLayout.class);
    llMineLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineVersion = Utils.findRequiredViewAsType(source, R.id.tv_mine_version, "field 'tvMineVersion'", TextView.class);
    // llMineVersion is bound but gets no listener, so tapping the version row does nothing.
    target.llMineVersion = Utils.findRequiredViewAsType(source, R.id.ll_mine_version, "field 'llMineVersion'", LinearLayout.class);
    target.llMineTop = Utils.findRequiredViewAsType(source, R.id.ll_mine_top, "field 'llMineTop'", LinearLayout.class);
    // These rows have no fragment field, so the kept view is the only reference used to detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.ll_mine_user, "method 'onViewClicked'");
    llMineUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_privacy, "method 'onViewClicked'");
    llMinePrivacyView = view;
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
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.llMineDevice = null;
    target.llMineAbout = null;
    target.llMineQa = null;
    target.tvMineLanguage = null;
    target.llMineLanguage = null;
    target.tvMineVersion = null;
    target.llMineVersion = null;
    target.llMineTop = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // listener classes, which capture target.
    llMineDeviceView.setOnClickListener(null);
    llMineDeviceView = null;
    llMineAboutView.setOnClickListener(null);
    llMineAboutView = null;
    llMineQaView.setOnClickListener(null);
    llMineQaView = null;
    llMineLanguageView.setOnClickListener(null);
    llMineLanguageView = null;
    llMineUserView.setOnClickListener(null);
    llMineUserView = null;
    llMinePrivacyView.setOnClickListener(null);
    llMinePrivacyView = null;
  }
}
