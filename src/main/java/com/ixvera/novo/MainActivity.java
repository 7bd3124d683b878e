/*
 * Hosts two fragments in one container and switches between them from a two-item bottom bar.
 * Fragments come from ARouter paths and are created lazily. A fragment is added to the container
 * once, and showing one hides every other fragment recorded in the list. On recreation, fragment
 * references are restored from the saved bundle under the same keys written in
 * onSaveInstanceState. A double press of back within two seconds closes all activities, and an
 * event can force the second tab.
 */
package com.ixvera.novo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.home.HomeFragment;
import com.ixvera.novo.home.MineFragment;
import com.ixvera.novo.home.event.HometabChangeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity {


    /**
     * These keys must match between putFragment in onSaveInstanceState and getFragment on restore.
     */
    private static final String USER_HOME_FRAGMENT_KEY = "homeFragment";
    private static final String USER_DATA_FRAGMENT_KEY = "mineFragment";


    @BindView(R.id.fl_change)
    FrameLayout flChange;
    @BindView(R.id.iv_home_tab)
    ImageView ivHomeTab;
    @BindView(R.id.tv_home_tab)
    TextView tvHomeTab;
    @BindView(R.id.ll_home_tab)
    LinearLayout llHomeTab;
    @BindView(R.id.iv_data_tab)
    ImageView ivDataTab;
    @BindView(R.id.tv_data_tab)
    TextView tvDataTab;
    @BindView(R.id.ll_data_tab)
    LinearLayout llDataTab;

    private HomeFragment homeFragment;
    private MineFragment mineFragment;

    /**
     * Records every fragment placed in the container, so showFragment can hide all but the one
     * being shown.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private int curTab = 0;
    /**
     * 双击退出时间
     */
    private long exitTime = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtils.translucentStatusBar(this, true, true);
        // A non-null bundle means the activity is being recreated. The fragment manager already
        // holds the fragments, so they are only fetched and listed, not added again.
        if (null != bundle) {

            mineFragment = (MineFragment) getSupportFragmentManager().getFragment(bundle, USER_DATA_FRAGMENT_KEY);
            homeFragment = (HomeFragment) getSupportFragmentManager().getFragment(bundle, USER_HOME_FRAGMENT_KEY);

            // addToList is used instead of addFragment because restored fragments already report
            // isAdded, which would keep them out of the list.
            addToList(mineFragment);
            addToList(homeFragment);
        } else {
            initFragment();
        }
    }

    private void addToList(Fragment fragment) {
        if (null != fragment) {
            fragmentList.add(fragment);
        }
    }

    // 首页fragment
    private void initFragment() {
        homeFragment = (HomeFragment) ARouter.getInstance().build("/home/home").navigation();
        addFragment(homeFragment);
        showFragment(homeFragment);
    }


    private void addFragment(Fragment fragment) {
        // The isAdded guard stops a second add transaction and a duplicate list entry when a tab
        // is selected again.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_change, fragment).commitAllowingStateLoss();
            fragmentList.add(fragment);
        }
    }

    /**
     * Each hide runs in its own transaction, followed by a show. commitAllowingStateLoss commits
     * even after the state has been saved, instead of throwing.
     */
    private void showFragment(Fragment fragment) {
        for (Fragment fragment1 : fragmentList) {
            if (fragment1 != fragment) {
                getSupportFragmentManager().beginTransaction().hide(fragment1).commitAllowingStateLoss();
            }
        }
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    @Override
    protected void getBundleData(Bundle extras) {

    }

    @Override
    protected void getIntentData(Intent intent) {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only fragments that were created are saved, so a tab never opened stays null and is
        // created on demand after restore.
        if (null != homeFragment) {
            getSupportFragmentManager().putFragment(outState, USER_HOME_FRAGMENT_KEY, homeFragment);
        }
        if (null != mineFragment) {
            getSupportFragmentManager().putFragment(outState, USER_DATA_FRAGMENT_KEY, mineFragment);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Creates the chosen fragment on first use, adds it if needed and shows it. Positions other
     * than 0 and 1 change nothing, and the method returns true in every case.
     */
    public boolean onNavigationItemSelected(int item) {
        switch (item) {
            case 0:
                if (null == homeFragment) {
                    homeFragment = (HomeFragment) ARouter.getInstance().build("/home/home").navigation();
                }
                addFragment(homeFragment);
                showFragment(homeFragment);
                break;
            case 1:
                if (null == mineFragment) {
                    mineFragment = (MineFragment) ARouter.getInstance().build("/home/mine").navigation();
                }
                addFragment(mineFragment);
                showFragment(mineFragment);
                break;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens after super.onCreate returns, so the annotated view fields are set only
        // from this point.
        super.onCreate( savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_home_tab, R.id.ll_data_tab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home_tab:
                changeTab(0);
                break;
            case R.id.ll_data_tab:
                changeTab(1);
                break;
        }
    }


    /**
     * Switches the fragment first, then recolors both icons and labels so exactly one looks
     * selected. Any position other than 0 or 1 updates only curTab.
     */
    public void changeTab(int position) {
        curTab = position;
        onNavigationItemSelected(position);
        switch (position) {
            case 0:
                ivHomeTab.setImageResource(R.mipmap.icon_home_selected);
                ivDataTab.setImageResource(R.mipmap.icon_data_unselected);
                tvHomeTab.setTextColor(Color.parseColor("#0070C0"));
                tvDataTab.setTextColor(Color.parseColor("#666666"));
                break;
            case 1:
                ivHomeTab.setImageResource(R.mipmap.icon_home_unselected);
                ivDataTab.setImageResource(R.mipmap.icon_data_selected);
                tvHomeTab.setTextColor(Color.parseColor("#666666"));
                tvDataTab.setTextColor(Color.parseColor("#0070C0"));
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // For example, a press at 10000 ms with exitTime 0 shows the toast and stores 10000. A
            // second press at 11500 gives 1500, which is not over 2000, so every activity is
            // finished. A press at 12500 would give 2500, which shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                toast(getString(R.string.press_again_quite));
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getAppManager().finishAllActivity();
            }
            // The back press is consumed in both branches, so the default back handling never runs
            // here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void recreateChange(HometabChangeEvent homeTabChangeEvent) {
        changeTab(1);
        if (null != homeFragment) {
            homeFragment.connectViewChanged();
        }
    }
}
