/*
 * Lists every stored device and hands the one the user taps back to the waiting screen.
 * initViewsAndEvents sets up the list and click listener, then turns each Device row from
 * DeviceDao into a DeviceBean with its connected flag and puts them in the adapter. A tap posts
 * DeviceSearchSelectEvent with that bean and closes the screen.
 */
package com.ixvera.novo.home;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.database.bean.Device;
import com.ixvera.novo.base.database.dao.DeviceDao;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.adapter.DeviceListAdapter;
import com.ixvera.novo.home.bean.DeviceBean;
import com.ixvera.novo.home.event.DeviceSearchSelectEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 全部设备列表页
 */
public class DeviceListActivity extends BaseActivity {

    @BindView(R.id.rcv_device_list)
    RecyclerView rcvDeviceList;
    private DeviceListAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_device_list));
        rcvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceListAdapter();
        rcvDeviceList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The cast holds because the adapter is filled only with DeviceBean rows below.
                DeviceBean bean = (DeviceBean) adapter.getData().get(position);
                // The selection is delivered to whatever EventBus subscriber handles
                // DeviceSearchSelectEvent; finishing right after returns the user to that screen.
                EventBus.getDefault().post(new DeviceSearchSelectEvent(bean));
                finish();
            }
        });
        // Every stored device, most recently used first; the account's device is marked connected.
        List<Device> query = new DeviceDao(this).query();
        List<DeviceBean> list = new ArrayList<>();
        for (Device device : query) {
            DeviceBean bean = new DeviceBean();
            bean.id = device.getId();
            bean.name = device.getName();
            bean.address = device.getAddress();
            bean.lastTime = device.getLast_time();
            // TextUtils.equals is null-safe. Only the row whose id equals the account's stored
            // device id is marked connected.
            bean.isConnect = TextUtils.equals(AccountManger.getInstance().getDeviceId(), bean.id);
            list.add(bean);
        }
        // Replaces any rows with the built list; an empty database gives an empty list.
        mAdapter.addNewData(list);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
