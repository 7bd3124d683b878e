/*
 * Decides on the splash screen whether the user agreement has already been accepted. If a stored
 * status exists, the SDK is initialized and a handler message opens the main screen after 3000 ms.
 * Otherwise a dialog is shown. Confirming it initializes the SDK, stores status 1 and opens the
 * main screen at once. Any pending delayed message is removed in onDestroy, so navigation cannot
 * fire after the activity is gone.
 */
package com.ixvera.novo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.utils.CacheUtil;
import com.ixvera.novo.dialog.UserTreatyDialog;

public class SplashActivity extends BaseActivity {
    private MyHandler mHandler = new MyHandler();

    @BindView(R.id.iv_start)
    ImageView ivStart;

    @Override
    protected void initViewsAndEvents() {
        initStatusBar(false);

        initView();

    }

    private void initView() {
        showGuidelines();
    }

    public void showGuidelines() {
        boolean userStatus = isUserStatus();
        if (userStatus) {
            AppApplication.instance.initSdk();

            //跳转主页
            mHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            // Navigation waits for the dialog callback, so without a confirm the splash screen
            // stays open.
            new UserTreatyDialog(SplashActivity.this, new UserTreatyDialog.setOnClick() {
                @Override
                public void onClick() {
                    //用户协议
                    AppApplication.instance.initSdk();

                    CacheUtil cacheUtil = new CacheUtil();
                    cacheUtil.saveUserStatus(1);

                    goFinsh();
                }
            }).show();

        }

    }


    /**
     * Only -1 counts as not accepted; any other stored value, including 0, returns true.
     */
    private boolean isUserStatus() {
        CacheUtil cacheUtil = new CacheUtil();
        int userStatus = cacheUtil.getUserStatus();
        if (userStatus == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * An inner handler that ignores the message content; any message it receives opens the main
     * screen and finishes the splash.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            goFinsh();
        }
    }

    private void goFinsh() {
        //跳转主页
        openActivity(MainActivity.class);
        // Finishing removes the splash from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message and callback, including the delayed message 0
        // sent in showGuidelines.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean setStatusBarTrans() {

        return true;
    }
}
