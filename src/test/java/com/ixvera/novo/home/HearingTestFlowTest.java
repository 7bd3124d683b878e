package com.ixvera.novo.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.base.utils.JSONUtils;
import com.ixvera.novo.AppApplication;
import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.MainActivity;
import com.ixvera.novo.base.database.bean.TestData;
import com.ixvera.novo.base.database.dao.DemoDao;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.utils.BlueToothUtil;
import com.ixvera.novo.home.widget.HzSelectView;
import com.ixvera.standin.HearingDeviceStandIn;
import com.jalritro.fitting.FittingPara;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hearing test, results and fitting, saved fittings, with the hearing device connected. */
@RunWith(AppTestRunner.class)
public class HearingTestFlowTest {

    /**
     * The id that the connect listener sets on the account, and under which saved tests are stored
     * and listed.
     */
    private static final String DEVICE_ID = "1";
    /**
     * JSON keys of the stored results, in the order of FREQUENCIES and SELECTS.
     */
    private static final String[] HZ = {"250HZ", "500HZ", "1KHZ", "2KHZ", "4KHZ", "6KHZ"};
    private static final int[] FREQUENCIES = {250, 500, 1000, 2000, 4000, 6000};
    private static final int[] SELECTS = {R.id.hz_select_250, R.id.hz_select_500, R.id.hz_select_1k,
            R.id.hz_select_2k, R.id.hz_select_4k, R.id.hz_select_8k};
    /**
     * The table cell ids are resolved by name in cell.
     */
    private static final String[] RIGHT_CELLS = {"tv_right_250", "tv_right_500", "tv_right_1k", "tv_right_2k", "tv_right_4k", "tv_right_8k"};
    private static final String[] LEFT_CELLS = {"tv_left_250", "tv_left_500", "tv_left_1k", "tv_left_2k", "tv_left_4k", "tv_left_8k"};
    /**
     * Hearing levels in dB HL for each ear, one per frequency, used as test input and as expected
     * results.
     */
    private static final int[] RIGHT = {35, 40, 45, 55, 60, 70};
    private static final int[] LEFT = {20, 25, 50, 65, 80, 90};

    private HearingDeviceStandIn device;

    @Before
    public void connect() {
        // The account singleton keeps a login from earlier tests, so the isLogin check below
        // proves this connection set it.
        AccountManger.getInstance().logout();
        device = HearingDeviceStandIn.start();
        // As the home screen does once the link is up.
        BlueToothUtil.getInstance().connectGatt(HearingDeviceStandIn.MAC, new BlueToothUtil.OnConnectListener() {
            @Override
            public void connectStatus(boolean connected) {
                // The id and MAC are stored only once the link reports it is connected.
                if (connected) {
                    AccountManger.getInstance().setDeviceId(DEVICE_ID);
                    AccountManger.getInstance().setDeviceMac(HearingDeviceStandIn.MAC);
                }
            }

            @Override
            public void notifyStatus(boolean b) {
            }
        });
        idle();
        assertTrue(AccountManger.getInstance().isLogin());
    }

    @After
    public void disconnect() {
        // Ends the link after each test, so each test's connect starts from a fresh link.
        BlueToothUtil.getInstance().disconnect();
    }

    @Test
    public void testRunsRightThenLeftEarAndOpensResults() {
        TestEarActivity test = Robolectric.buildActivity(TestEarActivity.class).setup().get();
        idle();
        click(test.findViewById(R.id.tab_test_right)); // the ear already under test: stays on it
        // The right ear is tested first and then the left; 12 completed steps finish the test
        // screen.
        for (int[] ear : new int[][]{RIGHT, LEFT}) {
            for (int step = 0; step < 6; step++) {
                int sent = device.getWrittenFrames().size();
                // A ruler starts at 50, so it moves by level minus 50 units; for 35 that is 15
                // units up.
                drag(test.findViewById(SELECTS[step]), ear[step] - 50, 1000);
                // Each ruler change sends exactly one frame, a tone at that frequency and the
                // sound level of the chosen hearing level.
                assertEquals(sent + 1, device.getWrittenFrames().size());
                assertTone(FREQUENCIES[step], ear[step], last(device.getWrittenFrames()));
                click(test.findViewById(R.id.tv_test_complete));
            }
        }
        // After the last step the test screen closes and starts the results screen.
        assertTrue(test.isFinishing());

        SubmitWdrcActivity submit = start(test, SubmitWdrcActivity.class);
        assertTable(submit, RIGHT, LEFT);
    }

