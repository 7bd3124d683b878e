package com.ixvera.novo.base.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Password entry field of PasswordDialog; getPassword() is the text typed so far.
 */
public class PasswordView extends AppCompatEditText {

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPassword() {
        return getText() == null ? "" : getText().toString();
    }
}
