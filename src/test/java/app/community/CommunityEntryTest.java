/*
 * Checks how the community tab decides whether to let a user in, from the config served by StandIn
 * and the preferences saved by CommunityScreen.signedInUser. Each test sets up a user and the
 * config, opens the tab, taps the connect button and waits for either the chat or a blocking page
 * known by its title and description. Some tests change the config while the chat is open and
 * advance the clock by the polling period so the next fetch applies the change. leave after each
 * test closes the screen, resets the served data and signs out.
 */
package app.community;

import static app.community.CommunityScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.EditProfileActivity;
import com.pririnex.educational.career.activities.MaintenanceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.chat.ChatViewModel;

import standin.StandIn;

/** J10: the community tab's greeting, its access checks from the config and the stored state, the rules sheet. */
@RunWith(RobolectricTestRunner.class)
public class CommunityEntryTest {
    private CommunityScreen s;

    @After
    public void leave() {
        CommunityScreen.leave(s);
    }

    private void waitForPage(String title) {
        // A blocking page is matched by its title while the welcome view still covers the chat.
        waitFor(() -> s.title().equals(title) && s.binding.welcomeView.getVisibility() == View.VISIBLE);
    }

    private void waitForBar(String text) {
        // The disabled bar must be visible and show exactly this text, so a bar left from an
        // earlier state does not match.
        waitFor(() -> s.binding.inputLayout.chatDisabledText.getVisibility() == View.VISIBLE
                && s.binding.inputLayout.chatDisabledText.getText().toString().equals(text));
    }

    @Test
    public void returningUserPassesTheChecksAndEntersTheRoom() throws Exception {
        CommunityScreen.signedInUser("secondary", true);
        s = new CommunityScreen().open();
        assertEquals("Welcome back! Your community is waiting.", s.description());
        // Before connecting, a returning user sees the button labelled for signing in.
        assertEquals("Sign in", s.binding.connectButton.getText().toString());

        s.tapConnect();
        waitFor(() -> s.binding.welcomeView.getVisibility() == View.GONE && s.shownTexts().contains("Bon courage pour le BAC !"));
        assertTrue(s.shownTexts().contains("Merci, à vous aussi"));
        assertEquals(View.VISIBLE, s.binding.inputLayout.chatBox.getVisibility());
        assertEquals(View.GONE, s.binding.inputLayout.chatDisabledText.getVisibility());
    }

    @Test
    public void theTabsViewGoesAndComesBackWhileTheFragmentStays() throws Exception {
        CommunityScreen.signedInUser("secondary", true);
        // The global snackbar flag makes the chat show a notice after sign-in, which lets the test
        // detach the view while that notice is pending.
        StandIn.setConfig("isSnackbarShowingGlobally", true);
        s = new CommunityScreen().open();
        FragmentManager fm = s.dashboard.getSupportFragmentManager();
        ChatViewModel vm = new ViewModelProvider(s.fragment).get(ChatViewModel.class);

        // the config answers once the view is gone
        s.tapConnect();
        // Detaching straight after the tap destroys the view before the config answer comes back.
        fm.beginTransaction().detach(s.fragment).commitNow();
        // Three seconds of wall-clock time are polled, giving the answer time to arrive while no
        // view exists.
        long answered = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > answered);

