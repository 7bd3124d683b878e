/*
 * Replacement for com.lxj.xpopup.core.CenterPopupView of the XPopup library, which is not served
 * on Maven Central. It holds only what PasswordDialog uses (getImplLayoutId, onCreate, onShow,
 * onDismiss, dismiss) and the show() a caller needs: the popup's layout is shown centred over a
 * dimmed screen inside the activity's content view, and dismiss() takes it away again.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class CenterPopupView extends FrameLayout {

    private boolean created;

    public CenterPopupView(Context context) {
        super(context);
    }

    /**
     * The layout shown in the middle of the screen.
     */
    protected abstract int getImplLayoutId();

    /**
     * Called once, after the layout is inflated.
     */
    protected void onCreate() {
    }

    /**
     * Called each time the popup is shown.
     */
    protected void onShow() {
    }

    /**
     * Called each time the popup is taken away.
     */
    protected void onDismiss() {
    }

    public CenterPopupView show() {
        if (!created) {
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams params = new LayoutParams(content.getLayoutParams());
            params.gravity = Gravity.CENTER;
            addView(content, params);
            setBackgroundColor(Color.parseColor("#80000000"));
            // Taps outside the centred layout do not reach the screen below.
            setClickable(true);
            created = true;
            onCreate();
        }
        if (getParent() == null) {
            ViewGroup root = ((Activity) getContext()).findViewById(android.R.id.content);
            root.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            onShow();
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            onDismiss();
        }
    }
}