    @Test
    public void testStepsWaitForTheRulerAndEarsSwitchOnlyAtAStepBoundary() {
        TestEarActivity test = Robolectric.buildActivity(TestEarActivity.class).setup().get();
        idle();
        // A fast 20 ms drag leaves a fling pending, since drag idles only after slow drags.
        drag(test.findViewById(R.id.hz_select_250), 20, 20);
        // While the ruler is still moving, complete does not leave 250 Hz.
        click(test.findViewById(R.id.tv_test_complete));
        assertTrue(isChecked(test, R.id.hz_select_250));

        // Once a second of idling lets the ruler settle, the same tap moves on to 500 Hz.
        idle();
        click(test.findViewById(R.id.tv_test_complete));
        assertTrue(isChecked(test, R.id.hz_select_500));

        // Switching ears part-way through asks for the current ear to be finished and stays at 500
        // Hz.
        click(test.findViewById(R.id.tab_test_left));
        assertEquals(test.getString(R.string.string_toast_complete_current), ShadowToast.getTextOfLatestToast());
        assertTrue(isChecked(test, R.id.hz_select_500));
    }

    @Test
    public void testWithoutDeviceToastsAndSendsNothing() {
        // Disconnected before the screen opens: it toasts, and drags and taps add no frame.
        BlueToothUtil.getInstance().disconnect();
        int sent = device.getWrittenFrames().size();
        TestEarActivity test = Robolectric.buildActivity(TestEarActivity.class).setup().get();
        idle();
        assertEquals(test.getString(R.string.string_device_unconnected), ShadowToast.getTextOfLatestToast());
        drag(test.findViewById(R.id.hz_select_250), 10, 1000);
        click(test.findViewById(R.id.tv_test_complete));
        assertEquals(sent, device.getWrittenFrames().size());
    }

