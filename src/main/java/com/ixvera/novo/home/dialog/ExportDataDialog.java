/*
 * Export-data dialog whose ok callback runs from onDismiss, so the caller hears back however the
 * dialog closes, not only through its button.
 */
package com.ixvera.novo.home.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import butterknife.OnClick;

import com.ixvera.novo.base.BaseDialog;
import com.ixvera.novo.home.R;

public class ExportDataDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private OnDialogCallBack mCallBack;

    public ExportDataDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_export_data;
    }

    @Override
    protected void initView() {
        // Registers this dialog as its own dismiss listener; if another listener replaces it, ok()
        // stops running.
        setOnDismissListener(this);
    }

    @OnClick(R.id.tv_export_ok)
    public void onViewClicked() {
        // Only dismisses; ok() follows from onDismiss.
        dismiss();
    }

    public void show(OnDialogCallBack callBack) {
        mCallBack = callBack;
        show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mCallBack != null) mCallBack.ok();
    }

    public interface OnDialogCallBack {
        void ok();
    }
}
