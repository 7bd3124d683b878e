/*
 * Installs the drawable R.drawable.shape_list_divider as the divider, in place of
 * DividerItemDecoration's default one, between rows in the given orientation.
 */
package com.ixvera.base.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.ixvera.base.R;

/**
 * Thin divider line between the rows of a list.
 */
public class ListItemDecoration extends DividerItemDecoration {

    public ListItemDecoration(Context context, int orientation) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, R.drawable.shape_list_divider));
    }
}
