/*
 * Lists TestData records as rows showing the test name and the check time formatted as a
 * yyyy/MM/dd date.
 */
package com.ixvera.novo.home.adapter;

import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.novo.base.database.bean.TestData;
import com.ixvera.novo.home.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class DeviceMatchListAdapter extends CommonQuickAdapter<TestData> {


    public DeviceMatchListAdapter(){
        super(R.layout.item_device_match);
        // Registering these ids sends taps on the row container and on the delete button to the
        // adapter's child-click listener, which can tell them apart by id.
        addChildClickViewIds(R.id.ll_item_match, R.id.btn_delete);

    }

    @Override
    protected void convert(BaseViewHolder holder, TestData bean) {
        holder.setText(R.id.tv_test_name,bean.getTest_name());
        holder.setText(R.id.tv_test_time, StringUtils.getTime(bean.getCheck_time(),"yyyy/MM/dd"));
    }


}
