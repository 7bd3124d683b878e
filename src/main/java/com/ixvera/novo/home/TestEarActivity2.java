/*
 * Shows the test frequencies as a three-column grid of selectable items and moves the selection
 * forward one item per tap on the finish control.
 */
package com.ixvera.novo.home;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.home.adapter.HzSelectViewListAdapter;
import com.ixvera.novo.home.bean.HzSelectBean;
import com.ixvera.novo.home.utils.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class TestEarActivity2 extends BaseActivity {

    @BindView(R.id.rcv_test)
    RecyclerView rcvTest;

    /**
     * hzName and hzValue are index-aligned, and each pair becomes one HzSelectBean.
     */
    private String[] hzName = {"125HZ", "250HZ", "500HZ", "750HZ", "1KHZ", "1.5KHZ", "2KHZ", "3KHZ", "4KHZ", "5KHZ", "6KHZ", "8KHZ"};
    private int[] hzValue = {125, 250, 500, 750, 1000, 1500, 2000, 3000, 4000, 5000, 6000, 8000};
    /**
     * Index of the selected grid item, from 0 to 11, matching the twelve entries.
     */
    private int curStep = 0;

    private List<HzSelectBean> list;

    private HzSelectViewListAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_test_earpiece2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents() {
        rcvTest.setLayoutManager(new ScrollGridLayoutManager(this, 3));
        mAdapter = new HzSelectViewListAdapter();
        rcvTest.setAdapter(mAdapter);

        // Only the first item is preselected, so the grid opens on step 0, matching curStep.
        list = new ArrayList<>();
        for (int i = 0; i < hzName.length; i++) {
            HzSelectBean curHz = new HzSelectBean();
            if (i == 0) {
                curHz.isSelect = true;
            }
            curHz.name = hzName[i];
            curHz.value = hzValue[i] + "";
            list.add(curHz);
        }
        mAdapter.addNewData(list);
    }

    /**
     * Stops at 11, the last index. Otherwise it advances, scrolls that item into view and marks it
     * selected in the adapter.
     */
    @OnClick({R.id.tv_title_finish})
    public void onViewClicked() {
        if (curStep >= 11) return;
        curStep++;
        rcvTest.scrollToPosition(curStep);
        mAdapter.setSelect(curStep);
    }
}
