/*
 * Shows a single-select list of languages. The selected row is drawn in the main colour with its
 * check icon shown, and curPos tracks the index of that row.
 */
package com.ixvera.novo.home.adapter;

import com.ixvera.base.adapter.CommonQuickAdapter;
import com.ixvera.novo.home.R;
import com.ixvera.novo.home.bean.LanguageBean;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LanguageLikeAdapter extends CommonQuickAdapter<LanguageBean> {

    /**
     * -1 until a selected item is bound or setSelectLanguage runs.
     */
    public int curPos = -1;

    public LanguageLikeAdapter() {
        super(R.layout.item_language_like);
    }

    @Override
    protected void convert(BaseViewHolder holder, LanguageBean data) {
        holder.setText(R.id.tv_language_name, data.name);

        if (data.isSelect) {
            curPos = getItemPosition(data);
            holder.setTextColorRes(R.id.tv_language_name, R.color.main_color);
            holder.setVisible(R.id.iv_language_select, true);
        } else {
            holder.setTextColorRes(R.id.tv_language_name, R.color.black);
            // setGone removes the icon from the layout instead of only hiding it, so unselected
            // rows leave no space for it.
            holder.setGone(R.id.iv_language_select, true);
        }
    }

    /**
     * Unmarks the row at curPos, marks pos and refreshes every row. pos must be within the data
     * list.
     */
    public void setSelectLanguage(int pos) {
        if(curPos>=0){
            getData().get(curPos).isSelect = false;
        }
        getData().get(pos).isSelect = true;
        curPos = pos;

        notifyDataSetChanged();
    }
}
