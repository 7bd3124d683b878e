package com.ixvera.novo.base;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixvera.novo.base.bean.AgreementBean;

/**
 * Shows an agreement text from AgreementBean chosen by type (1 user, 2 user_en, 3 privacy,
 * 4 privacy_en), or loads link when no bean is given. The title comes from the extras.
 */
public class WebViewActivity extends BaseActivity {

    private String title;
    private int type;
    private AgreementBean agreementBean;
    private String link;

    @Override
    protected void getBundleData(Bundle extras) {
        title = extras.getString("title");
        type = extras.getInt("type");
        agreementBean = (AgreementBean) extras.getSerializable("AgreementBean");
        link = extras.getString("link");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(title);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        if (agreementBean != null) {
            webView.loadDataWithBaseURL(null, getAgreementText(agreementBean, type), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(link);
        }
    }

    /**
     * The text of the agreement for the type; any other type gives the user agreement.
     */
    public static String getAgreementText(AgreementBean bean, int type) {
        switch (type) {
            case 2:
                return bean.user_en;
            case 3:
                return bean.privacy;
            case 4:
                return bean.privacy_en;
            default:
                return bean.user;
        }
    }
}
