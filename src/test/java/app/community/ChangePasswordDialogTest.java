package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** J16: a student changes the portal password from the account sheet (token read, then posted). */
@RunWith(RobolectricTestRunner.class)
// CustomWebView's package instrumented: these portal tests get a sandbox, and statics, of their own
@Config(shadows = ShadowPortalWebView.class, instrumentedPackages = "com.pririnex.educational.career.functions.customs")
public class ChangePasswordDialogTest {
    private static final String STUDENT = "d130000001@taalim.ma";

    /** Opens the sheet from the account menu, types the passwords and saves; returns the dialog's view. */
    static View change(PortalBrowser browser, String current, String next) {
        browser.tapInSheet(R.id.userImg, R.id.profile_info_change_password);
        // The tap posts the dialog's show. Idling the main looper commits the fragment, so
        // findFragmentByTag below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ChangePasswordDialog dialog = (ChangePasswordDialog) browser.activity.getSupportFragmentManager().findFragmentByTag("changePassword");
        View root = dialog.requireView();
        // A null current password leaves the prefilled field untouched. The success case relies on
        // this.
        if (current != null) ((EditText) root.findViewById(R.id.inputFieldCurrentPassword)).setText(current);
        ((EditText) root.findViewById(R.id.inputFieldNewPassword)).setText(next);
        root.findViewById(R.id.positiveButton).performClick();
        return root;
    }

    static void awaitToast(PortalBrowser browser, int text) throws InterruptedException {
        // Reset first, so that a toast left over from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        String expected = browser.activity.getString(text);
        // The wait needs both the message and the dialog's removal, so the asserts after it read
        // the state only after the attempt has finished.
        browser.settle(() -> expected.equals(ShadowToast.getTextOfLatestToast())
                && browser.activity.getSupportFragmentManager().findFragmentByTag("changePassword") == null);
    }

    @Test
    public void rulesRefusedLocallyWrongCurrentRefusedByThePortalThenChanged() throws Exception {
        PortalBrowser.freshProcess();
        PortalBrowser.user("student", "fr", STUDENT, "Massar2024");
        AppPreferences prefs = EduCareerApplication.getAppState();
        PortalBrowser browser = PortalBrowser.openPersonalSpace();
        browser.settle(() -> PersonalSpaceFragment.loggedIn);

        // the current password comes prefilled; a new one without a digit is refused before anything is sent
        View sheet = change(browser, null, "ABCDEFGHij");
        assertEquals("Massar2024", ((EditText) sheet.findViewById(R.id.inputFieldCurrentPassword)).getText().toString());
        assertNotNull(((TextInputLayout) sheet.findViewById(R.id.inputLayoutNewPassword)).getError());
        assertNull(((TextInputLayout) sheet.findViewById(R.id.inputLayoutCurrentPassword)).getError());
        ((View) sheet.findViewById(R.id.negativeButton)).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // a wrong current password: the portal refuses, the failure shows on the main thread
        change(browser, "wrong2024", "nouveau2025");
        awaitToast(browser, R.string.personal_space_password_change_fail);
        // After a refusal, the portal's password and the stored one both keep the old value.
        assertEquals("Massar2024", StandIn.portalPassword(STUDENT));
        assertEquals("Massar2024", prefs.getMassarPassword());

        // Null again: the field is prefilled with the stored password, which is still the original
        // after the failed attempt.
        change(browser, null, "nouveau2025");
        awaitToast(browser, R.string.personal_space_password_change_success);
        assertEquals("nouveau2025", StandIn.portalPassword(STUDENT));
        assertEquals("nouveau2025", prefs.getMassarPassword());
    }
}
