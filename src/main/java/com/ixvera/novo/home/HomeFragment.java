/*
 * Drives the home screen: it loads saved devices from the local database, shows the first one as
 * the current device, and lets the user connect to or disconnect from it over Bluetooth. A
 * collapsible drop-down, inflated lazily from a ViewStub, lists up to two saved devices, each with
 * its own connect button. Connection state is kept in three places that must stay in step:
 * mCurDevice.isConnect, the device id and MAC stored through AccountManger, and which of the
 * connected and unconnected panels is visible. Event-bus events for a picked device or a status
 * change funnel into connectDevice, which either connects or disconnects.
 */
package com.ixvera.novo.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvera.novo.base.BaseFragment;
import com.ixvera.novo.base.database.bean.Device;
import com.ixvera.novo.base.database.dao.DeviceDao;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.adapter.SelectDeviceListAdapter;
import com.ixvera.novo.home.bean.DeviceBean;
import com.ixvera.novo.home.dialog.DeviceConnectSuccessDialog;
import com.ixvera.novo.home.event.DeviceSearchSelectEvent;
import com.ixvera.novo.home.event.DeviceStatusChangedEvent;
import com.ixvera.novo.home.utils.BlueToothUtil;
import com.ixvera.novo.home.widget.ArcProcess;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.wang.avi.AVLoadingIndicatorView;
import com.zyp.cardview.YcCardView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
@Route(path = "/home/home")
public class HomeFragment extends BaseFragment {

    @BindView(R2.id.ll_home_top_bar)
    LinearLayout llHomeTopBar;
    @BindView(R2.id.card_home_device)
    YcCardView cardHomeDevice;
    @BindView(R2.id.view_more_device)
    ViewStub viewMoreDevice;
    @BindView(R2.id.iv_device_select)
    ImageView ivDeviceSelect;
    @BindView(R2.id.iv_connect_status)
    ImageView ivConnectStatus;
    @BindView(R2.id.iv_connect_anim)
    ImageView ivConnectAnim;
    @BindView(R2.id.iv_home_connect_status)
    ImageView ivBlueConnectStatus;
    @BindView(R2.id.process_electricity)
    ArcProcess processElectricity;
    @BindView(R2.id.rl_device_connected)
    RelativeLayout rlDeviceConnected;
    @BindView(R2.id.rl_device_unconnect)
    RelativeLayout rlDeviceUnconnect;
    @BindView(R2.id.ll_device_info)
    LinearLayout llDeviceInfo;
    @BindView(R2.id.tv_device_add)
    TextView tvDeviceAdd;
    @BindView(R2.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R2.id.tv_device_mac)
    TextView tvDeviceMac;
    @BindView(R2.id.tv_connect_device)
    TextView tvConnectDevice;
    @BindView(R2.id.tv_home_connect_status)
    TextView tvHomeConnectStatus;
    /**
     * Not bound by annotation; it is assigned only when the drop-down stub inflates, so it stays
     * null until the drop-down is first opened.
     */
    TextView mDeviceAll;
    @BindView(R2.id.ll_home_top)
    LinearLayout llHomeTop;
    @BindView(R2.id.connect_loading)
    AVLoadingIndicatorView connectLoading;
    @BindView(R2.id.ll_device_unconnect)
    LinearLayout llDeviceUnconnect;
    @BindView(R2.id.ll_home_device)
    LinearLayout llHomeDevice;
    /**
     * Assigned in the same stub-inflate callback as mDeviceAll, which is why openStub and
     * stubDismiss null-check it.
     */
    YcCardView cardSelectDevice;

    /**
     * Every saved device as read in getDeviceList; each call builds a new list from the database
     * instead of updating entries in place.
     */
    private List<DeviceBean> mList;


