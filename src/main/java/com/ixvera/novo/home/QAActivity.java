/*
 * Shows a list of questions built from two parallel string-array resources and opens a detail
 * screen for the tapped entry. The base class supplies the layout id and calls initViewsAndEvents,
 * which sets up the adapter, the click handler and the data. Tapping a row puts its QABean into a
 * Bundle under the key "QABEAN", and QADetailActivity reads it back with the same key.
 */
package com.ixvera.novo.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.home.adapter.QAListAdapter;
import com.ixvera.novo.home.bean.QABean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class QAActivity extends BaseActivity {

    @BindView(R.id.rcv_qa)
    RecyclerView rcvQa;
    private QAListAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_qa_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_qa));

        rcvQa.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new QAListAdapter();
        rcvQa.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked item is read from the adapter's own data list by position, so the
                // position must index that list.
                QABean mData = (QABean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("QABEAN", mData);
                openActivity(QADetailActivity.class, bundle);
            }
        });
        String[] qaArray = getResources().getStringArray(R.array.custom_qa_array);
        String[] qaDetailArray = getResources().getStringArray(R.array.custom_qa_detail_array);
        List<QABean> listBean = new ArrayList<>();
        // The loop counts only the question array, so the detail array must have at least as many
        // entries; for example, five questions and four details throw
        // ArrayIndexOutOfBoundsException at i = 4.
        for (int i = 0; i < qaArray.length; i++) {
            QABean mBean = new QABean();
            mBean.name = qaArray[i];
            mBean.detail = qaDetailArray[i];
            listBean.add(mBean);
        }
        mAdapter.addNewData(listBean);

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
