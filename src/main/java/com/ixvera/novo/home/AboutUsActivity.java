/*
 * Runs one GET for the about-us text. getAboutUs builds the URL on the main thread, and a worker
 * thread calls get(), which sends the headers held by NetSetting and reads the body. The parsed
 * MyBaseResponse goes back through runOnUiThread to showAboutUs, which is the only place that
 * touches the views.
 */
package com.ixvera.novo.home;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvera.base.utils.JSONUtils;
import com.ixvera.network.noHttp.core.NetSetting;
import com.ixvera.novo.HomeRequestApi;
import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.app.BaseRequestApi;
import com.ixvera.novo.base.http.MyBaseResponse;
import com.ixvera.novo.base.utils.CommonConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 关于我们: fetches the about-us text from the app server and shows it; a failed answer or a
 * network error shows a toast.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_about_content)
    TextView tvAboutContent;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.setting_mine_about));
        getAboutUs();
    }

    /**
     * GET URL_ABOUT_US with the common headers on a worker thread; the answer is shown on the
     * main thread.
     */
    public void getAboutUs() {
        CommonConfig.setHeaders();
        final String url = BaseRequestApi.getUrl(HomeRequestApi.URL_ABOUT_US);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null on any exception, network or parsing, and showAboutUs reports null as
                // a network error.
                MyBaseResponse response = null;
                try {
                    response = JSONUtils.parseObject(get(url), MyBaseResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A final copy is needed so the inner Runnable can capture the result.
                final MyBaseResponse result = response;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showAboutUs(result);
                    }
                });
            }
        }).start();
    }

    private void showAboutUs(MyBaseResponse response) {
        if (response == null) {
            showToast(getString(R.string.string_network_error));
        } else if (response.isSucc()) {
            // data is turned to text with String.valueOf and rendered as HTML.
            tvAboutContent.setText(Html.fromHtml(String.valueOf(response.data)));
        } else {
            showToast(response.msg);
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading may each take up to 10 seconds before an exception ends the call.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        // Each header value is sent as its String.valueOf text.
        for (Map.Entry<String, Object> header : NetSetting.getInstance().getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
        }
        try {
            // Codes of 400 and above read the error body, so a server failure message can still be
            // parsed and toasted. If that stream is null, the resulting exception becomes the
            // network-error toast.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // The connection is released whether reading succeeds or throws.
            connection.disconnect();
        }
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }
}
