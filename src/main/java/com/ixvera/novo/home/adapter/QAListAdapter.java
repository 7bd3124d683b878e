/*
 * Shows QABean items as rows displaying only the item's name, and registers no child click
 * targets.
 */
package com.ixvera.novo.home.adapter;

import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.novo.home.R;
import com.ixvera.novo.home.bean.QABean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class QAListAdapter extends CommonQuickAdapter<QABean> {


    public QAListAdapter(){
        super(R.layout.item_qa_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, QABean bean) {
        holder.setText(R.id.tv_qa_name,bean.name);
    }
}
