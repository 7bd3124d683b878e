/*
 * Drives two dialogs on a bare Activity built by Robolectric. The password popup must hand its
 * text to the back listener only when six characters are entered, and must close only then. The
 * long-text dialog must show the texts it was given, run its callback on confirm, and close
 * without it on cancel or back. Every callback writes into the shared calls list, so each test can
 * assert what ran and in what order.
 */
package com.ixvera.novo.base.dialog;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixvera.novo.AppTestRunner;
import com.ixvera.novo.base.R;
import com.ixvera.novo.base.tablayout.PasswordView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The password popup and the long-text dialog.
 */
@RunWith(AppTestRunner.class)
public class LibraryDialogsTest {

    private Activity activity;
    /**
     * Collects what the callbacks report, either the entered password or the marker "ok".
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void host() {
        // A started activity gives the dialogs a window to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void passwordConfirmsOnlySixCharacters() {
        PasswordDialog dialog = new PasswordDialog(activity);
        // The back listener receives the entered text, which is added to calls.
        dialog.setOnBackListener(calls::add);
        dialog.show();
        PasswordView input = dialog.findViewById(R.id.et_text);

        // With five characters, confirm neither reports anything nor closes the popup; getParent
        // stays non-null.
        input.setText("12345");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(calls.isEmpty());
        assertNotNull("still open", dialog.getParent());

        // At six characters confirm reports the text once and detaches the popup.
        input.setText("123456");
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals(List.of("123456"), calls);
        assertNull("closed", dialog.getParent());
    }

    @Test
    public void longDialogShowsItsTextsAndConfirmRunsTheCallback() {
        // The arguments are the title, the body text, the cancel label, the confirm label and the
        // callback run on confirm.
        LongRestrictDialog dialog = new LongRestrictDialog(activity, "Title", "Long text", "No", "Yes", () -> calls.add("ok"));
        dialog.show();
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Long text", ((TextView) dialog.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals("No", ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());

        // tv_define is the confirm button, labelled "Yes" here.
        dialog.findViewById(R.id.tv_define).performClick();

        assertEquals(List.of("ok"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void longDialogCancelAndBackCloseWithoutTheCallback() {
        LongRestrictDialog dialog = new LongRestrictDialog(activity, "Title", "Long text", "No", "Yes", () -> calls.add("ok"));
        dialog.show();
        // Cancel closes the dialog, and the callback does not run.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());

        // A back key press dispatched to the shown dialog also closes it; calls stays empty across
        // both closes.
        dialog.show();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertTrue(calls.isEmpty());
    }
}