        // a new view signs in again; the notice waits a second to slide in, and the view goes meanwhile
        fm.beginTransaction().attach(s.fragment).commitNow();
        // Attaching builds a new view with a new binding; the cached one belongs to the destroyed
        // view, so it is read again.
        s.binding = ReflectionHelpers.getField(s.fragment, "binding");
        s.tapConnect();
        waitFor(() -> vm.getSnackBarState().getValue() == ChatViewModel.RecordState.SHOWN);
        fm.beginTransaction().detach(s.fragment).commitNow();
        // 1.5 s covers the one-second delay before the notice slides in, so that delay ends while
        // the view is detached.
        CommunityScreen.idle(1500);
        fm.beginTransaction().attach(s.fragment).commitNow();
        s.binding = ReflectionHelpers.getField(s.fragment, "binding");
        s.tapConnect();
        // The chat still opens after both detaches, so neither late answer left the fragment
        // stuck.
        waitFor(() -> s.binding.welcomeView.getVisibility() == View.GONE && !vm.getMessages().getValue().isEmpty());
    }

    @Test
    public void newUserReadsTheRulesThenCompletesTheProfile() throws Exception {
        // With profileDone false no user is signed in, so connecting shows the rules sheet first.
        CommunityScreen.signedInUser("preparatory", false);
        s = new CommunityScreen().open();
        assertEquals("Welcome! Join the students of your level and talk together.", s.description());

        s.tapConnect();
        BottomSheetDialog rules = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.rules_done).performClick();
        CommunityScreen.idle(500);
        // Closing the rules sends the new user to EditProfileActivity, started for a result.
        Intent next = shadowOf(s.dashboard).getNextStartedActivityForResult().intent;
        assertEquals(EditProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(!rules.isShowing());
    }

    @Test
    public void postingOffBanAndMaintenanceArriveWithTheNextConfig() throws Exception {
        String uid = CommunityScreen.signedInUser("secondary", true);
        s = new CommunityScreen().open();
        s.tapConnect();
        waitFor(() -> s.binding.welcomeView.getVisibility() == View.GONE);

        // the config is polled every 15 s while the chat is open
        StandIn.setConfig("secondary_status_partial", true);
        // Fifteen seconds of idle time cover one polling period, so the changed config is fetched.
        CommunityScreen.idle(15_000);
        waitForBar("Only admins can post right now");
        assertEquals(View.GONE, s.binding.inputLayout.chatBox.getVisibility());

        StandIn.setConfig("secondary_status_partial", false);
        // Listing the user's uid under banned_users bans this user only.
        StandIn.setConfig("banned_users", new String[]{uid});
        CommunityScreen.idle(15_000);
        waitForBar("You are banned from the chat for breaking the rules");

        // An empty list lifts the ban and the input comes back.
        StandIn.setConfig("banned_users", new String[0]);
        CommunityScreen.idle(15_000);
        waitFor(() -> s.binding.inputLayout.chatBox.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, s.binding.inputLayout.chatDisabledText.getVisibility());

        StandIn.setConfig("app_status", false);
        CommunityScreen.idle(15_000);
        // The maintenance screen is started asynchronously, so the test waits until an activity is
        // queued.
        waitFor(() -> shadowOf(s.dashboard).peekNextStartedActivity() != null);
        assertEquals(MaintenanceActivity.class.getName(), shadowOf(s.dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chatOffForTheLevelThenAClonedInstallIsSentBack() throws Exception {
        CommunityScreen.signedInUser("secondary", true);
        // Turning off the status for the user's level blocks the chat with a maintenance page
        // carrying the config's texts.
        StandIn.setConfig("secondary_status", false);
        s = new CommunityScreen().open();
        s.tapConnect();
        waitForPage("Maintenance en cours");
        assertEquals("Le service revient dans quelques minutes.", s.description());
        assertEquals("Reconnect", s.binding.connectButton.getText().toString());

        StandIn.setConfig("secondary_status", true);
        // The files folder takes a cloner's nested path, so the next connect fails the clone
        // check.
        s.filesDir(CommunityScreen.CLONED_FILES);
        s.tapConnect();
        waitForPage("Rooted device");
        s.tapConnect();
        // On this page the button moves the pager back to the first tab.
        assertEquals(0, ((ViewPager2) s.dashboard.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void anOutdatedAppIsSentToTheStore() throws Exception {
        CommunityScreen.signedInUser("elementary", true);
        // An allowed_version of 99 marks this build as outdated.
        StandIn.setConfig("allowed_version", 99);
        s = new CommunityScreen().open();
        s.tapConnect();
        waitForPage("Update required");
        // On the update page the button opens a VIEW intent whose data names the app's package.
        s.tapConnect();
        Intent store = shadowOf(s.dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("id=com.pririnex.educational.career"));
    }

    @Test
    public void aBuildSignedWithAnotherKeyIsRefusedTheChat() throws Exception {
        CommunityScreen.signedInUser("secondary", true);
        // The server is set to accept only another build's signing key.
        StandIn.chatKeys("the-store-build-key");
        s = new CommunityScreen().open();
        s.tapConnect();
        waitForPage(s.dashboard.getString(R.string.msg_app_not_official_title));
        // No message is shown, so the history was never loaded.
        assertTrue(s.shownTexts().isEmpty());
    }
}
