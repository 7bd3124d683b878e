/*
 * Dialog asking for a name: the save button hands a non-empty name to the callback, and the
 * give-up button calls giveUp.
 */
package com.ixvera.novo.home.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.base.utils.ToastUtils;
import com.ixvera.novo.base.BaseDialog;
import com.ixvera.novo.home.R;

public class SaveDataDialog extends BaseDialog {
    @BindView(R.id.ed_save_name)
    EditText edSaveName;
    @BindView(R.id.tv_give_up)
    TextView tvGiveUp;
    @BindView(R.id.tv_save)
    TextView tvSave;
    private OnDialogCallBack mCallBack;

    public SaveDataDialog(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_save_data;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.tv_give_up, R.id.tv_save})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Dismisses before checking the id, so every click closes the dialog, including a save
        // with an empty name, which only shows a toast and calls neither callback.
        dismiss();
        if (id == R.id.tv_give_up) {
            if (mCallBack != null) mCallBack.giveUp();
        } else if (id == R.id.tv_save) {
            String name = edSaveName.getText().toString();
            // Only an empty name is rejected; a name made only of spaces passes.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showCustom(mActivity, mActivity.getString(R.string.string_ear_data_save_name));
                return;
            }
            if (mCallBack != null) mCallBack.save(name);
        }
    }

    /**
     * Stores the callback before showing; the plain show() keeps the previous one.
     */
    public void show(OnDialogCallBack callBack) {
        this.mCallBack = callBack;
        show();
    }

    public interface OnDialogCallBack {
        void save(String name);

        void giveUp();
    }
}
