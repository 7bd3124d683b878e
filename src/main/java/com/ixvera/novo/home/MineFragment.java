/*
 * Fills the "mine" tab with the chosen language name and the app version, and routes each row tap
 * to a screen. The agreement data is loaded once when the views are set up and later passed to the
 * web page screen. The language and version labels are refreshed in onResume, so a name saved on
 * the language screen appears on return. onViewClicked dispatches taps by view id; the device row
 * depends on login state, and the user-agreement and privacy rows depend on the stored locale.
 */
package com.ixvera.novo.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.base.utils.CommonUtil;
import com.ixvera.novo.base.BaseFragment;
import com.ixvera.novo.base.WebViewActivity;
import com.ixvera.novo.base.bean.AgreementBean;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.base.utils.AgreementUtil;

/**
 * Registered under this route path so it can be looked up by path through ARouter instead of by
 * class.
 */
@Route(path = "/home/mine")
public class MineFragment extends BaseFragment {
    @BindView(R.id.ll_mine_device)
    LinearLayout llMineDevice;
    @BindView(R.id.ll_mine_about)
    LinearLayout llMineAbout;
    @BindView(R.id.ll_mine_qa)
    LinearLayout llMineQa;
    @BindView(R.id.tv_mine_language)
    TextView tvMineLanguage;
    @BindView(R.id.ll_mine_language)
    LinearLayout llMineLanguage;
    @BindView(R.id.tv_mine_version)
    TextView tvMineVersion;
    @BindView(R.id.ll_mine_version)
    LinearLayout llMineVersion;
    @BindView(R.id.ll_mine_top)
    LinearLayout llMineTop;
    /**
     * Loaded in initViewsAndEvents and passed unchanged to the web page screen.
     */
    private AgreementBean agreementBean;

    @Override
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
        addTopMargin(llMineTop);
        agreementBean = AgreementUtil.getInstance().getAgreementBean(getActivity());
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume rather than once at setup, so returning from LanguageLikeActivity
        // shows the newly saved name.
        tvMineLanguage.setText(AccountManger.getInstance().getLanguageLikeName());
        // Example: a version string of 1.2.0 is shown as V1.2.0.
        tvMineVersion.setText("V" + CommonUtil.getVersion(getContext()));
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ll_mine_device, R.id.ll_mine_about, R.id.ll_mine_qa, R.id.ll_mine_language, R.id.ll_mine_user, R.id.ll_mine_privacy
            })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_device:
                // The device row opens pairing only for a logged-in account; otherwise it only
                // shows a toast.
                if (AccountManger.getInstance().isLogin()) {
                    openActivity(DeviceMatchingActivity.class);
                } else {
                    showToast(getString(R.string.string_device_unconnected));
                }
                break;
            case R.id.ll_mine_about:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.ll_mine_qa:
                openActivity(QAActivity.class);
                break;
            case R.id.ll_mine_user:
                Intent user = new Intent(mActivity, WebViewActivity.class);
                Bundle userBundle = new Bundle();
                userBundle.putString("title", getString(R.string.setting_mine_user));
                // Only the exact code en selects type 2. Any other stored value, including zh or
                // none, falls through to type 1.
                if (TextUtils.equals(AccountManger.getInstance().getLanguageLike(), "en")) {
                    userBundle.putInt("type", 2);
                }else {
                    userBundle.putInt("type", 1);
                }
                userBundle.putSerializable("AgreementBean", agreementBean);
                user.putExtras(userBundle);
                mActivity.startActivity(user);
                break;
            case R.id.ll_mine_privacy:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.setting_mine_privacy));
                // For en the page gets type 4 and the agreement data. For every other locale it
                // gets a fixed link and neither a type nor the agreement data.
                if (TextUtils.equals(AccountManger.getInstance().getLanguageLike(), "en")) {
                    bundle.putInt("type", 4);
                    bundle.putSerializable("AgreementBean", agreementBean);
                } else {
                    bundle.putString("link", "http://policy.example/xieyi.jsp");
                }
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            case R.id.ll_mine_language:
                openActivity(LanguageLikeActivity.class);
                break;
        }
    }
}
