/*
 * Renders DeviceBean rows showing the device name and MAC, with the connect button's label chosen
 * by isConnect. The button is hidden for the device whose MAC equals the one saved on the account,
 * and shown for every other device.
 */
package com.ixvera.novo.home.adapter;

import android.text.TextUtils;

import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.R;
import com.ixvera.novo.home.bean.DeviceBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DeviceListAdapter extends CommonQuickAdapter<DeviceBean> {


    public DeviceListAdapter(){
        super(R.layout.item_deivce_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean bean) {
        holder.setText(R.id.tv_device_name,bean.name);
        holder.setText(R.id.tv_device_mac,bean.address);

        // Visible only when isNovoConnectDevice is true; an address equal to the stored MAC hides
        // the button.
        holder.setVisible(R.id.tv_device_connect,isNovoConnectDevice(bean.address));

        if(bean.isConnect){
            holder.setText(R.id.tv_device_connect,getContext().getString(R.string.string_blue_unbind));
        }else{
            holder.setText(R.id.tv_device_connect,getContext().getString(R.string.string_blue_match));
        }
    }

    // True when the given MAC differs from the device stored for the account
    public boolean isNovoConnectDevice(String mac){
        // TextUtils.equals treats two nulls as equal, so a null address with no stored MAC also
        // returns false.
        String account_device_mac= AccountManger.getInstance().getDeviceMac();
        return !TextUtils.equals(account_device_mac,mac);
    }
}
