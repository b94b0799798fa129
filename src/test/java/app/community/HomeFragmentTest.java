/*
 * Checks the dashboard's home page: each card opens its pager tab, an activity, a sheet or a
 * dialog, and the BAC, premium and sponsored cards follow the config. The Dashboards helpers save
 * the onboarding choices and open the dashboard. card finds views inside the fragment tagged "f0",
 * and tap clicks one, calls idle(500) and returns the next activity the dashboard started.
 * StandIn.reset runs after each test, since tests change config values.
 */
package app.community;

import static com.pririnex.educational.career.activities.Dashboards.await;
import static com.pririnex.educational.career.activities.Dashboards.idle;
import static com.pririnex.educational.career.activities.Dashboards.networkBack;
import static com.pririnex.educational.career.activities.Dashboards.onboarded;
import static com.pririnex.educational.career.activities.Dashboards.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.BacActivity;
import com.pririnex.educational.career.activities.DashboardActivity;
import com.pririnex.educational.career.activities.PremiumActivity;
import com.pririnex.educational.career.activities.SettingsActivity;
import com.pririnex.educational.career.activities.SupportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** J5: the home page of the dashboard, its cards and the config's cards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeFragmentTest {
    /**
     * Set by each test from open() before card or tap is used.
     */
    private DashboardActivity d;

    @After
    public void reset() {
        StandIn.reset();
    }

    private View card(int id) {
        // requireView throws if the home fragment has no view, so a lookup made before the page
        // exists fails at once.
        return d.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(id);
    }

    private Intent tap(int id) {
        card(id).performClick();
        idle(500);
        // Returns null when the click started no activity, as for the tab cards, whose result is
        // ignored.
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void everyCardOpensItsTabOrScreen() {
        onboarded("en", "student", "secondary");
        d = open();
        int[] tabCards = {R.id.dock0, R.id.dock1, R.id.dock2, R.id.dock3};
        // Card i of dock0 to dock3 must switch the pager to item i + 1, so dock2 shows item 3;
        // item 0 is the home page that holds these cards.
        for (int i = 0; i < 4; i++) {
            tap(tabCards[i]);
            assertEquals(i + 1, d.binding.viewpager.getCurrentItem());
        }
        assertEquals(BacActivity.class.getName(), tap(R.id.dock4).getComponent().getClassName());
        assertEquals(SupportActivity.class.getName(), tap(R.id.dock6).getComponent().getClassName());
        Intent settings = tap(R.id.dock7);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Settings is told through the from extra that it was opened from home.
        assertEquals("home", settings.getStringExtra("from"));
        assertEquals(PremiumActivity.class.getName(), tap(R.id.dock11).getComponent().getClassName());

        tap(R.id.dock5);
        // The notes card opens a NotesBottomSheet under the tag "notes", and dismissNow closes it
        // synchronously before the next card is tapped.
        assertTrue(d.getSupportFragmentManager().findFragmentByTag("notes") instanceof NotesBottomSheet);
        ((NotesBottomSheet) d.getSupportFragmentManager().findFragmentByTag("notes")).dismissNow();

        // rate: four stars or more opens the store page
        tap(R.id.dock8);
        // The rating dialog is taken as the most recent dialog, and a rating of 5 meets the
        // four-star rule noted above.
        Dialog rate = ShadowDialog.getLatestDialog();
        ((android.widget.RatingBar) rate.findViewById(R.id.ratingBar)).setRating(5);
        rate.findViewById(R.id.positiveButton).performClick();
        // The store link ends with this app's package name, read from the activity.
        assertEquals("https://play.google.com/store/apps/details?id=" + d.getPackageName(),
                shadowOf(d).getNextStartedActivity().getDataString());
        // contact us
        tap(R.id.dock9);
        ShadowDialog.getLatestDialog().findViewById(R.id.button).performClick();
        assertEquals("https://vendor.example/apps/app/scripts/goto/contact.html",
                shadowOf(d).getNextStartedActivity().getDataString());

        // the sponsored card from the config
        assertEquals(View.VISIBLE, card(R.id.sponsoredAd).getVisibility());
        assertEquals("Cours de soutien", ((TextView) card(R.id.sponsor_title)).getText().toString());
        assertEquals("Des vidéos pour réviser chaque matière.", ((TextView) card(R.id.sponsor_desc)).getText().toString());
        assertEquals("Découvrir", ((TextView) card(R.id.sponsor_button_go)).getText().toString());
        ImageView image = (ImageView) card(R.id.sponsor_img);
        // The sponsored image is awaited because it can appear later than the card's texts.
        await(() -> image.getDrawable() != null);
        assertEquals("https://soutiensco.men.gov.ma/", tap(R.id.sponsor_button_go).getDataString());
        // The info button only shows a toast and starts nothing.
        tap(R.id.moreInfo);
        assertEquals(d.getString(R.string.sponsor_info), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bacPremiumAndSponsoredCardsFollowTheConfig() {
        onboarded("fr", "parent", "preparatory");
        d = open();
        // a parent sees the BAC card at any level
        assertEquals(View.VISIBLE, card(R.id.dock4).getVisibility());
        // With the config's default values, all three config-driven cards are visible.
        assertEquals(View.VISIBLE, card(R.id.dock11).getVisibility());
        assertEquals(View.VISIBLE, card(R.id.sponsoredAd).getVisibility());

        // The three flags are turned off, and after networkBack(d) the cards must be GONE.
        StandIn.setConfig("isBacResultsShowing", false);
        StandIn.setConfig("isStoreAvailable", false);
        StandIn.setConfig("isHomePageAdShowing", false);
        networkBack(d);
        assertEquals(View.GONE, card(R.id.dock4).getVisibility());
        assertEquals(View.GONE, card(R.id.dock11).getVisibility());
        assertEquals(View.GONE, card(R.id.sponsoredAd).getVisibility());
        // The fixed cards stay in the layout while the config-driven ones are hidden.
        assertNotNull(card(R.id.dock0));
    }
}
