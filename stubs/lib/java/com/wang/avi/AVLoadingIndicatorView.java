/*
 * Replacement of com.wang.avi.AVLoadingIndicatorView (the AVLoadingIndicatorView library is not on
 * Maven Central): a plain view, as the app only places it in a layout and shows or hides it.
 */
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
