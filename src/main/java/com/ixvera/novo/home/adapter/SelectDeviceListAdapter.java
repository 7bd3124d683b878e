/*
 * Renders DeviceBean rows with the name, the MAC and a connect button labelled by isConnect. The
 * button is registered as a child click target, so taps on it go to the adapter's child-click
 * listener rather than the row click.
 */
package com.ixvera.novo.home.adapter;

import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.novo.home.R;
import com.ixvera.novo.home.bean.DeviceBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectDeviceListAdapter extends CommonQuickAdapter<DeviceBean> {


    public SelectDeviceListAdapter(){
        super(R.layout.item_device_select);
        addChildClickViewIds(R.id.tv_device_connect);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean bean) {
        holder.setText(R.id.tv_device_name,bean.name);
        holder.setText(R.id.tv_device_mac,bean.address);

        // Unlike DeviceListAdapter, no account check hides the button, so every row shows it.
        if(bean.isConnect){
            holder.setText(R.id.tv_device_connect,getContext().getString(R.string.string_blue_unbind));
        }else{
            holder.setText(R.id.tv_device_connect,getContext().getString(R.string.string_blue_match));
        }
    }
}
