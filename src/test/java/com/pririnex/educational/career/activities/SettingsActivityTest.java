/*
 * Drives SettingsActivity under Robolectric and checks what it writes to the "AppFiles"
 * preferences and how the screen answers each tap. Each test builds the activity through open(),
 * then moves the paused main looper forward with idle() after every click, because page moves,
 * animations and recreations only run as simulated time passes. After anything that replaces the
 * activity instance (a locale or night-mode change, or controller.recreate()), the binding must be
 * read again through screen(), since the old one belongs to a destroyed instance. The @Before and
 * @After hooks keep night-mode state from carrying over between tests.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Vibrator;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.webkit.WebSettingsCompat;

import com.pririnex.educational.career.R;

import java.time.Duration;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.binding.ActivitySettingsBinding;

/** J2: the five onboarding pages, the first-use sheet, then the dashboard; opened from Home, no change just closes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Reads the same "AppFiles" file the activity writes, so assertions see the choices it saved;
     * mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("AppFiles", 0);
    /**
     * Set by open() and torn down by close(); it stays null in a test that never opened the
     * activity.
     */
    private ActivityController<SettingsActivity> controller;

    /**
     * A night-mode change recreates every live AppCompat activity, also those earlier tests left
     * undestroyed (a recreated dashboard restarts the app): this test's changes reach its own only.
     */
    @Before
    public void onlyThisTestsActivities() {
        ReflectionHelpers.<Collection<?>>getStaticField(AppCompatDelegate.class, "sActivityDelegates").clear();
    }

    @After
    public void close() {
        // Runs the lifecycle down to destroy so the activity is no longer live for later tests;
        // the null check covers a test that failed before open().
        if (controller != null) controller.pause().stop().destroy();
        // Resets the process-wide mode that the theme step sets to MODE_NIGHT_YES, so the next
        // test starts out following the system.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs every message and animation
        // frame that falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ActivitySettingsBinding open(Intent intent) {
        // setup() runs create, start, resume and visible in order, and the intent's extras, such
        // as from=home, reach the activity here.
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        idle(600);
        return screen();
    }

    /** The binding of the current instance (a recreate replaces it). */
    private ActivitySettingsBinding screen() {
        // Reads the private "binding" field from whatever instance the controller holds at call
        // time.
        return ReflectionHelpers.getField(controller.get(), "binding");
    }

    /**
     * Pages are indexed 0 to 4: language, user type, level, theme, storage permission; the
     * asserted page index is checked after each step.
     */
    @Test
    public void onboardingSavesEachChoiceThenShowsTheFirstUseNoteAndTheDashboard() {
        ActivitySettingsBinding page = open(new Intent());

        // language: stored, the screen comes back in French and moves on by itself
        page.page1.card2.performClick();
        // A longer wait than other steps, and the binding is read again because the French screen
        // is a new instance.
        idle(1000);
        page = screen();
        assertEquals("fr", prefs.getString("app_locale", ""));
        // Language and country are stored under two separate keys.
        assertEquals("FR", prefs.getString("app_locale_country", ""));
        assertEquals("fr", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals("Qui êtes-vous ?", page.titleText.getText().toString());
        // back to the languages, then turned: the screen stays there until Continue
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        idle(600);
        // controller.recreate() saves and restores instance state the way a rotation would; the
        // page must come back as 0, not move on to 1.
        controller.recreate();
        idle(1000);
        page = screen();
        assertEquals(0, page.viewPager.getCurrentItem());
        page.btnContinue.performClick();
        idle(600);

        // A card tap both stores the choice and advances the pager, so pages 1 and 2 need no
        // Continue.
        page.page2.card2.performClick(); // parent
        idle(600);
        assertEquals("parent", prefs.getString("userType", ""));
        page.page3.thirdCard.performClick(); // secondary
        idle(600);
        assertEquals("secondary", prefs.getString("user_lvl", ""));
        assertEquals(3, page.viewPager.getCurrentItem());

        // theme: dark, applied at once
        page.page4.secondCard.performClick();
        idle(600);
        page = screen();
        // The flag is stored as the string "true", not as a boolean.
        assertEquals("true", prefs.getString("isDarkThemeEnabled", ""));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Checks the recreated activity's own configuration, not only the global default mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                controller.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // Unlike the other choice pages, picking a theme leaves the pager on page 3.
        assertEquals(3, page.viewPager.getCurrentItem());
        page.btnContinue.performClick();
        idle(600);
        assertEquals(4, page.viewPager.getCurrentItem());

        // storage permission granted: onboarding finishes with the first-use sheet, then the dashboard
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        page.btnContinue.performClick();
        idle(600);
        // Confirming the sheet clears isFirstUse (read with a default of true) and finishes the
        // activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle(300);
        assertEquals(false, prefs.getBoolean("isFirstUse", true));
        assertTrue(controller.get().isFinishing());
        // the dashboard in the dark theme: its personal-space WebView darkens pages
        DashboardActivity dashboard = (DashboardActivity) AppStart.next(controller.get());
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                dashboard.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // requireView throws if the fragment tagged "f1" has no view yet.
        WebView portal = dashboard.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.webview);
        assertTrue(WebSettingsCompat.isAlgorithmicDarkeningAllowed(portal.getSettings()));
    }

    @Test
    public void continueWithoutALevelVibratesShakesAndStays() throws Exception {
        ActivitySettingsBinding page = open(new Intent());
        page.btnContinue.performClick(); // language kept
        idle(600);
        page.btnContinue.performClick(); // user type kept
        idle(600);
        assertEquals(2, page.viewPager.getCurrentItem());

        // Page 2 has no level chosen, so this Continue is refused.
        page.btnContinue.performClick();
        // Read right after the click with no idle, so the 100 ms vibration is started within the
        // click itself.
        assertEquals(100L, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        // the level cards shake: a translationX animator runs on their holder
        Object handler = ReflectionHelpers.callStaticMethod(Class.forName("android.animation.AnimationHandler"), "getInstance");
        List<?> running = ReflectionHelpers.getField(handler, "mAnimationCallbacks");
        assertTrue(running.stream().anyMatch(a -> a instanceof ObjectAnimator
                && ((ObjectAnimator) a).getTarget() == page.page3.levelsSelectorsHolder
                && ((ObjectAnimator) a).getPropertyName().equals("translationX")));
        idle(600);
        assertEquals(2, page.viewPager.getCurrentItem());
        // Nothing was stored, so the default "" comes back.
        assertEquals("", prefs.getString("user_lvl", ""));
    }

    @Test
    public void openedFromHomeWithNothingChangedJustCloses() {
        // Seeds a level and a language as if setup had been done before; commit() writes
        // synchronously before the activity starts.
        prefs.edit().putString("user_lvl", "elementary").putString("app_locale", "en").commit();
        open(new Intent().putExtra("from", "home"));
        // No idle is needed: the back press finishes the activity within its own callback.
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // No other activity was started on closing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
