package com.ixvera.novo.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixvera.base.baseapp.AppManager;
import com.ixvera.base.utils.StatusBarUtils;
import com.ixvera.base.utils.ToastUtils;
import com.ixvera.novo.base.event.RefreshLanguageEvent;
import com.ixvera.novo.base.manager.AccountManger;

import java.util.Locale;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of every screen: shows its layout in the stored language, binds its views before
 * initViewsAndEvents(), hands over the intent's extras, and receives its EventBus events while it
 * lives. A language change recreates the screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mActivity;
    /**
     * The saved state this screen was created from; null on a fresh start.
     */
    protected Bundle bundle;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    /**
     * Called before the layout is set, only when the intent carries extras.
     */
    protected void getBundleData(Bundle extras) {
    }

    protected void getIntentData(Intent intent) {
    }

    /**
     * True lets the content run under a transparent status bar.
     */
    protected boolean setStatusBarTrans() {
        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(languageContext(newBase));
    }

    /**
     * The context with the stored language ("zh" default resources, "en" English).
     */
    public static Context languageContext(Context base) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(new Locale(AccountManger.getInstance().getLanguageLike()));
        return base.createConfigurationContext(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        bundle = savedInstanceState;
        AppManager.getAppManager().addActivity(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleData(extras);
        }
        getIntentData(getIntent());
        setContentView(getContentViewLayoutID());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Shows the stored language after LanguageLikeActivity saved a new one.
     */
    @Subscribe
    public void onRefreshLanguage(RefreshLanguageEvent event) {
        recreate();
    }

    protected void initStatusBar(boolean darkText) {
        StatusBarUtils.translucentStatusBar(this, setStatusBarTrans(), darkText);
    }

    protected void initTitle(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
    }

    protected void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    protected void openActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void showToast(String msg) {
        ToastUtils.showCustom(this, msg);
    }

    protected void toast(String msg) {
        ToastUtils.showCustom(this, msg);
    }
}
