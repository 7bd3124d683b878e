/*
 * Displays one question and its answer, taken from the QABean that QAActivity stores in the launch
 * Bundle under "QABEAN". The text is filled only if getBundleData has already stored the bean when
 * initViewsAndEvents runs.
 */
package com.ixvera.novo.home;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.home.bean.QABean;

public class QADetailActivity extends BaseActivity {

    @BindView(R.id.tv_qa_name)
    TextView tvQaName;
    @BindView(R.id.tv_qa_detail)
    TextView tvQaDetail;
    private QABean mData;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        if (null != bundle) {
            mData = (QABean) bundle.getSerializable("QABEAN");
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qa_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_detail));

        // With no bundle, or no bean under the key, mData stays null and both text views keep
        // whatever the layout gives them.
        if (null != mData) {
            tvQaName.setText(mData.name);
            tvQaDetail.setText(mData.detail);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
