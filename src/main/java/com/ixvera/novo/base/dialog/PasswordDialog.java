/*
 * Shows a centered XPopup with a PasswordView, a cancel button and a confirm button. Views are
 * looked up and listeners attached in onShow, so each time the popup shows, focus and listeners
 * are set again. Confirm hands the entered text to the listener given through setOnBackListener
 * and dismisses, but only when exactly six characters are entered. Cancel only dismisses.
 */
package com.ixvera.novo.base.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvera.novo.base.R;
import com.ixvera.novo.base.tablayout.PasswordView;
import com.lxj.xpopup.core.CenterPopupView;

public class PasswordDialog extends CenterPopupView {
    /**
     * Must be set before confirm is tapped with six characters, because it is called without a
     * null check.
     */
    private setClick mClick;

    Context mContext;
    private PasswordView etPassword;


    public PasswordDialog(Context context) {
        super(context);
    }

    public void setOnBackListener(setClick mClick) {
        this.mClick = mClick;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_password_dialog_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onShow() {
        super.onShow();
        TextView tvPassword = findViewById(R.id.tv_password);
        final TextView tvCancle = findViewById(R.id.tv_cancel);
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        etPassword = findViewById(R.id.et_text);
        // Requesting focus makes typing go straight into the password field.
        etPassword.setFocusable(true);
        etPassword.setFocusableInTouchMode(true);
        etPassword.requestFocus();
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击输入密码确定
                if (etPassword.getPassword().length() != 6) {
                    return;
                }
                mClick.onClickListeners(etPassword.getPassword());
                dismiss();
            }
        });

        tvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    public interface setClick {
        void onClickListeners(String text);
    }
}
