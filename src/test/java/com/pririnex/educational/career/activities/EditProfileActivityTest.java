/*
 * Drives the profile editor opened from the dashboard's community page under Robolectric. Each
 * test signs out of Firebase, opens the dashboard, taps the avatar and builds EditProfileActivity
 * from the intent the dashboard started for a result. Helpers answer the photo picker through
 * receiveResult, fill the four text fields and tap Save. The tests then check Google Sign-In
 * replies, stored preferences, StandIn's received uploads and toasts. The fields dashboard, opened
 * and edit are set by open() and read by every helper, so open() must run first in each test.
 */
package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.chat.ChatViewModel;
import app.community.CommunityFragment;
import app.util.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

/** J18 from the dashboard's community menu: picture, fields, Google sign-in, Firebase, upload, result back to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    /** Google Sign-In's activities (GOOGLE_SIGN_IN, APPAUTH_SIGN_IN or NO_IMPL, per Play services on the device). */
    private static final String GOOGLE_SIGN_IN = "com.google.android.gms.auth.";
    /**
     * The dashboard's request for the editor: its intent builds the editor and later carries the
     * editor's result back to the dashboard.
     */
    private DashboardActivity dashboard;
    private ShadowActivity.IntentForResult opened;
    private EditProfileActivity edit;

    /**
     * Signing out first means each test starts with no Firebase session. Page 2 is selected
     * without smooth scroll and the looper idled before the click, so the avatar view is laid out
     * when it is tapped.
     */
    private void open() {
        FirebaseAuth.getInstance().signOut();
        dashboard = AppStart.dashboard("fr", "secondary");
        ((ViewPager2) dashboard.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        AppStart.idle(1000);
        dashboard.findViewById(R.id.userImg).performClick(); // the avatar menu, on the community page
        // Building the editor from the dashboard's own intent makes the screen receive exactly the
        // extras the dashboard sent.
        opened = nextForResult(dashboard, EditProfileActivity.class.getName());
        edit = Robolectric.buildActivity(EditProfileActivity.class, opened.intent).setup().get();
    }

    /** The next activity started for a result with this class name or action prefix (others started before are skipped), or null. */
    private static ShadowActivity.IntentForResult nextForResult(Activity from, String classOrAction) {
        // Each getNextStartedActivityForResult call removes one queued start, so non-matching
        // intents are dropped and no later call sees them. For example, with a picker request and
        // then a sign-in request queued, asking for GOOGLE_SIGN_IN discards the picker.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            String cls = next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName();
            // String.valueOf turns a null action into the text "null", so startsWith never throws.
            // The component class is tried first; a picker request, which has only an action,
            // matches by its ACTION_PICK_IMAGES prefix.
            if (classOrAction.equals(cls) || String.valueOf(next.intent.getAction()).startsWith(classOrAction)) return next;
        }
        return null;
    }

    /** The photo picker answers with a picture the user chose. */
    private void pickProfilePicture() throws Exception {
        // A real 320x320 PNG is written, so the editor copies a decodable picture and not an empty
        // file.
        File file = new File(edit.getCacheDir(), "me.png");
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(file);
        // The editor's copy goes into the UserProfile folder under the files directory. The wait
        // holds only at exactly one file, so a second leftover file would make it run until the
        // timeout.
        File copies = new File(edit.getFilesDir(), "UserProfile");
        AppStart.waitFor(() -> copies.list() != null && copies.list().length == 1);
        Thread.sleep(300); // the copy thread then hands the picture to the main thread
        // Idling after the sleep runs the message the copy thread posted to the main looper.
        AppStart.idle(300);
    }

    /**
     * Taps the picture holder, takes the ACTION_PICK_IMAGES request it started and answers it with
     * a file URI, in the same form as a picker result. If the tap started no picker, picker is
     * null and reading its intent throws.
     */
    private void pick(File file) {
        edit.findViewById(R.id.pickImageHolder).performClick();
        ShadowActivity.IntentForResult picker = nextForResult(edit, MediaStore.ACTION_PICK_IMAGES);
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Save is tapped straight after the four fields are set, so validation sees exactly these
     * strings. The 200 ms idle lets posted work run before the test reads errors or preferences.
     */
    private void fill(String name, String location, String year, String about) {
        ((TextView) edit.findViewById(R.id.inputUsername)).setText(name);
        ((TextView) edit.findViewById(R.id.inputLocation)).setText(location);
        ((TextView) edit.findViewById(R.id.inputAge)).setText(year);
        ((TextView) edit.findViewById(R.id.inputAbout)).setText(about);
        edit.findViewById(R.id.saveChanges).performClick();
        AppStart.idle(200);
    }

    /**
     * Full path for a new user: the name is stored upper-cased and the year as an int, then Google
     * Sign-In, Firebase, the upload and the result handed back to the dashboard.
     */
    @Test
    public void aNewUserSignsInUploadsAndTheDashboardShowsIt() throws Exception {
        open();
        pickProfilePicture();
        fill("yassine el amrani", "Rabat", "2008", "J'aime les maths");
        AppPreferences prefs = EduCareerApplication.getAppState();
        assertEquals("YASSINE EL AMRANI", prefs.getUsername());
        assertEquals("Rabat", prefs.getUserCity());
        assertEquals(2008, prefs.getUserBirthYear());

        // Google Sign-In answers with the account it signed in (its intent extras, as the real activity returns them)
        ShadowActivity.IntentForResult signIn = nextForResult(edit, GOOGLE_SIGN_IN);
        // The account's expiry is one hour past now in seconds. For example, a clock of
        // 1,700,000,000,000 ms gives 1,700,000,000 + 3,600 = 1,700,003,600.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"1098\",\"tokenId\":\"google-id-token-1098\",\"email\":\"yassine@example.com\","
                + "\"displayName\":\"Yassine\",\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600)
                + ",\"obfuscatedIdentifier\":\"o-1098\",\"grantedScopes\":[\"email\",\"profile\",\"openid\"]}");
        // These extra keys carry the account and status in the form the sign-in activity returns
        // them.
        shadowOf(edit).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // The checks below run only once the editor is finishing.
        AppStart.waitFor(edit::isFinishing);

        String uid = FirebaseAuth.getInstance().getUid();
        assertNotNull(uid);
        assertEquals(uid, prefs.getUserId());
        // The first received upload must be named users_pfps/user_image_ followed by the Firebase
        // uid, an underscore, digits and .jpg. The stored image name is that path without the
        // users_pfps/ folder.
        String uploaded = StandIn.received("upload").get(0);
        assertTrue(uploaded, uploaded.matches("users_pfps/user_image_" + uid + "_\\d+\\.jpg"));
        assertEquals(uploaded.substring("users_pfps/".length()), prefs.getUserImageName());
        // A non-null result shows StandIn holds content under the uploaded name.
        assertNotNull(StandIn.upload(uploaded));

        ShadowActivity result = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The editor's result code and intent are fed to the dashboard against its original
        // request, the route by which the dashboard gets the editor's answer.
        shadowOf(dashboard).receiveResult(opened.intent, result.getResultCode(), result.getResultIntent());
        ImageView avatar = dashboard.findViewById(R.id.userImg);
        // The wait ends at a drawable 200 px wide, not the 320 px picture that was picked, so it
        // checks for a resized picture on the avatar.
        AppStart.waitFor(() -> avatar.getDrawable() != null && avatar.getDrawable().getIntrinsicWidth() == 200);
        // f2 is the tag ViewPager2's FragmentStateAdapter gives the fragment at position 2, the
        // community page.
        CommunityFragment community = (CommunityFragment) dashboard.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(ChatViewModel.Page.GREETING_EXISTING_USER_PAGE, new ViewModelProvider(community).get(ChatViewModel.class).getPage().getValue());
    }

    /**
     * A one-word name fails validation: the username field shows its error, no username is stored
     * and no sign-in is started.
     */
    @Test
    public void aNameOfOneWordIsRefused() throws Exception {
        open();
        pickProfilePicture();
        fill("yassine", "Rabat", "2008", "");
        assertEquals(edit.getString(R.string.edit_profile_enter2_name),
                String.valueOf(((TextInputLayout) edit.findViewById(R.id.inputLayoutUsername)).getError()));
        assertEquals("", EduCareerApplication.getAppState().getUsername());
        // Null means every queued start was skipped without a sign-in request among them.
        assertNull(nextForResult(edit, GOOGLE_SIGN_IN));
    }

    /**
     * "2O08" has a capital letter O, so the year is not a number and the birth-date field shows
     * its error. No picture is picked in this test.
     */
    @Test
    public void aBirthYearThatIsNotANumberIsRefused() throws Exception {
        open();
        fill("yassine el amrani", "Rabat", "2O08", "");
        assertEquals(edit.getString(R.string.edit_profile_enter_birth_date),
                String.valueOf(((TextInputLayout) edit.findViewById(R.id.inputLayoutAge)).getError()));
        assertEquals("", EduCareerApplication.getAppState().getUsername());
    }

    /**
     * The first GIF is copied; the second points at a file that was never written, so its copy
     * fails. The first copy is then gone as well, so Save does not go on to sign-in.
     */
    @Test
    public void aSecondGifThatCannotBeCopiedLeavesNoPictureToUpload() throws Exception {
        open();
        EduCareerApplication.getPreferences().edit().putBoolean("store_premium", true).commit(); // GIFs are copied as they are
        File gif = new File(edit.getCacheDir(), "me.gif");
        Files.write(gif.toPath(), "GIF89a".getBytes());
        pick(gif);
        // The wait looks only at .gif files directly in the files directory and holds at exactly
        // one, the first copy.
        AppStart.waitFor(() -> edit.getFilesDir().list((dir, name) -> name.endsWith(".gif")).length == 1);
        Thread.sleep(300); // the copy thread then hands the picture to the main thread
        AppStart.idle(300);
        pick(new File(edit.getCacheDir(), "gone.gif")); // this one can no longer be read
        // The failed second copy shows up as the invalid-image toast.
        AppStart.waitFor(() -> edit.getString(R.string.community_message_failed_upload_img_invalid).equals(ShadowToast.getTextOfLatestToast()));
        fill("yassine el amrani", "Rabat", "2008", "");
        assertNull(nextForResult(edit, GOOGLE_SIGN_IN)); // the first copy is gone too, so Save asks for a picture
    }

    /**
     * A returning user with a stored id, name, city and image URL: the upload Save starts must
     * still update the stored image name after the editor is destroyed.
     */
    @Test
    public void anUploadEndingAfterTheScreenIsGoneIsStillSaved() throws Exception {
        open();
        // a user whose profile is saved: a new picture uploads as soon as Save is tapped
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google-token-yassine", null));
        String uid = FirebaseAuth.getInstance().getUid();
        AppPreferences prefs = EduCareerApplication.getAppState();
        prefs.setUserId(uid);
        prefs.setUsername("YASSINE EL AMRANI");
        prefs.setUserCity("Rabat");
        prefs.setUserImage("https://app-backend.example/apps/educationalcareer/community/media/users_pfps/user_image_" + uid + ".jpg");
        // The editor is rebuilt after these preferences are written, so its setup sees the saved
        // profile instead of the empty one present when open() built it.
        ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class, opened.intent).setup();
        edit = screen.get();
        pickProfilePicture();
        edit.findViewById(R.id.saveChanges).performClick();
        screen.pause().stop().destroy(); // e.g. the phone is turned while the upload runs
        // The seeded URL's file name has no underscore after the uid. Once the upload's result is
        // stored, the name gains it, as in user_image_ followed by the uid, an underscore and
        // digits.
        AppStart.waitFor(() -> prefs.getUserImageName().startsWith("user_image_" + uid + "_"));
    }
}
