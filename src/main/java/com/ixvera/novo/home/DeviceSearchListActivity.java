/*
 * Scans for BLE devices through BlueToothUtil and shows each result as a DeviceBean row. Tapping a
 * row stops the scan and saves the device through DeviceDao if its MAC is new. It then posts a
 * DeviceSearchSelectEvent on the default EventBus and closes the screen. onDestroy also stops the
 * scan, so the scan ends however the screen is left.
 */
package com.ixvera.novo.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.database.bean.Device;
import com.ixvera.novo.base.database.dao.DeviceDao;
import com.ixvera.novo.home.adapter.DeviceListAdapter;
import com.ixvera.novo.home.bean.DeviceBean;
import com.ixvera.novo.home.event.DeviceSearchSelectEvent;
import com.ixvera.novo.home.utils.BlueToothUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索设备列表页
 */
public class DeviceSearchListActivity extends BaseActivity {

    @BindView(R.id.rcv_device_search)
    RecyclerView rcvDeviceSearch;
    private DeviceListAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_device_search_list;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_device_search));
        rcvDeviceSearch.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DeviceListAdapter();
        rcvDeviceSearch.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectDevice((DeviceBean) adapter.getData().get(position));
            }
        });
        // The scan starts only after the adapter is set, because each result goes straight into
        // mAdapter through addDevice.
        BlueToothUtil.getInstance().searchDevices(new BlueToothUtil.OnSearchListener() {
            @Override
            public void onSearch(BleDevice bleDevice) {
                addDevice(bleDevice);
            }
        });
    }

    /**
     * Lists a found device (the scan reports each MAC once).
     */
    public void addDevice(BleDevice bleDevice) {
        DeviceBean bean = new DeviceBean();
        bean.name = bleDevice.getName();
        bean.address = bleDevice.getMac();
        // addData appends, so the rows stay in the order in which the devices were found.
        mAdapter.addData(bean);
    }

    /**
     * Stores the picked device (once per MAC, with the current time as its last-used time), hands
     * it to the home page and closes.
     */
    public void selectDevice(DeviceBean bean) {
        BlueToothUtil.getInstance().stopSearchDevices();
        DeviceDao deviceDao = new DeviceDao(this);
        // A null lookup means no stored device has this MAC. A device that is already stored is
        // left as it is, and its time is not renewed.
        if (deviceDao.queryFromMac(bean.address) == null) {
            deviceDao.insert(new Device(bean.name, System.currentTimeMillis(), bean.address));
        }
        // The event carries the bean itself, with the name and MAC as the scan reported them.
        EventBus.getDefault().post(new DeviceSearchSelectEvent(bean));
        finish();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping here, before super.onDestroy, covers leaving by back, where selectDevice never
        // runs.
        BlueToothUtil.getInstance().stopSearchDevices();
        super.onDestroy();
    }
}
