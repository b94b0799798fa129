package app.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.pririnex.educational.career.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * J14-J16 for a parent (waliye pages, CIN login, children, password change without token).
 * NavigationViewModel fixes the role's URLs once per process (the app restarts when the role
 * changes), so this class needs a class loader of its own: the extra instrumented package only
 * makes its Robolectric configuration, hence its sandbox, distinct from the student tests'.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPortalWebView.class, instrumentedPackages = "app.portal")
public class ParentPortalTest {

    @Test
    public void parentLogsInWithCinSwitchesToArabicPicksAChildAndChangesPassword() throws Exception {
        // freshProcess comes before user(). PersonalSpaceFragment's static flags would otherwise
        // carry over from an earlier test in the same sandbox.
        PortalBrowser.freshProcess();
        // The user and password are null, so auto-login stays off and the login form is filled by
        // hand below.
        PortalBrowser.user("parent", "ar", null, null);
        PortalBrowser browser = PortalBrowser.openPersonalSpace();
        browser.settle(() -> browser.url != null && browser.url.endsWith("/waliye/Account"));
        assertEquals(browser.activity.getString(R.string.login_user_cin), ((TextView) browser.view(R.id.usernameTitle)).getText().toString());

        // a parent's CIN needs 5+ characters, no @taalim.ma
        ((EditText) browser.view(R.id.input_username)).setText("BK12");
        ((EditText) browser.view(R.id.input_password)).setText("Parent2024");
        // "BK12" has four characters, one short of five, so the username layout shows the CIN
        // error.
        browser.view(R.id.btn_continue).performClick();
        assertEquals(browser.activity.getString(R.string.login_msg_error_cin_required),
                ((TextInputLayout) browser.view(R.id.inputlayout_username)).getError().toString());
        ((EditText) browser.view(R.id.input_username)).setText("BK123456");
        browser.view(R.id.btn_continue).performClick();

        // the French dashboard switches once to the app's Arabic
        browser.settle(() -> PersonalSpaceFragment.loggedIn && browser.page.text().contains("مرحبا"));
        assertTrue(browser.url.endsWith("/waliye/Dashboard"));
        // freshProcess reset this flag, so true means the switch happened in this test.
        assertTrue(PersonalSpaceFragment.languageRedirected);

        // the parent's sheet has the children and Taysir entries; a child's page asks to pick one first
        browser.activity.findViewById(R.id.toolbarMenu).performClick();
        // Idling lets the sheet dialog show before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.accountTaysir).getVisibility());
        // With no child chosen yet, the notes entry lands on the child picker, not on the marks.
        ShadowDialog.getLatestDialog().findViewById(R.id.accountNotes).performClick();
        browser.settle(() -> browser.url.endsWith("/waliye/TuteurEleves/Parentchoixsection"));
        browser.tap("ul.children a");
        browser.settle(() -> browser.url.endsWith("/waliye/Dashboard"));
        // After a child is picked, the same entry reaches GetNotesEleve.
        browser.tapInSheet(R.id.toolbarMenu, R.id.accountNotes);
        browser.settle(() -> browser.url.endsWith("/waliye/TuteurEleves/GetNotesEleve"));
        assertTrue(browser.page.text().contains("17.25"));

        // the password change goes to the portal's own host, where the session is
        ChangePasswordDialogTest.change(browser, null, "famille2025");
        ChangePasswordDialogTest.awaitToast(browser, R.string.personal_space_password_change_success);
        // The new password is read back from StandIn, keyed by the CIN that logged in.
        assertEquals("famille2025", StandIn.portalPassword("BK123456"));
    }
}