    @Test
    public void submitSavesTheTestSendsBothFittingsAndCloses() {
        // The results come in as "Left" and "Right" JSON extras, and the table shows them.
        ActivityController<SubmitWdrcActivity> controller = Robolectric.buildActivity(SubmitWdrcActivity.class, results(RIGHT, LEFT)).setup();
        SubmitWdrcActivity submit = controller.get();
        assertTable(submit, RIGHT, LEFT);

        click(submit.findViewById(R.id.tv_data_export));
        // Saving with an empty name only toasts a request for a name, and nothing is stored.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_save));
        assertEquals(submit.getString(R.string.string_ear_data_save_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, demoDao().query(DEVICE_ID).size());

        // Frames counted from here are the ones the export with a name sends.
        int sent = device.getWrittenFrames().size();
        click(submit.findViewById(R.id.tv_data_export));
        Dialog save = ShadowDialog.getLatestDialog();
        ((EditText) save.findViewById(R.id.ed_save_name)).setText("Morning test");
        click(save.findViewById(R.id.tv_save));

        List<TestData> saved = demoDao().query(DEVICE_ID);
        assertEquals("Morning test", saved.get(0).getTest_name());
        List<byte[]> frames = device.getWrittenFrames().subList(sent, device.getWrittenFrames().size());
        // Of those frames, the third carries the left fitting and the fourth the right.
        assertFitting(LEFT, frames.get(2));
        assertFitting(RIGHT, frames.get(3));

        Dialog exported = ShadowDialog.getLatestDialog();
        assertNotNull(exported.findViewById(R.id.tv_export_ok));
        click(exported.findViewById(R.id.tv_export_ok));
        // After the export dialog's OK, five frames have been sent in all, and the results screen
        // closes.
        assertEquals(sent + 5, device.getWrittenFrames().size());
        assertTrue(submit.isFinishing());
    }

    @Test
    public void submitModifiesOrOffersSavingOnBack() {
        SubmitWdrcActivity submit = Robolectric.buildActivity(SubmitWdrcActivity.class, results(RIGHT, LEFT)).setup().get();
        // Back shows a dialog offering to save; giving up closes the screen.
        submit.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_up));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_give_up));
        assertTrue(submit.isFinishing());

        submit = Robolectric.buildActivity(SubmitWdrcActivity.class, results(RIGHT, LEFT)).setup().get();
        // Modify opens the edit screen with the right ear's rulers at the current results.
        click(submit.findViewById(R.id.tv_data_modify));
        ModifyTestEarActivity modify = start(submit, ModifyTestEarActivity.class);
        idle();
        assertValues(modify, RIGHT);
    }

    @Test
    public void modifyLoadsASavedTestRedoesBothEarsAndSubmits() {
        // The saved test's fourth argument is the left JSON and the fifth the right; the edit
        // screen finds the test through the "DemoID" extra.
        demoDao().insert(new TestData("saved", 100, DEVICE_ID, json(LEFT), json(RIGHT)));
        Bundle extras = new Bundle();
        extras.putString("DemoID", demoDao().query(DEVICE_ID).get(0).getId());
        ModifyTestEarActivity modify = Robolectric.buildActivity(ModifyTestEarActivity.class,
                new Intent().putExtras(extras)).setup().get();
        idle();
        click(modify.findViewById(R.id.tab_test_right)); // the ear already being edited: stays on it
        assertValues(modify, RIGHT);
        // 10 units down raises 250 Hz on the right from 35 to 45.
        drag(modify.findViewById(R.id.hz_select_250), 10, 1000);
        // Six completes go through the right ear, and the edit screen then shows the left values.
        for (int step = 0; step < 6; step++) click(modify.findViewById(R.id.tv_test_complete));
        assertValues(modify, LEFT);
        for (int step = 0; step < 6; step++) click(modify.findViewById(R.id.tv_test_complete));

        // The results show the right ear with 45 at 250 Hz; the left is unchanged.
        int[] right = RIGHT.clone();
        right[0] += 10;
        assertTable(start(modify, SubmitWdrcActivity.class), right, LEFT);
    }

    @Test
    public void savedFittingsAreListedOpenedExportedAndDeleted() {
        // Two tests are stored for device 1, "older" (100) and "newer" (200), with their ears
        // swapped; the third belongs to device 2 and is not listed.
        demoDao().insert(new TestData("older", 100, DEVICE_ID, json(LEFT), json(RIGHT)));
        demoDao().insert(new TestData("newer", 200, DEVICE_ID, json(RIGHT), json(LEFT)));
        demoDao().insert(new TestData("another device", 300, "2", json(LEFT), json(LEFT)));
        // The SDKs are started before MainActivity, as DeviceFlowTest does before each test.
        AppApplication.instance.initSdk();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ll_data_tab));
        click(main.findViewById(R.id.ll_mine_device));
        DeviceMatchingActivity list = start(main, DeviceMatchingActivity.class);
        RecyclerView rows = list.findViewById(R.id.rcv_match);
        // Only device 1's two tests are listed, newest first.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("newer", ((TextView) row(rows, 0).findViewById(R.id.tv_test_name)).getText().toString());

        // Row 1 is "older", whose right ear holds RIGHT and left ear holds LEFT.
        click(row(rows, 1).findViewById(R.id.ll_item_match));
        TestDataTableActivity table = start(list, TestDataTableActivity.class);
        assertTable(table, RIGHT, LEFT);
        int sent = device.getWrittenFrames().size();
        // Exporting from the table sends the fittings at the same frame positions as the results
        // screen does.
        click(table.findViewById(R.id.tv_data_export));
        List<byte[]> frames = device.getWrittenFrames().subList(sent, device.getWrittenFrames().size());
        assertFitting(LEFT, frames.get(2));
        assertFitting(RIGHT, frames.get(3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_export_ok));
        assertTrue(table.isFinishing());

        // The list activity is still there, so the same row opens the table again, this time to
        // modify it.
        click(row(rows, 1).findViewById(R.id.ll_item_match));
        table = start(list, TestDataTableActivity.class);
        click(table.findViewById(R.id.tv_data_modify));
        assertValues(start(table, ModifyTestEarActivity.class), RIGHT);

        // Deleting row 0 removes "newer" from the list and from the database.
        click(row(rows, 0).findViewById(R.id.btn_delete));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("older", demoDao().query(DEVICE_ID).get(0).getTest_name());
        assertEquals(1, demoDao().query(DEVICE_ID).size());
    }

    private static DemoDao demoDao() {
        return new DemoDao(RuntimeEnvironment.getApplication());
    }

    private static String json(int[] values) {
        Map<String, String> map = new LinkedHashMap<>();
        // Keys follow HZ order and the values are strings, as in {"250HZ":"35", ...}.
        for (int i = 0; i < 6; i++) map.put(HZ[i], String.valueOf(values[i]));
        return JSONUtils.toJsonStr(map);
    }

    private static Intent results(int[] right, int[] left) {
        return new Intent().putExtra("Left", json(left)).putExtra("Right", json(right));
    }

    /** Builds the activity the given one started last. */
    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Reads the intents started by this activity, not the app-wide queue that DeviceFlowTest
        // uses.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T started = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return started;
    }

    private static void assertTable(Activity screen, int[] right, int[] left) {
        for (int i = 0; i < 6; i++) {
            // Each cell must show the level as a decimal string.
            assertEquals(String.valueOf(right[i]), cell(screen, RIGHT_CELLS[i]));
            assertEquals(String.valueOf(left[i]), cell(screen, LEFT_CELLS[i]));
        }
    }

    private static String cell(Activity screen, String id) {
        // The cell id is looked up by name when the test runs.
        int resId = screen.getResources().getIdentifier(id, "id", screen.getPackageName());
        return ((TextView) screen.findViewById(resId)).getText().toString();
    }

    private static void assertValues(Activity screen, int[] values) {
        for (int i = 0; i < 6; i++) {
            assertEquals(values[i], ((HzSelectView) screen.findViewById(SELECTS[i])).getSelectValue());
        }
    }

    /** A fitting frame: AA, length, 152, the 152 fitting bytes of these levels, CRC. */
    private static void assertFitting(int[] levels, byte[] frame) {
        float[] floats = new float[6];
        for (int i = 0; i < 6; i++) floats[i] = levels[i];
        byte[] fig = Arrays.copyOf(FittingPara.getFittingPara(floats).figData, 152);
        assertEquals(158, frame.length);
        assertEquals((byte) 0xaa, frame[0]);
        assertEquals(152, ((frame[3] & 0xff) << 8) | (frame[4] & 0xff));
        assertTrue(Arrays.equals(fig, Arrays.copyOfRange(frame, 5, 157)));
    }

    /** A test tone: the frequency, then the sound level of that hearing level, before the CRC. */
    private static void assertTone(int hz, int level, byte[] frame) {
        assertEquals(hz, ((frame[frame.length - 5] & 0xff) << 8) | (frame[frame.length - 4] & 0xff));
        assertEquals(FittingPara.Hl2Spl(hz, level), ((frame[frame.length - 3] & 0xff) << 8) | (frame[frame.length - 2] & 0xff));
    }

    private static boolean isChecked(Activity screen, int id) {
        TextView name = screen.findViewById(id).findViewById(R.id.tv_hz_name);
        // A selected frequency is marked only by this text colour on its name.
        return name.getCurrentTextColor() == 0xFF007DFB;
    }

    private static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static void click(View view) {
        // A missing view fails here, not with a NullPointerException; the return value of
        // performClick is not checked.
        assertFalse(view == null);
        view.performClick();
        idle();
    }

    /**
     * Drags the ruler of a frequency by the given number of its 8 dp units (down raises the level),
     * resting before the lift when slow (no fling).
     */
    private static void drag(HzSelectView select, int units, long millis) {
        View ruler = select.findViewById(R.id.ruler_hz);
        // One unit is 8 dp, turned into pixels with the display density; positive values drag
        // down.
        float dy = units * 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        // Ten moves, evenly spaced in time and distance, up to the full offset at millis.
        for (int i = 1; i <= 10; i++) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + millis * i / 10, MotionEvent.ACTION_MOVE, 10, 100 + dy * i / 10, 0));
        }
        // A fast drag lifts 5 ms after its last move, which leaves a fling.
        long end = t + millis + 5;
        // A slow drag rests at the end 400 ms after its last move and lifts 500 ms after it; with
        // 1000 ms the moves fall at 100 to 1000, the rest at 1400 and the lift at 1500.
        if (millis >= 1000) {
            ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + millis + 400, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
            end = t + millis + 500;
        }
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, end, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
        // Only slow drags are let to settle; after a fast drag the caller decides when the looper
        // runs.
        if (millis >= 1000) idle();
    }

    private static void idle() {
        // Moves the paused main looper one second forward, the wait used after every tap, slow
        // drag and screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
