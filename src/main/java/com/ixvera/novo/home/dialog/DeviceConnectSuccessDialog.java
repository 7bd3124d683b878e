/*
 * Dialog for a successful device connection that runs a callback when its OK button is tapped.
 */
package com.ixvera.novo.home.dialog;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.novo.base.BaseDialog;
import com.ixvera.novo.home.R;

public class DeviceConnectSuccessDialog extends BaseDialog {

    @BindView(R.id.tv_success_ok)
    TextView tvSuccessOk;
    private OnOkCallBack mCallBack;

    public DeviceConnectSuccessDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_device_connect_success;
    }

    @Override
    protected void initView() {

    }

    /**
     * Dismisses first, then calls onOk; closing the dialog any other way never reaches the
     * callback.
     */
    @OnClick(R.id.tv_success_ok)
    public void onViewClicked() {
        dismiss();
        if (mCallBack != null) mCallBack.onOk();
    }

    /**
     * The plain show() keeps whatever callback was set before.
     */
    public void show(OnOkCallBack callBack) {
        this.mCallBack = callBack;
        show();
    }

    public interface OnOkCallBack {
        void onOk();
    }
}
