/*
 * Shows the agreement layout as a dialog that back presses and outside taps cannot close. Its
 * agree and refuse buttons each dismiss it, then either run the caller's callback or finish the
 * activity that opened it.
 */
package com.ixvera.novo.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ixvera.novo.R;
import com.ixvera.novo.base.BaseDialog;

/**
 * First-run agreement dialog. Agree closes it and calls back; refuse closes it and the screen that
 * showed it. It cannot be dismissed any other way.
 */
public class UserTreatyDialog extends BaseDialog {

    private setOnClick mOnClick;

    public interface setOnClick {
        void onClick();
    }

    /**
     * onClick must not be null, because agree calls it without a check.
     */
    public UserTreatyDialog(Activity context, setOnClick onClick) {
        super(context);
        this.mOnClick = onClick;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_treaty;
    }

    @Override
    protected void initView() {
        TextView tvAgree = findViewById(R.id.tv_treaty_agree);
        TextView tvRefuse = findViewById(R.id.tv_treaty_refuse);
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback, so the callback starts with the
                // dialog already gone.
                dismiss();
                mOnClick.onClick();
            }
        });
        tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Finishes the host activity passed in the constructor.
                mActivity.finish();
            }
        });
    }
}
