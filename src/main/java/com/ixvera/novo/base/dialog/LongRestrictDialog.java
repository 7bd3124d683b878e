/*
 * Shows an AlertDialog with a custom layout holding a title, a body text and two optional buttons,
 * filled from the four strings given to the constructor. The views are filled in onCreate, so the
 * strings must be set before show runs onCreate for the first time. The confirm button runs the
 * optional callback and then dismisses. The cancel button only dismisses. Touching outside does
 * not close the dialog, but the back key does, and it does so without running the callback.
 */
package com.ixvera.novo.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvera.novo.base.R;

/**
 * @Description :长文字弹框
 */
public class LongRestrictDialog extends AlertDialog {
    Activity mActivity;
    private String Title;
    private String Comment;
    private String Cancel;
    private String Define;
    /**
     * May be null; confirm then only dismisses.
     */
    private setOnclick onclick;

    public interface setOnclick {
        void setonclick();
    }

    /**
     * Uses the R.style.dialog_custom theme. Any of the four strings may be null or empty.
     */
    public LongRestrictDialog(Activity mActivity, String Title, String Comment, String Cancel, String Define, setOnclick onclick) {
        super(mActivity, R.style.dialog_custom);
        this.mActivity = mActivity;
        this.Title = Title;
        this.Comment = Comment;
        this.Cancel = Cancel;
        this.Define = Define;
        this.onclick = onclick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_long_dialog);
        TextView tvtitle = findViewById(R.id.tv_title);
        TextView tvcomment = findViewById(R.id.tv_comment);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvDefine = findViewById(R.id.tv_define);
        // A null or empty title or body leaves the layout's own text in place rather than clearing
        // it.
        if (!TextUtils.isEmpty(Title)) {
            tvtitle.setText(Title);
        }
        if (!TextUtils.isEmpty(Comment)) {
            tvcomment.setText(Comment);
        }
        // A button is shown only when it has a label. Otherwise it keeps whatever visibility the
        // layout gives it.
        if (!TextUtils.isEmpty(Cancel)) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(Cancel);
        }
        if (!TextUtils.isEmpty(Define)) {
            tvDefine.setVisibility(View.VISIBLE);
            tvDefine.setText(Define);
        }
        if (tvDefine != null) {
            tvDefine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss, so it fires while the dialog is still
                    // showing.
                    if (onclick != null) {
                        onclick.setonclick();
                    }
                    dismiss();
                }
            });
        }
        if (tvCancel != null) {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // A transparent background lets the layout's own shape show in place of the default dialog
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Clearing this flag lets the dialog window work with the soft keyboard.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setCanceledOnTouchOutside(false);
        // With cancel turned off, back would do nothing. The key listener below catches back and
        // dismisses directly, so back still closes the dialog but skips the callback.
        setCancelable(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes the back key. Every other key returns false and is handled normally.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Takes a View so it fits a click-handler signature. The view itself is ignored.
     */
    public void close(View view) {
        dismiss();
    }
}
