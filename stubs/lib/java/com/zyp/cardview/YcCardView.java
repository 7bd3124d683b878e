/*
 * Replacement of com.zyp.cardview.YcCardView (the YcCardView library is not on Maven Central): a
 * plain card container, white with rounded corners and a shadow, as the app only lays views out
 * in it and animates it.
 */
package com.zyp.cardview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YcCardView extends FrameLayout {

    public YcCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        card.setCornerRadius(10 * density);
        setBackground(card);
        setElevation(4 * density);
    }
}
