/*
 * A tab label made of a text view and an indicator line, which it styles as checked or unchecked.
 * Every constructor inflates the same layout into this view and caches both children. That lets
 * setData and setChecked be called on any instance, however it was built. setData sets the text
 * and applies the style, while setChecked only restyles.
 */
package com.ixvera.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.base.R;

public class TabView extends LinearLayout {


    private TextView tabName;
    private View viewLine;

    private String tabNameStr;

    private boolean isChecked;

    public TabView(Context context) {
        super(context);
        inflateView(context);
    }
    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView(context);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }
    public TabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView(context);
    }

    /**
     * Finds the children once here, so the setters never search the view tree again.
     */
    private void inflateView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with attachToRoot true adds the inflated children to this LinearLayout and
        // returns this view itself, so the lookups below search this view.
        View view = inflater.inflate(R.layout.layout_tab_view, this, true);
        tabName = view.findViewById(R.id.tv_tab_name);
        viewLine = view.findViewById(R.id.view_tab_check);

    }

    /**
     * Sets the label text and then applies the same checked or unchecked style as setChecked.
     */
    public void setData(String name,boolean isCheck){
        tabName.setText(name);
        if (isCheck){
            tabName.setTextColor(Color.parseColor("#007DFB"));
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewLine.setVisibility(View.VISIBLE);
        }else {
            tabName.setTextColor(Color.parseColor("#999999"));
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // INVISIBLE rather than GONE keeps the line's space, so the tab height does not change
            // when the selection moves.
            viewLine.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restyles without touching the text: checked gives blue bold text and a visible line,
     * unchecked gives grey regular text and a hidden line.
     */
    public void setChecked(boolean isCheck){
        if (isCheck){
            tabName.setTextColor(Color.parseColor("#007DFB"));
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewLine.setVisibility(View.VISIBLE);
        }else {
            tabName.setTextColor(Color.parseColor("#999999"));
            tabName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewLine.setVisibility(View.INVISIBLE);
        }
    }
}