    private SelectDeviceListAdapter mAdapter;
    RecyclerView rcvDeviceSelect;
    /**
     * True while the drop-down is meant to be open; onSelectViewClicked flips it before choosing
     * to open or close.
     */
    private boolean isPullStub;
    private AnimationDrawable connectAnim;
    /**
     * Device shown in the info card and acted on by connectDevice; null when the database held no
     * devices.
     */
    private DeviceBean mCurDevice;
    /**
     * Set when a GATT connect starts and cleared in the connect callback, so taps during a pending
     * connect are ignored.
     */
    private boolean isConnecting;
    /**
     * Created in getDeviceList; setLastDeviceInfo and the connect callback use it, so
     * getDeviceList must run first, as initViewsAndEvents arranges.
     */
    private DeviceDao mDeviceDao;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViewsAndEvents(View rootView, Bundle savedInstanceState) {
        addTopMargin(llHomeTopBar);
        // The listener runs once, when openStub first makes the stub visible; only then do the
        // list, its adapter and the all-devices link exist.
        viewMoreDevice.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub inflatedStub, View inflateView) {
                rcvDeviceSelect = inflateView.findViewById(R.id.rcv_device_select);
                mDeviceAll = inflateView.findViewById(R.id.tv_device_list_all);
                cardSelectDevice = inflateView.findViewById(R.id.card_select_device);
                mDeviceAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openActivity(DeviceListActivity.class);
                        // The drop-down is open when this link is tapped, so the toggle closes it.
                        onSelectViewClicked();
                    }
                });
                rcvDeviceSelect.setLayoutManager(new LinearLayoutManager(mActivity));
                mAdapter = new SelectDeviceListAdapter();
                rcvDeviceSelect.setAdapter(mAdapter);
                mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Only the connect button inside a row reacts: that row becomes current,
                        // is connected, and the drop-down closes.
                        if (view.getId() == R.id.tv_device_connect) {
                            DeviceBean item = (DeviceBean) adapter.getData().get(position);
                            setLastDeviceInfo(item);
                            connectDevice();
                            onSelectViewClicked();
                        }
                    }
                });
                // Fills the list right after inflation so it is not empty on first display.
                setMoreDeviceList();
            }
        });
        // The layout must give this ImageView an AnimationDrawable background; any other drawable
        // type makes this cast throw.
        connectAnim = (AnimationDrawable) ivConnectAnim.getBackground();

        // Loads saved devices and selects the first one before any click can reach connectDevice.
        getDeviceList();
    }


    @Override
    public void lazyInit(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R2.id.tv_connect_device)
    public void onViewClicked() {
        connectDevice();
    }

    @OnClick(R2.id.rl_device_connected)
    public void onConnectedViewClicked() {
        DeviceConnectSuccessDialog dialog = new DeviceConnectSuccessDialog(getActivity());
        dialog.show(new DeviceConnectSuccessDialog.OnOkCallBack() {
            @Override
            public void onOk() {
                openActivity(TestEarActivity.class);
            }
        });
    }

    @OnClick(R2.id.iv_device_select)
    public void onSelectViewClicked() {
        // Toggles first, so successive taps alternately open and close the drop-down.
        isPullStub = !isPullStub;
        if (isPullStub) {
            openStub();
        } else {
            stubDismiss();
        }
    }

    @OnClick({R2.id.iv_add_device, R2.id.tv_device_add})
    public void onAddViewClicked() {
        openActivity(MatchTipsActivity.class);
    }

    @OnClick(R2.id.blue_click_view)
    public void onBlueViewClicked() {
        // Opens the system Bluetooth settings screen; if no activity handles it, the
        // ActivityNotFoundException is only logged.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开
     */
    public void openStub() {

        //第一步：加载动画效果

        Animation anim_bottom = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.anim_in);
        // On the very first open the card is still null, because the stub inflates during the
        // setVisibility call below, so that open plays no animation.
        if (cardSelectDevice != null) {
            cardSelectDevice.startAnimation(anim_bottom);
        }


        //第二步：布局显示
        viewMoreDevice.setVisibility(View.VISIBLE);
        ivDeviceSelect.setImageResource(R.mipmap.icon_arrow_up);
    }


    /**
     * 关闭
     */
    public void stubDismiss() {
        //第一步：加载动画效果
        Animation anim_bottom = android.view.animation.AnimationUtils.loadAnimation(getActivity(), R.anim.anim_out);
        if (cardSelectDevice != null) {
            cardSelectDevice.startAnimation(anim_bottom);
        }

        //第二步：布局显示
        viewMoreDevice.setVisibility(View.GONE);
        ivDeviceSelect.setImageResource(R.mipmap.icon_arrow_down);
    }

    public void getDeviceList() {
        mDeviceDao = new DeviceDao(getActivity());
        List<Device> query = mDeviceDao.query();
        mList = new ArrayList<>();
        // Each row becomes a DeviceBean; isConnect is true only for rows whose id equals the
        // device id stored by AccountManger, e.g. a stored id of "3" marks just the row with id
        // "3".
        for (int i = 0; i < query.size(); i++) {
            DeviceBean deviceBean = new DeviceBean();
            deviceBean.id = query.get(i).getId();
            deviceBean.name = query.get(i).getName();
            deviceBean.address = query.get(i).getAddress();
            deviceBean.lastTime = query.get(i).getLast_time();
            deviceBean.isConnect = TextUtils.equals(AccountManger.getInstance().getDeviceId(), deviceBean.id);
            mList.add(deviceBean);
        }
        // mList is never null here; an empty table shows the add prompt, hides the info block and
        // leaves mCurDevice as it was.
        if (mList != null && mList.size() > 0) {
            // The first row becomes current whether or not it is the connected one.
            DeviceBean deviceBean = mList.get(0);
            setLastDeviceInfo(deviceBean);
        } else {
            tvDeviceAdd.setVisibility(View.VISIBLE);
            llDeviceInfo.setVisibility(View.GONE);
        }
    }

    public void setMoreDeviceList() {
        // Re-reading the database here also resets the current device to the first row.
        getDeviceList();
        if (mList != null && mList.size() > 0) {
            // Caps the drop-down at two entries: with five saved devices only the first two are
            // passed on, as a subList view of mList.
            if (mList.size() > 2) {
                List<DeviceBean> homeList = mList.subList(0, 2);
                mAdapter.addNewData(homeList);
            } else {
                mAdapter.addNewData(mList);
            }
        }
    }

    public void setLastDeviceInfo(DeviceBean deviceInfo) {
        if (deviceInfo != null) {
            mCurDevice = deviceInfo;
            // A device arriving without an id, such as one from a search event, gets its id by
            // looking up its MAC address in the database.
            if (TextUtils.isEmpty(deviceInfo.id)){
                Device device = mDeviceDao.queryFromMac(mCurDevice.address);
                mCurDevice.id = device.getId();
            }
            tvDeviceAdd.setVisibility(View.GONE);
            llDeviceInfo.setVisibility(View.VISIBLE);
            tvDeviceName.setText(deviceInfo.name);
            tvDeviceMac.setText(deviceInfo.address);

        }

    }


    public void connectDevice() {
        // No current device: prompt the user to add or pick one.
        if (mCurDevice == null) {
            showToast(getString(R.string.string_please_add_select));
            return;
        }
        if (isConnecting) {
            return;
        }
        // The branch follows the current device's own flag: not connected means connect, connected
        // means disconnect.
        if (!mCurDevice.isConnect) {
            // When BlueToothUtil.isConnect reports false, the user is asked to turn on Bluetooth
            // and no state changes.
            if (!BlueToothUtil.getInstance().isConnect()) {
                showToast(getActivity().getString(R.string.string_tips_open_blue));
                return;
            }
            ivConnectAnim.setVisibility(View.VISIBLE);
            if (connectAnim != null) {
                connectAnim.start();
            }
            connectLoading.setVisibility(View.GONE);
            // Cleared only inside connectStatus below.
            isConnecting = true;

            if (!TextUtils.isEmpty(mCurDevice.address)) {
                BlueToothUtil.getInstance().connectGatt(mCurDevice.address, new BlueToothUtil.OnConnectListener() {
                    @Override
                    public void connectStatus(final boolean isSuccess) {
                        isConnecting = false;
                        mCurDevice.isConnect = isSuccess;
                        if (connectAnim != null) {
                            connectAnim.stop();
                        }
                        ivConnectAnim.setVisibility(View.GONE);
                        if (isSuccess) {
                            ivBlueConnectStatus.setImageResource(R.mipmap.ic_home_connect);
                            AccountManger.getInstance().setDeviceId(mCurDevice.id);
                            AccountManger.getInstance().setDeviceMac(mCurDevice.address);
                            // Writes the current time as the last connection time into the row
                            // keyed by mCurDevice.id.
                            mDeviceDao.update(new Device(mCurDevice.name, System.currentTimeMillis(), mCurDevice.address), mCurDevice.id);
                            rlDeviceUnconnect.setVisibility(View.GONE);
                            rlDeviceConnected.setVisibility(View.VISIBLE);
                            ivConnectStatus.setVisibility(View.VISIBLE);
                            tvConnectDevice.setText(getString(R.string.string_blue_unbind));
                            tvHomeConnectStatus.setText("");
                        }
                        if (connectLoading != null) {
                            connectLoading.setVisibility(View.GONE);
                        }
                        if (mAdapter != null) {
                            // Refreshes only when the drop-down adapter exists, i.e. after the
                            // stub has inflated; this also re-reads the database.
                            setMoreDeviceList();
                        }
                        showToast(getString(isSuccess ? R.string.string_bluetooth_connect_success : R.string.string_bluetooth_connect_fail));
                    }

                    @Override
                    public void notifyStatus(boolean isSuccess) {
                        // The battery level is requested only after the notify step reports
                        // success.
                        if (isSuccess) {
                            getElectricity();
                        }
                    }
                });
            }
        } else {
            // Disconnect path: clear the flag, drop the link and the stored device, and restore
            // the unconnected panel.
            mCurDevice.isConnect = false;
            BlueToothUtil.getInstance().disconnect();
            AccountManger.getInstance().logout();
            rlDeviceUnconnect.setVisibility(View.VISIBLE);
            rlDeviceConnected.setVisibility(View.GONE);
            ivConnectStatus.setVisibility(View.GONE);
            ivBlueConnectStatus.setImageResource(R.mipmap.ic_home_unconnect);
            tvConnectDevice.setText(getString(R.string.string_blue_match));
            tvHomeConnectStatus.setText(getString(R.string.string_please_connect));
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe
    public void onDeviceSelect(DeviceSearchSelectEvent event) {
        if (event != null) {
            // Stays true when nothing is connected, so the picked device is connected straight
            // away.
            boolean isDisconnect = true;
            if (mCurDevice != null && mCurDevice.isConnect) {
                // Picking the device that is already connected only disconnects it; picking
                // another one disconnects the old device and then connects the new one, e.g.
                // connected A and picked B gives isDisconnect true.
                isDisconnect = !TextUtils.equals(event.device.address, mCurDevice.address);
                mCurDevice.isConnect = false;
                BlueToothUtil.getInstance().disconnect();
                AccountManger.getInstance().logout();
                rlDeviceUnconnect.setVisibility(View.VISIBLE);
                rlDeviceConnected.setVisibility(View.GONE);
                ivBlueConnectStatus.setImageResource(R.mipmap.ic_home_unconnect);
                tvConnectDevice.setText(getString(R.string.string_blue_match));
                tvHomeConnectStatus.setText(getString(R.string.string_please_connect));
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            setLastDeviceInfo(event.device);
            if (isDisconnect) {
                connectDevice();
            }
        }
    }


    public void getElectricity() {
        // Sends a request with arguments 0 and 195; the reply arrives in onChanged.
        BlueToothUtil.getInstance().sendMessageData(0, 195, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                // Replies of eight bytes or fewer are ignored; otherwise the hex text for
                // positions 6 to 7 is read in base 16 and drawn on the arc, and a parse failure
                // leaves the value at 0, so the arc shows 0.
                if (data.length > 7) {
                    int electricity = 0;
                    try {
                        electricity = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(data, 6, 7), 16);
                    } catch (Exception e) {

                    }
                    processElectricity.setProcess(electricity);
                }
            }

        });
    }

    public void connectViewChanged() {
        // Rebuilds the connected panel from the stored login state and requests the battery level;
        // when not logged in nothing changes.
        if (AccountManger.getInstance().isLogin()) {
            rlDeviceUnconnect.setVisibility(View.GONE);
            rlDeviceConnected.setVisibility(View.VISIBLE);
            ivConnectStatus.setVisibility(View.VISIBLE);
            ivBlueConnectStatus.setImageResource(R.mipmap.ic_home_connect);
            tvConnectDevice.setText(getString(R.string.string_blue_unbind));
            tvHomeConnectStatus.setText("");
            getElectricity();
        }
    }


    @Subscribe
    public void connectStatusChanged(DeviceStatusChangedEvent event) {
        connectDevice();
    }
}
