package app.community;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.Dashboards;
import com.pririnex.educational.career.activities.MainActivity;

import app.binding.CommunityFragmentBinding;
import app.util.AppPreferences;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

/** Test support: the app started as a returning user would start it, up to the community tab. */
final class CommunityScreen {
    /**
     * Set by open(). Tests replace binding after the fragment's view is rebuilt.
     */
    FragmentActivity dashboard;
    CommunityFragment fragment;
    CommunityFragmentBinding binding;
    /**
     * Kept so close() can take the dashboard through pause, stop and destroy.
     */
    private ActivityController<? extends Activity> controller;

    /** A user who chose English and the level in the settings (J2) and saved the profile with Google sign-in (J18). */
    static String signedInUser(String level, boolean profileDone) {
        // Reset right after start, so each test begins from the data files whatever an earlier
        // test changed.
        StandIn.start();
        StandIn.reset();
        AppPreferences prefs = EduCareerApplication.getAppState();
        prefs.saveLocale("en", "US");
        prefs.setUserLevel(level);
        prefs.setUserType("student");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Signed out first so a user never inherits the previous test's session.
        FirebaseAuth.getInstance().signOut();
        // A user without a profile stays signed out, and the caller gets a null uid.
        if (!profileDone) return null;
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-token-sara", null));
        // The uid from this sign-in is stored in the prefs and built into the image URL, so both
        // match the auth user.
        String uid = FirebaseAuth.getInstance().getUid();
        prefs.setUserId(uid);
        prefs.setUsername("Sara Alami");
        prefs.setUserCity("Rabat");
        prefs.setUserBirthYear(2008);
        prefs.setUserInterest("2");
        prefs.setUserAbout("Bonjour");
        prefs.setUserImage("https://app-backend.example/apps/educationalcareer/community/media/users_pfps/user_image_" + uid + ".jpg");
        return uid;
    }

    /** MainActivity, then the Dashboard it opens, then the community tab (page 2). */
    CommunityScreen open() throws Exception {
        // Cleared before every open so the client is built again with the pins of this test's
        // served data.
        resetSharedClient();
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        Activity main = launch.get();
        List<Intent> next = new ArrayList<>();
        // Each poll appends the next started intent, and the wait ends once the last one is
        // non-null, which is the screen MainActivity chose.
        waitFor(() -> next.add(shadowOf(main.getApplication()).getNextStartedActivity()) && next.get(next.size() - 1) != null);
        Intent intent = next.get(next.size() - 1);
        // Builds whichever activity MainActivity started, with its intent, rather than a fixed
        // class.
        controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        dashboard = (FragmentActivity) controller.get();
        // Set before the tab is shown, so the clone check reads a device path from the start.
        filesDir(PHONE_FILES);
        ((ViewPager2) dashboard.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        idle(500);
        fragment = (CommunityFragment) dashboard.getSupportFragmentManager().findFragmentByTag("f2");
        // The binding field is private, so it is read by reflection.
        Field f = CommunityFragment.class.getDeclaredField("binding");
        f.setAccessible(true);
        binding = (CommunityFragmentBinding) f.get(fragment);
        return this;
    }

    /** A phone's files folder; a cloner app nests the package folder deeper. */
    static final String PHONE_FILES = "/data/user/0/com.pririnex.educational.career/files";
    static final String CLONED_FILES = "/data/user/0/com.lbe.parallel.intl/parallel_intl/0/com.pririnex.educational.career/files";

    /**
     * Robolectric keeps app data under a long temp folder, which the app's clone check
     * (AppUtils.isShortFilesPath) reads as a cloned install: give the screen the folder a device has.
     */
    void filesDir(String path) {
        Context base = dashboard.getBaseContext();
        // Wraps the old base context, so only getFilesDir changes and every other call goes
        // through unchanged.
        ReflectionHelpers.setField(ContextWrapper.class, dashboard, "mBase", new ContextWrapper(base) {
            @Override
            public File getFilesDir() {
                return new File(path);
            }
        });
    }

    /** Leaves the app: the tab's view goes, and with it the chat socket. */
    void close() {
        // Null when open() did not get as far as building the dashboard.
        if (controller != null) controller.pause().stop().destroy();
        idle(100);
    }

    /** Closes the screen if one was opened, puts back the served data and signs the user out. */
    static void leave(CommunityScreen s) {
        if (s != null) s.close();
        // the other test classes read the served data as the data files give it
        StandIn.reset();
        FirebaseAuth.getInstance().signOut();
    }

    /** SharedHttpClient keeps one client per process with the pins read at its first request. */
    private static void resetSharedClient() throws Exception {
        // Clearing the static field makes the next request build a fresh client.
        Field shared = app.net.SharedHttpClient.class.getDeclaredField("instance");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    void tapConnect() {
        binding.connectButton.performClick();
    }

    String title() {
        return binding.loadingTitle.getText().toString();
    }

    String description() {
        return binding.loadingDescription.getText().toString();
    }

    static void idle(long ms) {
        Dashboards.idle(ms);
    }

    static void waitFor(BooleanSupplier done) {
        Dashboards.await(done);
        // The short idle after the condition lets work queued by the change run before the test
        // asserts.
        idle(10);
    }

    /** The texts shown in the chat list. */
    List<String> shownTexts() {
        return texts(binding.recyclerView);
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** Types the text and taps send. */
    void send(String text) {
        binding.inputLayout.messageInput.setText(text);
        binding.inputLayout.sendButton.performClick();
        idle(100);
    }

    private static void collect(View v, List<String> out) {
        // A hidden view is skipped with all its children, so only what a user sees is collected.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
