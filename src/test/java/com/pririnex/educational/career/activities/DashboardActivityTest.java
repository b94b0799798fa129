/*
 * Drives DashboardActivity through Robolectric, with preferences prepared by Dashboards.onboarded
 * and the remote config served by StandIn, and checks the tabs, the per-tab header and toolbar
 * button, the announcement card, the update dialog, back navigation and the push-topic
 * subscription. Each test writes the preferences first and only then opens the dashboard, because
 * the activity reads them when it is created. A change made with StandIn.setConfig reaches an
 * already open dashboard only after Dashboards.networkBack makes it fetch the config again.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.pririnex.educational.career.activities.Dashboards.idle;
import static com.pririnex.educational.career.activities.Dashboards.networkBack;
import static com.pririnex.educational.career.activities.Dashboards.onboarded;
import static com.pririnex.educational.career.activities.Dashboards.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pririnex.educational.career.R;

import app.util.AppPreferences;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/** J4: the dashboard of a user past onboarding, with the config from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DashboardActivityTest {
    /**
     * Config values set with StandIn.setConfig would otherwise carry over, so the next test would
     * start from another test's announcement or version settings rather than the defaults.
     */
    @After
    public void reset() {
        StandIn.reset();
    }

    /**
     * Joins the toolbar title and description with " / ", so one string comparison checks both
     * lines of the header.
     */
    private static String header(DashboardActivity d) {
        return d.binding.tvToolbarTitle.getText() + " / " + d.binding.tvToolbarDesc.getText();
    }

    @Test
    public void dashboardFromConfigToTabsTopicAndBack() {
        // The username has to be stored before open(), since the home header reads it when the
        // dashboard starts.
        AppPreferences prefs = onboarded("en", "student", "secondary");
        prefs.setUsername("Salma");
        DashboardActivity d = open();

        // five tabs, icons and titles; the header of the home page
        TabLayout tabs = d.binding.tabLayout;
        // The icon check below only asserts that an icon exists, not which drawable it is.
        assertEquals(5, tabs.getTabCount());
        String[] titles = {"Home", "Space", "Community", "Courses", "News"};
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertTrue(tabs.getTabAt(i).getIcon() != null);
        }
        assertEquals("Salma / Welcome", header(d));
        // the config's announcement; no update dialog; the level's topic
        assertEquals(View.VISIBLE, d.binding.announcementCard.getVisibility());
        assertEquals("Les résultats du BAC sont disponibles dans l'application.", d.binding.announcementText.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() == null);
        assertEquals("SecondaryUsers", prefs.getSubscribedTo());

        // the header and toolbar button per tab
        String[] headers = {"", "Personal space / School portal", "Community / Secondary community",
                "Courses / Lessons and videos", "News / Status and news"};
        // Walks from the last tab down to the second, so headers[0] is never compared. The toolbar
        // button must be visible on pages 1 and 2 only, e.g. i = 3 expects GONE.
        for (int i = 4; i >= 1; i--) {
            tabs.getTabAt(i).select();
            idle(500);
            assertEquals(headers[i], header(d));
            assertEquals(i == 1 || i == 2 ? View.VISIBLE : View.GONE, d.binding.toolbarMenu.getVisibility());
        }
        // toolbar button: community settings on page 2
        tabs.getTabAt(2).select();
        idle(500);
        d.binding.toolbarMenu.performClick();
        idle(500);
        // getLatestDialog returns the most recently shown dialog, so the option1Switch lookup
        // proves that the community settings sheet, and not some other dialog, opened from the
        // toolbar button.
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing() && settings.findViewById(R.id.option1Switch) != null);
        settings.dismiss();
        idle(500);
        tabs.getTabAt(1).select();
        idle(500);

        // avatar: page 1 without a portal login says so; home offers personal space or edit profile
        d.binding.userImg.performClick();
        // Page 1 is current and no portal login was ever stored, so tapping the avatar only raises
        // a toast and opens no dialog.
        assertEquals(d.getString(R.string.personal_space_message_not_logged),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tabs.getTabAt(0).select();
        idle(500);
        d.binding.userImg.performClick();
        idle(500);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.communityProfile).performClick();
        idle(1000);
        // The communityProfile choice moves the pager to the community page and also starts
        // EditProfileActivity, so both effects are asserted.
        assertEquals(2, d.binding.viewpager.getCurrentItem());
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // back: news -> courses -> community (its greeting, no sticker sheet) -> space -> home,
        // then on home the task goes to the background
        tabs.getTabAt(4).select();
        idle(500);
        // Starting from page 4, each back press steps exactly one page down, e.g. the first press
        // is expected to land on 3. "f2" is the tag FragmentStateAdapter gives the fragment for
        // item id 2, which is how the community fragment is found here.
        for (int page = 3; page >= 0; page--) {
            d.getOnBackPressedDispatcher().onBackPressed();
            idle(500);
            assertEquals(page, d.binding.viewpager.getCurrentItem());
            if (page == 2) {
                View greeting = d.getSupportFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.communityWelcomeView);
                assertEquals(View.VISIBLE, greeting.getVisibility());
            }
        }
        // A back press on the home page must move the task to the background rather than finish
        // the activity, hence isFinishing stays false.
        d.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(d.isFinishing());
    }

    @Test
    public void dismissedBannerStaysHiddenUntilItsTextChanges() {
        onboarded("fr", "student", "preparatory");
        DashboardActivity d = open();
        assertEquals(View.VISIBLE, d.binding.announcementCard.getVisibility());
        d.binding.announcementClose.performClick();
        assertEquals(View.GONE, d.binding.announcementCard.getVisibility());
        // Fetching the same announcement text again must not bring back a card the user has
        // closed.
        networkBack(d);
        assertEquals(View.GONE, d.binding.announcementCard.getVisibility());

        // A different announcement text counts as a new announcement, so the card shows again even
        // after the earlier dismissal.
        StandIn.setConfig("globalAnnouncementText", "Inscriptions ouvertes");
        networkBack(d);
        assertEquals(View.VISIBLE, d.binding.announcementCard.getVisibility());
        assertEquals("Inscriptions ouvertes", d.binding.announcementText.getText().toString());

        // With the flag off, the card stays hidden whatever the stored text is.
        StandIn.setConfig("isGlobalAnnouncementShowing", false);
        networkBack(d);
        assertEquals(View.GONE, d.binding.announcementCard.getVisibility());
    }

    @Test
    public void updateDialogOnlyWhenNewerMandatoryAndWithinTheMaximum() {
        // installed 10: allowed 12, mandatory, max 11 -> the dialog
        onboarded("en", "student", "secondary").setAppVersionCode(10);
        StandIn.setConfig("allowed_version", 12);
        StandIn.setConfig("isMandatoryUpdate", true);
        StandIn.setConfig("mandatoryMaxVersion", 11);
        DashboardActivity d = open();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Update required", ((TextView) update.findViewById(R.id.sheetTitle)).getText().toString());
        assertFalse(shadowOf(update).isCancelable());
        update.findViewById(R.id.positiveButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + d.getPackageName(),
                shadowOf(d).getNextStartedActivity().getDataString());

        // Counts the dialogs shown so far; every variant below must show none, so the count has to
        // be unchanged at the end.
        int shown = ShadowDialog.getShownDialogs().size();
        // The installed version 10 is above a maximum of 9, so the dialog must not show even
        // though 12 is newer and the update is mandatory.
        StandIn.setConfig("mandatoryMaxVersion", 9);      // installed above the maximum
        networkBack(d);
        StandIn.setConfig("mandatoryMaxVersion", 11);
        StandIn.setConfig("isMandatoryUpdate", false);    // not mandatory
        networkBack(d);
        StandIn.setConfig("isMandatoryUpdate", true);
        StandIn.setConfig("allowed_version", 10);         // nothing newer
        networkBack(d);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void levelChangeSwapsThePushTopic() {
        AppPreferences prefs = onboarded("ar", "student", "elementary");
        // the stored language shows: the tabs in Arabic
        assertEquals("المجتمع", open().binding.tabLayout.getTabAt(2).getText().toString());
        // The topic name comes from the level, e.g. elementary gives "ElementaryUsers".
        assertEquals("ElementaryUsers", prefs.getSubscribedTo());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("ElementaryUsers"));

        // the level changed in the settings from home; the app restarts on the dashboard
        prefs.setUserLevel("secondary");
        // Opening the dashboard again with the new level must both subscribe to the new topic and
        // unsubscribe from the old one, which the two asserts below check.
        open();
        assertEquals("SecondaryUsers", prefs.getSubscribedTo());
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("ElementaryUsers"));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("SecondaryUsers"));
    }
}
