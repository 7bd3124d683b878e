/*
 * Shows a two-entry language list and saves the picked entry to the account manager when the
 * right-hand title button is tapped. setLanguageList pairs the languages and locals arrays by
 * index into beans and marks the stored locale as selected. Item taps only move the highlight and
 * remember curBean. Confirming writes the locale code and display name, then posts a
 * RefreshLanguageEvent. Destroying the screen always posts a HometabChangeEvent.
 */
package com.ixvera.novo.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.base.adapter.ListItemDecoration;
import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.event.RefreshLanguageEvent;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.adapter.LanguageLikeAdapter;
import com.ixvera.novo.home.bean.LanguageBean;
import com.ixvera.novo.home.event.HometabChangeEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 语言喜好设置页
 */
public class LanguageLikeActivity extends BaseActivity {

    @BindView(R.id.rcv_language)
    RecyclerView rcvLanguage;
    @BindView(R.id.right_title)
    TextView rightTitle;
    private LanguageLikeAdapter mAdapter;
    /**
     * Entry that a confirm tap saves. It is set from the stored locale when the list is built and
     * replaced on each item tap, so it stays null if no locale matches and nothing is tapped.
     */
    private LanguageBean curBean;

    /**
     * Display names, which must keep the same length and order as locals because setLanguageList
     * reads both arrays with one index.
     */
    private String[] languages = new String[]{"中文", "English"};
    private String[] locals = new String[]{"zh", "en"};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_language_like;
    }

    @Override
    protected void initViewsAndEvents() {
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(getString(R.string.string_ok));
        initTitle(getString(R.string.setting_language_like));
        rcvLanguage.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LanguageLikeAdapter();
        rcvLanguage.addItemDecoration(new ListItemDecoration(LanguageLikeActivity.this, LinearLayout.VERTICAL));
        rcvLanguage.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Selection is kept in two places: curBean for saving and the adapter highlight
                // for display. Nothing is persisted until the title button is pressed.
                LanguageBean bean = (LanguageBean) adapter.getData().get(position);
                curBean = bean;
                mAdapter.setSelectLanguage(position);
            }
        });
        setLanguageList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    public void setLanguageList() {
        List<LanguageBean> list = new ArrayList<>();
        for (int i = 0; i < languages.length; i++) {
            LanguageBean bean = new LanguageBean();
            bean.name = languages[i];
            bean.local = locals[i];
            // Example: a stored preference of "en" matches index 1, so the English bean starts
            // selected and becomes curBean. An unknown or empty stored value leaves every bean
            // unselected.
            if (TextUtils.equals(AccountManger.getInstance().getLanguageLike(), locals[i])) {
                bean.isSelect = true;
                curBean = bean;
            }
            list.add(bean);

        }
        mAdapter.addNewData(list);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.rl_back, R.id.right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.right_title:
                // Without a selection the confirm tap does nothing. Confirming does not close the
                // screen; it only saves and broadcasts.
                if (curBean != null) {
                    AccountManger.getInstance().setLanguageLike(curBean.local);
                    AccountManger.getInstance().setLanguageLikeName(curBean.name);
                    EventBus.getDefault().post(new RefreshLanguageEvent(0));

                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy on every exit, whether or not a language was saved.
        EventBus.getDefault().post(new HometabChangeEvent());
        super.onDestroy();
    }
}
