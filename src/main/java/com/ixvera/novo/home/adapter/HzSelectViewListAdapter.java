/*
 * Drives a single-select list of frequency options. curPos holds the index of the selected item
 * and is updated by setSelect and whenever a selected item is bound.
 */
package com.ixvera.novo.home.adapter;

import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.novo.home.R;
import com.ixvera.novo.home.bean.HzSelectBean;
import com.ixvera.novo.home.widget.HzSelectView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class HzSelectViewListAdapter extends CommonQuickAdapter<HzSelectBean> {

    /**
     * -1 means nothing is selected yet, so setSelect has no previous item to clear.
     */
    public int curPos = -1;

    public HzSelectViewListAdapter(){
        super(R.layout.item_test_ear);
    }

    @Override
    protected void convert(BaseViewHolder holder, HzSelectBean data) {
        HzSelectView hzSelectView=holder.getView(R.id.hz_select);
        hzSelectView.setChecked(data.isSelect);
        hzSelectView.setHzName(data.name);

        if(data.isSelect){
            // Binding a bean that is already selected records its index, so a selection set in the
            // data before display is picked up here.
            curPos=getItemPosition(data);
        }
    }

    /**
     * Clears the previous selection, marks the new one and redraws every row. position must be a
     * valid index. Passing the current index clears and then re-sets the same item.
     */
    public void setSelect(int position){
        if(curPos>=0){
            getData().get(curPos).isSelect=false;
        }
        getData().get(position).isSelect=true;
        curPos=position;
        notifyDataSetChanged();
    }
}
