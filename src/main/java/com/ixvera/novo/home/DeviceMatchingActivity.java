/*
 * Lists the tests saved for the current device, read from DemoDao by the device id that
 * AccountManger holds, and lets the user open or delete each one. initViewsAndEvents builds the
 * DAO and the adapter and wires the clicks. onResume then fills the list, so it relies on both
 * being ready. Opening passes the test id to TestDataTableActivity, and deleting removes the test
 * from the database and the row from the adapter.
 */
package com.ixvera.novo.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.database.bean.TestData;
import com.ixvera.novo.base.database.dao.DemoDao;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.adapter.DeviceMatchListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * 验配方案列表：当前设备保存的测试，点击打开，删除按钮删除
 */
public class DeviceMatchingActivity extends BaseActivity {

    @BindView(R.id.rcv_match)
    RecyclerView rcvMatch;
    private DeviceMatchListAdapter mAdapter;
    private DemoDao demoDao;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_device_matching;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_device_match));
        demoDao = new DemoDao(this);
        rcvMatch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceMatchListAdapter();
        rcvMatch.setAdapter(mAdapter);
        // One child-click listener serves both the row area and the delete button, which it tells
        // apart by the clicked view's id.
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The row's data is taken from the adapter list at the clicked position, which
                // setList filled with TestData.
                TestData data = (TestData) adapter.getData().get(position);
                if (view.getId() == R.id.ll_item_match) {
                    Bundle bundle = new Bundle();
                    // The test id is passed under the key "CurDemoId", and any reader of this
                    // bundle has to use the same key.
                    bundle.putString("CurDemoId", data.getId());
                    openActivity(TestDataTableActivity.class, bundle);
                } else if (view.getId() == R.id.btn_delete) {
                    // The database entry is deleted first. removeAt then drops the item and shifts
                    // the later positions, so no reload is needed.
                    demoDao.delete(data.getId());
                    mAdapter.removeAt(position);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //返回时刷新，修改过的测试显示新的名称和时间
        mAdapter.setList(demoDao.query(AccountManger.getInstance().getDeviceId()));
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
