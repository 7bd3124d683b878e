package com.ixvera.novo.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.novo.AppApplication;
import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.MainActivity;
import com.ixvera.novo.base.WebViewActivity;
import com.ixvera.novo.base.app.BaseRequestApi;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.standin.AppServerStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Everything reached from the main screen's mine tab.
 */
@RunWith(AppTestRunner.class)
public class MineFragmentTest {

    private ActivityController<MainActivity> main;

    @Before
    public void openMineTab() {
        // EventBus keeps its default bus in this static field. Clearing it makes this test's
        // activities register on a new bus, with no subscribers left from activities that earlier
        // tests built.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        AppApplication.instance.initSdk();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The data tab button opens the mine tab; the language test checks that its label reads
        // "Mine" in English.
        click(main.get(), R.id.ll_data_tab);
    }

    /**
     * Draining the main looper after the click lets posted work, such as starting or recreating an
     * activity, finish before the caller reads views.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one intent from the queue, so calls must follow the clicks in the same
     * order. The class check fails the test if the click started a different screen, and building
     * with the intent passes its extras along.
     */
    private static <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void versionShowsVersionName() {
        assertEquals("V1.0.3", text(main.get(), R.id.tv_mine_version));
    }

    @Test
    public void choosingEnglishStoresItAndShowsEnglish() {
        // Starts from Chinese, both in the mine tab's entry and in the main screen's tab labels.
        assertEquals("中文", text(main.get(), R.id.tv_mine_language));
        assertEquals("首页", text(main.get(), R.id.tv_home_tab));
        click(main.get(), R.id.ll_mine_language);
        ActivityController<LanguageLikeActivity> language = next(LanguageLikeActivity.class);
        RecyclerView list = language.get().findViewById(R.id.rcv_language);
        assertEquals(2, list.getAdapter().getItemCount());

        // Picking the second row alone stores nothing: the stored choice stays "zh" until the
        // title's right button confirms it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("zh", AccountManger.getInstance().getLanguageLike());
        click(language.get(), R.id.right_title);

        assertEquals("en", AccountManger.getInstance().getLanguageLike());
        assertEquals("English", AccountManger.getInstance().getLanguageLikeName());
        // Both open screens were recreated in English.
        assertEquals("Language", text(language.get(), R.id.tv_title));
        assertEquals("Home", text(main.get(), R.id.tv_home_tab));

        // Home is clicked before the main screen resumes, so the colour check below shows the mine
        // tab reselected rather than the last-clicked tab staying current.
        click(main.get(), R.id.ll_home_tab);
        language.pause().stop().destroy();
        main.resume();
        idle();
        // Leaving the language screen brings the mine tab back.
        assertEquals(0xFF0070C0, ((TextView) main.get().findViewById(R.id.tv_data_tab)).getCurrentTextColor());
        assertEquals("English", text(main.get(), R.id.tv_mine_language));
        assertEquals("Mine", text(main.get(), R.id.tv_data_tab));
    }

    @Test
    public void qaListOpensTheMatchingAnswer() {
        click(main.get(), R.id.ll_mine_qa);
        QAActivity qa = next(QAActivity.class).get();
        // The question and answer arrays are paired by index, so row 2 must open questions[2]
        // together with answers[2].
        String[] questions = qa.getResources().getStringArray(R.array.custom_qa_array);
        String[] answers = qa.getResources().getStringArray(R.array.custom_qa_detail_array);
        RecyclerView list = qa.findViewById(R.id.rcv_qa);
        assertEquals(questions.length, list.getAdapter().getItemCount());
        assertEquals(questions.length, answers.length);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();

        QADetailActivity detail = next(QADetailActivity.class).get();
        assertEquals(questions[2], text(detail, R.id.tv_qa_name));
        assertEquals(answers[2], text(detail, R.id.tv_qa_detail));
        click(detail, R.id.rl_back);
        // The back button finishes the detail screen rather than starting another one.
        assertTrue(detail.isFinishing());
    }

    /**
     * Polls for up to ten seconds (10_000_000_000 ns), draining the main looper each round so
     * answers posted from network threads get handled, and sleeping 10 ms in between. The final
     * check fails the test on timeout instead of returning quietly.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aboutUsShowsTheServersTextOrItsMessage() throws Exception {
        AppServerStandIn server = AppServerStandIn.start();
        try {
            // start() names its port in novo.url.host when that property is unset. This check
            // confirms the app's host matches it, so the requests reach this server.
            assertEquals(System.getProperty(AppServerStandIn.HOST_PROPERTY), BaseRequestApi.URL_HOST);
            click(main.get(), R.id.ll_mine_about);
            AboutUsActivity about = next(AboutUsActivity.class).get();
            waitFor(() -> text(about, R.id.tv_about_content).length() > 0);
            assertTrue(text(about, R.id.tv_about_content).contains("Hearing Test lets you test"));

            // An unreadable content file makes the server answer code 0 with its message. The
            // screen shows that message as a toast and leaves the text empty.
            server.useContent("standin/no_such_file.html");
            click(main.get(), R.id.ll_mine_about);
            AboutUsActivity failed = next(AboutUsActivity.class).get();
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("About us content is not available", ShadowToast.getTextOfLatestToast());
            assertEquals("", text(failed, R.id.tv_about_content));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop();
        }
        // Clearing the earlier toast keeps the wait below from passing on it. With the server
        // stopped, the request fails and the app's own network error string is shown.
        ShadowToast.reset();
        click(main.get(), R.id.ll_mine_about);
        AboutUsActivity offline = next(AboutUsActivity.class).get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(offline.getString(R.string.string_network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementsShowTheTextForTheStoredLanguage() {
        // In the stored language (Chinese at start), the user agreement is loaded as HTML data,
        // while the privacy policy is loaded from a URL with no data.
        click(main.get(), R.id.ll_mine_user);
        WebViewActivity user = next(WebViewActivity.class).get();
        assertEquals(user.getString(R.string.setting_mine_user), text(user, R.id.tv_title));
        WebView web = user.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎使用"));

        click(main.get(), R.id.ll_mine_privacy);
        WebView privacy = next(WebViewActivity.class).get().findViewById(R.id.web_view);
        assertEquals("http://policy.example/xieyi.jsp", shadowOf(privacy).getLastLoadedUrl());
        assertNull(shadowOf(privacy).getLastLoadDataWithBaseURL());

        // Changing the stored language without recreating the main screen is enough, because each
        // newly started page picks its text when it starts. In English, both pages load HTML data.
        AccountManger.getInstance().setLanguageLike("en");
        click(main.get(), R.id.ll_mine_user);
        WebView userEn = next(WebViewActivity.class).get().findViewById(R.id.web_view);
        assertTrue(shadowOf(userEn).getLastLoadDataWithBaseURL().data.contains("Welcome to"));
        click(main.get(), R.id.ll_mine_privacy);
        WebView privacyEn = next(WebViewActivity.class).get().findViewById(R.id.web_view);
        assertTrue(shadowOf(privacyEn).getLastLoadDataWithBaseURL().data.contains("We care about your privacy"));
    }
}
