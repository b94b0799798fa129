/*
 * Drives the personal space's login form through PortalBrowser, with ShadowPortalWebView in place
 * of WebView, and checks field validation, what AppPreferences saves and what StandIn records as
 * sent to "portal_login". Order matters: the fresh process and user are set before the personal
 * space opens, and the page must reach /Account before the form is used. Each submit is followed
 * by settle calls so the round trip completes before anything is asserted. submit fills both
 * fields and clicks continue; error reads a TextInputLayout's error as a string, or null when none
 * is shown.
 */
package com.pririnex.educational.career.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.community.PersonalSpaceFragment;
import app.community.PortalBrowser;
import app.community.ShadowPortalWebView;
import app.util.AppPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** J15: the personal space's own login form, its checks, saved credentials and the fourth failure's dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPortalWebView.class)
public class AccountLoginFragmentTest {
    /**
     * A user name that passes the format check: seven or more characters before the '@' and the
     * required ending.
     */
    private static final String STUDENT = "d130000001@taalim.ma";
    private PortalBrowser browser;

    private void submit(String user, String password) {
        ((EditText) browser.view(R.id.input_username)).setText(user);
        ((EditText) browser.view(R.id.input_password)).setText(password);
        browser.view(R.id.btn_continue).performClick();
    }

    private String error(int layout) {
        CharSequence e = ((TextInputLayout) browser.view(layout)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void studentFormChecksFourWrongPasswordsOpenTheAttemptsDialogThenTheRightOneLogsIn() throws Exception {
        PortalBrowser.freshProcess();
        PortalBrowser.user("student", "fr", null, null);
        AppPreferences prefs = EduCareerApplication.getAppState();
        browser = PortalBrowser.openPersonalSpace();
        // The form is used only once the browser has reached the /Account address.
        browser.settle(() -> browser.url != null && browser.url.endsWith("/Account"));

        // a student's user name ends with @taalim.ma and has 7+ characters before '@'; the password has 8+
        submit("d130000001", "Massar2024");
        // The name has no '@', so the user-name hint error shows.
        assertEquals(browser.activity.getString(R.string.login_msg_hint_1), error(R.id.inputlayout_username));
        // Both checks fail at once (three characters before '@', a five-character password), so
        // each field gets its own error.
        submit("d13@taalim.ma", "short");
        assertEquals(browser.activity.getString(R.string.login_msg_error_user_is_correct), error(R.id.inputlayout_username));
        assertEquals(browser.activity.getString(R.string.login_msg_error_password_required), error(R.id.inputlayout_password));
        // Rejected input never turns auto-login on.
        assertFalse(prefs.isAutoLoginEnabled());

        // a wrong password is saved, submitted once through the page's form, then turns auto-login off
        for (int attempt = 1; attempt <= 4; attempt++) {
            submit(STUDENT, "Wrong2024");
            // The password is saved before the server answers, so wrong ones are stored too.
            assertEquals("Wrong2024", prefs.getMassarPassword());
            // Copied to an effectively final local so the lambda can read it.
            int sent = attempt;
            // Waits until this attempt's request has reached the server and auto-login is off
            // again.
            browser.settle(() -> StandIn.received("portal_login").size() == sent && !prefs.isAutoLoginEnabled());
            // Two more seconds and a settle show the form did not resend: the count must still
            // equal the attempt number.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            browser.settle(() -> true);
            assertEquals(sent, StandIn.received("portal_login").size());
            assertEquals("incorrect_info", prefs.getAutoLoginFailReason());
            assertEquals(browser.activity.getString(R.string.login_incorrect_credentials_title),
                    ((TextView) browser.view(R.id.tv_title)).getText().toString());
        }
        // After the fourth failure, the latest dialog is the attempts sheet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(browser.activity.getString(R.string.login_attempts_title),
                ((TextView) dialog.findViewById(R.id.sheetTitle)).getText().toString());
        dialog.dismiss();

        submit(STUDENT, "Massar2024");
        assertNull(error(R.id.inputlayout_username));
        browser.settle(() -> PersonalSpaceFragment.loggedIn);
        // A success reaches the dashboard, clears the stored failure reason to "" and keeps the
        // user name.
        assertTrue(browser.url.endsWith("/moutamadris/Dashboard"));
        assertEquals("", prefs.getAutoLoginFailReason());
        assertEquals(STUDENT, prefs.getMassarUsername());
    }
}
