/*
 * Edits the user's profile (name, city, birth year, interest, about text, profile image and cover
 * image) and hands the outcome back to the calling screen as a result intent. onCreate binds the
 * views, fills the form from UserSession and sets the lower birth-year bound from the user type. A
 * pick runs through launchImagePicker, onImagePickResult, processPickedImage and then
 * saveImageFile on a worker thread, which stores a local copy and marks that slot picked. On save,
 * validateAndSave checks the fields and writes them to AppPreferences; a new user then goes
 * through Google and Firebase sign-in before the profile upload, while an existing user uploads
 * only the images picked. Uploads run profile first, then cover, and end in returnResult; the
 * picked flags, the local paths and isPickingProfileImage are the state all these steps share.
 */
package com.pririnex.educational.career.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.dialog.DialogHelper;

import app.social.UserSession;

import app.shared.AppUtils;
import app.shared.FileUtils;
import app.shared.UiUtils;

import app.net.HttpClient;
import app.net.ProgressHelper;

import app.util.AppPreferences;
import app.util.ContentModerator;

import app.anim.AnimUtils;

import java.time.Year;
import java.util.Objects;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.binding.EditProfileBinding;

import app.base.BaseActivity;

public class EditProfileActivity extends BaseActivity {
    private EditProfileBinding binding;
    private Activity context;
    private UserSession userSession;
    /**
     * Set by saveImageFile to the local copy of the picked cover; it starts empty, while
     * profileImagePath starts null.
     */
    private String coverImagePath = "";
    /**
     * Set true by showPickedImage once the local copy exists, and again after a successful upload;
     * set false when a new cover pick starts.
     */
    private boolean isCoverImagePicked;
    private String profileImagePath;
    private boolean isProfileImagePicked;
    private DialogHelper dialogHelper;
    private FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;
    private Vibrator vibrator;
    private HttpClient uploader;
    /**
     * Replaced in populateForm by userSession.isProfileIncomplete(); true sends a save through
     * Google sign-in before any upload.
     */
    private boolean isNewUser = true;
    /**
     * Which slot the current pick fills; launchImagePicker sets it, and processPickedImage,
     * saveImageFile and showPickedImage read it later.
     */
    private boolean isPickingProfileImage;
    /**
     * Position chosen in the interest dropdown: 0 is "meet new people" and 1 is "education",
     * following the adapter order in populateForm.
     */
    private int selectedIndex = 0;
    /**
     * Lower bound for the birth year, set in populateForm from the user type; 0 means no lower
     * bound.
     */
    private int minBirthYear = 0;

    public ActivityResultLauncher<Intent> googleSignInLauncher;
    ActivityResultLauncher<Intent> imagePickerLauncher;
    private final ActivityResultLauncher<String[]> permissionLauncher;
    {
        // The launchers are registered in an instance initializer, so they exist before the
        // activity is started, which registerForActivityResult requires.
        googleSignInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onGoogleSignInResult
        );

        imagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onImagePickResult
        );

        // When permission is granted, onPermissionResult launches the picker again for the slot
        // that was being picked.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult
        );
    }


    private void scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    private void onShowAdditionalInfoClick(View v) {
        binding.showAdditionalInfo.setVisibility(View.GONE);
        binding.viewAdditionalInfo.setVisibility(View.VISIBLE);

        // The scroll is posted 350 ms later so the newly visible section has been laid out and
        // fullScroll reaches its real bottom.
        new Handler(Looper.getMainLooper()).postDelayed(
                this::scrollToBottom, 350);
    }

    private void onInterestSelected(AdapterView<?> parent, View view, int position, long id) {
        selectedIndex = position;
    }

    /**
     * This and the next two watchers clear their field's error as soon as the text changes; the
     * input itself is ignored.
     */
    private void clearNameError(String input) {
        binding.inputLayoutUsername.setError(null);
    }

    private void clearBirthDateError(String input) {
        binding.inputLayoutAge.setError(null);
    }

    private void clearLocationError(String input) {
        binding.inputLayoutLocation.setError(null);
    }


    /**
     * validateAndSave turned the loading dialog on before the launch, and every failure path here
     * clears it through onGoogleSignInFailed.
     */
    private void onGoogleSignInResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            onGoogleSignInFailed(result);
            return;
        }

        Intent data = result.getData();
        if (data == null) {
            onGoogleSignInFailed(result);
            return;
        }

        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        try {
            // getResult(ApiException.class) throws ApiException when the sign-in task failed,
            // which sends control to the catch.
            firebaseAuthWithGoogle(task.getResult(ApiException.class));
        } catch (ApiException e) {
            String failedAuthMessage = "Couldn't sign in with Google due to: " + e.getMessage();
            onGoogleSignInFailed(result);
        }
    }

    private void onGoogleSignInFailed(ActivityResult result) {
        String failedAuthMessage = "Couldn't sign in with Google. " +
                "Known info: " +
                "Result code : " + result.getResultCode();

        // The user always sees the same generic message, whatever the result code.
        dialogHelper.showError(getString(R.string.edit_profile_auth_failed));
        dialogHelper.setLoading(false);
    }

    private void showInvalidImageMessage() {
        dialogHelper.showError(context.getString(R.string.community_message_failed_upload_img_invalid));
    }

    private void onImagePickResult(ActivityResult result) {
        // A cancelled pick returns without any message; only an OK result with no data counts as
        // an invalid image.
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Intent data = result.getData();
        if (data == null) {
            showInvalidImageMessage();
            return;
        }

        // The failure callback is run on the main thread by saveImageFile if copying the image
        // throws.
        processPickedImage(data.getData(), this::showInvalidImageMessage);
    }

    private void onPermissionResult(Map<String, Boolean> permissions) {
        // One granted permission is enough: if two are requested and one is denied, the pick still
        // goes ahead; an empty map counts as denied.
        boolean granted = permissions.containsValue(Boolean.TRUE);
        if (!granted) {
            dialogHelper.showPermissionDenied("storage");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Picks again for the slot recorded in isPickingProfileImage before the permission
        // request.
        launchImagePicker(isPickingProfileImage);
    }

    private void launchGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        googleSignInLauncher.launch(signInIntent);
    }

    /**
     * On Android 13 and later, the system photo picker is tried first because it needs no storage
     * permission; if nothing handles it, control falls through to ACTION_OPEN_DOCUMENT when media
     * permission is held, or to a permission request otherwise.
     */
    private void launchImagePicker(boolean isForProfile) {
        // Stored before any launch, because the result callbacks read it to know which slot the
        // image belongs to.
        isPickingProfileImage = isForProfile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                pickIntent.setType("image/*");
                imagePickerLauncher.launch(pickIntent);
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }

        if (UiUtils.hasMediaPermission(context)) {
            Intent openDocumentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            openDocumentIntent.setType("image/*");
            openDocumentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            openDocumentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imagePickerLauncher.launch(openDocumentIntent);
        } else {
            permissionLauncher.launch(UiUtils.getMediaPermissions());
        }
    }

    /**
     * The checks run in a fixed order (about text, empty name, invalid name, empty location, birth
     * year range) and only the first failure is shown; the values are saved only when all pass.
     */
    private void validateAndSave() {
        AppPreferences appPrefs = EduCareerApplication.getAppState();

        // The name is upper-cased and trimmed before it is checked and saved; the location text is
        // taken as typed, without trimming.
        String names = Objects.requireNonNull(binding.inputUsername.getText()).toString().toUpperCase().trim();
        String place = binding.inputLocation.getText().toString();
        String desc = Objects.requireNonNull(binding.inputAbout.getText()).toString().trim();
        String birthDate = Objects.requireNonNull(binding.inputAge.getText()).toString();

        // Used only when an existing user saves without picking any image.
        boolean hasProfileImage = !userSession.getProfileImageName().isEmpty();
        // The youngest allowed birth year is six years before the current year.
        int maxBirthYear = Year.now().getValue() - 6;
        int birthYear = 0;

        // An empty field or the literal "xxxx" leaves birthYear at 0, and 0 is what gets saved.
        // Any other non-numeric text gives -1, which the birth year check below refuses.
        if (!birthDate.isEmpty() && !birthDate.equals("xxxx")) {
            try {
                birthYear = Integer.parseInt(birthDate);
            } catch (NumberFormatException e) {
                birthYear = -1;
            }
        }

        // Moderation of the about text comes first, so a banned text blocks the save even when
        // other fields are also wrong.
        if (ContentModerator.containsProhibitedWord(desc)
                || ContentModerator.containsOffensiveWord(desc)) {
            dialogHelper.showError(context.getString(R.string.community_message_banned_about));
        } else if (names.isEmpty()) {
            binding.inputLayoutUsername.setError(getString(R.string.edit_profile_enter_name));
            vibrator.vibrate(100);
            binding.scrollView.fullScroll(View.FOCUS_UP);
        } else if (isInvalidName(names)) {
            binding.inputLayoutUsername.setError(getString(R.string.edit_profile_enter2_name));
            vibrator.vibrate(100);
            binding.scrollView.fullScroll(View.FOCUS_UP);
        } else if (place.isEmpty()) {
            binding.inputLayoutLocation.setError(getString(R.string.edit_profile_enter_location));
            vibrator.vibrate(100);
        } else if (!birthDate.isEmpty() && (birthYear < minBirthYear || birthYear > maxBirthYear)) {
            binding.inputLayoutAge.setError(getString(R.string.edit_profile_enter_birth_date));
            vibrator.vibrate(100);
        } else {
            UiUtils.toggleKeyboard(context);
            appPrefs.setUsername(names);
            appPrefs.setUserCity(place);
            appPrefs.setUserBirthYear(birthYear);
            // The interest is stored as the index in string form, "0" or "1".
            appPrefs.setUserInterest("" + selectedIndex);
            appPrefs.setUserAbout(desc);

            // A new user must have picked a profile image: without one, the picker shakes; with
            // one, sign-in starts and the upload waits until Firebase sign-in succeeds.
            if (isNewUser) {
                if (!isProfileImagePicked) {
                    shakeAndVibrate(binding.pickImageHolder);
                } else {
                    dialogHelper.setLoading(true);
                    launchGoogleSignIn();
                }
            } else {
                // Only one upload is started here: the profile upload chains the cover itself when
                // one was picked, and the cover is uploaded alone only when no profile image was
                // picked.
                if (isProfileImagePicked) {
                    uploadProfileImage();
                    dialogHelper.setLoading(true);
                } else if (isCoverImagePicked) {
                    uploadCoverImage();
                    dialogHelper.setLoading(true);
                } else {
                    // With nothing picked, the save finishes only if the session already has a
                    // profile image.
                    if (!hasProfileImage) {
                        shakeAndVibrate(binding.pickImageHolder);
                    } else {
                        returnResult(false, false);
                    }
                }
            }
        }
    }

    /**
     * Scrolls to the top first so the shaken view is on screen.
     */
    private void shakeAndVibrate(View v) {
        binding.scrollView.fullScroll(View.FOCUS_UP);
        AnimUtils.shake(v);
        vibrator.vibrate(100);
    }

    private void uploadCoverImage() {
        // The name joins the saved user id and the time in seconds, for example id 42 at second
        // 1234 gives "user_cover_42_1234.jpg".
        String uniqueImgName = "user_cover_" + userSession.getSavedUserId() + "_" + UiUtils.getCurrentTimeSeconds() + ".jpg";
        uploader.uploadFile(
                uniqueImgName, coverImagePath, "https://app-backend.example/apps/educationalcareer/community/scripts/upload_media.php?file_type=pfp",
                new HttpClient.UploadListener() {
                    @Override
                    public void onProgress(long uploadedBytes, long totalBytes) {
                        ProgressHelper.notifyProgress(this, uploadedBytes, totalBytes);
                    }

                    @Override
                    public void onComplete() {
                        try {
                            // The stored URL joins the media folder with the same uniqueImgName
                            // that was sent in the upload.
                            String imageUrl = "https://app-backend.example/apps/educationalcareer/community/media/users_pfps/" + uniqueImgName;
                            EduCareerApplication.getAppState().setUserCover(imageUrl);
                            isCoverImagePicked = true;
                            // The upload is kept, but a closed screen has no result to return.
                            if (isDestroyed()) return;
                            // From the profile chain, isProfileImagePicked is true, so both images
                            // are reported changed; a cover-only upload happens only when no
                            // profile was picked, so it reports the profile as unchanged.
                            returnResult(isProfileImagePicked, true);
                        } catch (Exception e) {
                            // Any exception here is sent to Crashlytics and the loading dialog is
                            // hidden, so the screen stays open.
                            FirebaseCrashlytics.getInstance().recordException(e);
                            dialogHelper.setLoading(false);
                            e.toString();
                        }
                    }

                    @Override
                    public void onError(String errorMessage, int responseCode) {
                        String failedImgUploadInfo =
                                "Failed to upload cover image.\n" +
                                        "Known information:\n" +
                                        "- Image name: " + uniqueImgName + "\n" +
                                        "- Image path: " + coverImagePath + "\n" +
                                        "- Exception message: " + errorMessage;

                        // The check comes first because onDestroy nulls dialogHelper and context.
                        if (isDestroyed()) return;
                        dialogHelper.setLoading(false);
                        // HTTP 403 gets its own message; any other failure code gets the generic
                        // upload failure message.
                        if (responseCode == 403)
                            dialogHelper.showError(context.getString(R.string.msg_upload_failed_not_secure));
                        else
                            dialogHelper.showError(context.getString(R.string.community_send_image_failed));
                    }
                }
        );
    }

    /**
     * Called from validateAndSave for an existing user and from onFirebaseSignInSuccess for a new
     * one.
     */
    private void uploadProfileImage() {
        String uniqueImgName = "user_image_" + userSession.getSavedUserId() + "_" + UiUtils.getCurrentTimeSeconds() + ".jpg";
        uploader.uploadFile(
                uniqueImgName, profileImagePath, "https://app-backend.example/apps/educationalcareer/community/scripts/upload_media.php?file_type=pfp",
                new HttpClient.UploadListener() {
                    @Override
                    public void onProgress(long uploadedBytes, long totalBytes) {
                        ProgressHelper.notifyProgress(this, uploadedBytes, totalBytes);
                    }

                    @Override
                    public void onComplete() {
                        try {
                            String imageUrl = "https://app-backend.example/apps/educationalcareer/community/media/users_pfps/" + uniqueImgName;
                            EduCareerApplication.getAppState().setUserImage(imageUrl);
                            isProfileImagePicked = true;
                            // The upload is kept, but a closed screen chains no cover upload and
                            // has no result to return.
                            if (isDestroyed()) return;

                            // The cover is uploaded only after the profile upload succeeds, so a
                            // failed profile upload never sends the cover; the loading dialog
                            // stays on through the chain.
                            if (isCoverImagePicked) {
                                uploadCoverImage();
                            } else {
                                returnResult(true, false);
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            dialogHelper.setLoading(false);
                            e.toString();
                        }
                    }

                    @Override
                    public void onError(String errorMessage, int responseCode) {
                        String failedImgUploadInfo =
                                "Failed to upload profile image.\n" +
                                        "Known information:\n" +
                                        "- Image name: " + uniqueImgName + "\n" +
                                        "- Image path: " + profileImagePath + "\n" +
                                        "- Exception message: " + errorMessage;

                        if (isDestroyed()) return;
                        dialogHelper.setLoading(false);
                        if (responseCode == 403)
                            dialogHelper.showError(context.getString(R.string.msg_upload_failed_not_secure));
                        else
                            dialogHelper.showError(context.getString(R.string.community_send_image_failed));
                    }
                }
        );
    }

    /**
     * Called on back: deletes the local copies of both slots, but only for slots whose picked flag
     * is set.
     */
    private void deletePickedImages() {
        if (isProfileImagePicked) {
            FileUtils.deleteRecursively(profileImagePath);
            String deletedImageInfo = "Deleted already picked profile image at path: " + profileImagePath;
        }

        if (isCoverImagePicked) {
            FileUtils.deleteRecursively(coverImagePath);
            String deletedImageInfo = "Deleted already picked cover image at path: " + coverImagePath;
        }
    }


    /**
     * The result carries isNewUser, the picked flags with their local paths, and the changed flags
     * with the URLs read back from preferences.
     */
    private void returnResult(boolean isProfileChanged, boolean isCoverChanged) {
        dialogHelper.setLoading(false);
        Intent intent = new Intent();

        intent.putExtra("isNewUser", isNewUser);
        intent.putExtra("isProfilePicturePicked", isProfileImagePicked);
        if (isProfileImagePicked) {
            intent.putExtra("pickedProfilePicturePath", profileImagePath);
        }

        intent.putExtra("isCoverPicturePicked", isCoverImagePicked);
        if (isCoverImagePicked) {
            intent.putExtra("pickedCoverPicturePath", coverImagePath);
        }

        intent.putExtra("isProfilePictureChanged", isProfileChanged);
        if (isProfileChanged) {
            intent.putExtra("profilePictureUrl", EduCareerApplication.getAppState().getUserImageName());
            // The local copy of an uploaded slot is deleted here; the caller gets its URL instead.
            FileUtils.deleteRecursively(profileImagePath);
        }

        intent.putExtra("isCoverPictureChanged", isCoverChanged);
        if (isCoverChanged) {
            intent.putExtra("coverPictureUrl", EduCareerApplication.getAppState().getUserCoverName());
            FileUtils.deleteRecursively(coverImagePath);
        }

        setResult(Activity.RESULT_OK, intent);
        // The loading dialog is hidden first, then the screen finishes 400 ms later.
        AppUtils.postDelayed(400, this::finish);
    }


    /**
     * Only the saved cover name and the preview change; isCoverImagePicked and coverImagePath stay
     * as they are.
     */
    private void clearCoverImage() {
        EduCareerApplication.getAppState().setUserCover("");
        binding.deleteCoverPicture.setVisibility(View.GONE);
        // An empty name makes loadAvatar show the default cover image itself.
        UiUtils.loadAvatar(binding.userCoverPicture, "", context);
    }

    /**
     * The ID token exists because setupGoogleSignIn requests it. The listeners are bound to this
     * activity, so Play services removes them when it stops.
     */
    private void firebaseAuthWithGoogle(final GoogleSignInAccount account) {
        String idToken = account.getIdToken();
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);

        firebaseAuth.signInWithCredential(credential).
                addOnSuccessListener(this, this::onFirebaseSignInSuccess)
                .addOnFailureListener(
                        this, this::onFirebaseSignInFailure
                );
    }

    /**
     * Kept in a field so onDestroy can remove it from the dispatcher.
     */
    private OnBackPressedCallback backPressedCallback;
    private void setupBackCallback() {
        // Every back press deletes the local copies and finishes without calling setResult, so the
        // caller receives RESULT_CANCELED.
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                deletePickedImages();
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    /**
     * Before a new copy is made, any earlier copy for the same slot (profile or cover) is deleted,
     * so at most one local file exists per slot, and the slot counts as unpicked until the new
     * copy is made. The copy itself runs off the main thread.
     */
    private void processPickedImage(Uri img, Runnable onFail) {
        if (isProfileImagePicked && isPickingProfileImage) {
            FileUtils.deleteRecursively(profileImagePath);
            isProfileImagePicked = false;
            String deletedImageInfo = "Deleted already picked profile image at path: " + profileImagePath;
        }

        if (isCoverImagePicked && !isPickingProfileImage) {
            FileUtils.deleteRecursively(coverImagePath);
            isCoverImagePicked = false;
            String deletedImageInfo = "Deleted already picked cover image at path: " + coverImagePath;
        }

        // A new single-thread executor is created on each pick and shut down once its copy is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The handler uses the main looper, so saveImageFile can post the UI update back from the
        // worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> saveImageFile(img, onFail, handler));
        // shutdown lets the one queued copy finish and accepts no new tasks.
        executor.shutdown();
    }

    private void setupGoogleSignIn() {
        // requestIdToken is required, because firebaseAuthWithGoogle builds its Firebase
        // credential from the account's ID token.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id_key))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     * Must run after bindViews, since it uses userSession, context and the binding listeners set
     * there.
     */
    private void populateForm() {
        setupBackCallback();
        setupGoogleSignIn();

        isNewUser = userSession.isProfileIncomplete();
        if (!userSession.getUsername().isEmpty()) {
            binding.inputUsername.setText(userSession.getUsername());
        }

        // A non-empty getMassarUserRegion replaces the saved city and locks the field; for
        // example, city X with region Y shows Y, and Y cannot be edited.
        String cityPlaceholder = userSession.getUserCity();
        if (!userSession.getMassarUserRegion().isEmpty()) {
            cityPlaceholder = userSession.getMassarUserRegion();
            binding.inputLocation.setEnabled(false);
        }

        if (!cityPlaceholder.isEmpty()) {
            binding.inputLocation.setText(cityPlaceholder);
        }

        if (!userSession.getProfileImageName().isEmpty()) {
            UiUtils.loadAvatarWithFallback(
                    binding.userProfilePicture, userSession.getProfileImageName(), context
            );
        } else {
            binding.userProfilePicture.setImageResource(
                    AnimUtils.getAvatarPlaceholder()
            );
        }

        // Any non-null cover name, even an empty one, is loaded and shows the delete button; only
        // null loads "default".
        if (userSession.getUserCoverName() != null) {
            binding.deleteCoverPicture.setVisibility(View.VISIBLE);
            UiUtils.loadAvatar(
                    binding.userCoverPicture,
                    userSession.getUserCoverName(),
                    context
            );
        } else {
            UiUtils.loadAvatar(
                    binding.userCoverPicture,
                    "default",
                    context
            );
        }

        if (userSession.getUserAbout() != null) {
            binding.inputAbout.setText(userSession.getUserAbout());
        }

        // A birth year of 0 or -1 counts as unset: the field stays blank and the visibility
        // checkbox stays hidden without a listener.
        if (!(userSession.getUserBirthYear() == -1 || userSession.getUserBirthYear() == 0)) {
            binding.inputAge.setText(userSession.getUserBirthYear() + "");
            binding.ageVisibilityCheckbox.setVisibility(View.VISIBLE);
            binding.ageVisibilityCheckbox.setChecked(
                    userSession.isAgeVisible());
            // Visibility is written to preferences when the box is toggled, not when the profile
            // is saved.
            binding.ageVisibilityCheckbox.setOnCheckedChangeListener(
                    EditProfileActivity::onAgeVisibilityChanged
            );
        }

        // Stored interest 0 shows "meet new people"; any other value shows "education".
        if (userSession.getUserInterest() == 0) {
            binding.inputInterest.setText(getString(
                    R.string.overview_sheet_meet_new_people
            ));
        } else {
            binding.inputInterest.setText(
                    getString(R.string.overview_sheet_education)
            );
        }

        ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(context,
                R.layout.view_dropdown_menu_popup_item,
                Arrays.asList(
                        getResources().getStringArray(R.array.citiesList)
                )
        );
        binding.inputLocation.setAdapter(cityAdapter);

        // The order of these two entries gives selectedIndex its meaning.
        ArrayAdapter<String> interestAdapter = new ArrayAdapter<>(context,
                R.layout.view_dropdown_menu_popup_item,
                new String[]{
                        getString(R.string.overview_sheet_meet_new_people),
                        getString(R.string.overview_sheet_education)
                }
        );
        binding.inputInterest.setAdapter(interestAdapter);


        // Any other user type leaves minBirthYear at 0, so there is no lower bound on the birth
        // year.
        switch (userSession.getUserType()) {
            case "student":
                minBirthYear = 1996;
                break;
            case "teacher":
            case "parent":
                minBirthYear = 1960;
                break;
        }
    }

    private void styleActionButton() {
        binding.ageTitle.setSelected(true);
        AnimUtils.animateButtonColor(
                binding.pickProfilePicture,
                "#245CA6",
                250,
                "#FFFFFF",
                8, 0);
    }

    /**
     * Creates the helpers and the session before populateForm reads them; context points at this
     * activity until onDestroy nulls it.
     */
    private void bindViews() {
        context = this;
        dialogHelper = new DialogHelper(this);
        uploader = new HttpClient();
        userSession = new UserSession();
        firebaseAuth = FirebaseAuth.getInstance();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        binding.pickImageHolder.setOnClickListener(this::onPickProfileClick);
        binding.deleteCoverPicture.setOnClickListener(this::onRemoveCoverClick);
        binding.coverHolder.setOnClickListener(this::onPickCoverClick);
        binding.exit.setOnClickListener(this::onBackClick);
        binding.saveChanges.setOnClickListener(this::onSaveClick);
        binding.showAdditionalInfo.setOnClickListener(this::onShowAdditionalInfoClick);
        binding.inputInterest.setOnItemClickListener(
                (parent, view, position, id) -> onInterestSelected(parent, view, position, id)
        );

        UiUtils.addTextWatcher(binding.inputUsername,
                input -> clearNameError(input));

        UiUtils.addTextWatcher(binding.inputLocation,
                input -> clearLocationError(input));

        UiUtils.addTextWatcher(binding.inputAge,
                input -> clearBirthDateError(input));
    }

    private boolean isInvalidName(String name) {
        // True when any test hits: fewer than 9 characters, no space, more than two spaces, a
        // moderated word, or Latin and Arabic letters mixed. For example, "ABCD EFG" has 8
        // characters, so it fails on length alone.
        return name.length() < 9 ||
                AppUtils.countChar(name, " ") > 2 ||
                AppUtils.countChar(name, " ") == 0 ||
                ContentModerator.containsOffensiveWord(name) ||
                ContentModerator.containsProhibitedWord(name)
                || AppUtils.hasLatinAndArabic(name);
    }

    /**
     * Stores the Firebase uid and then uploads the profile image; a null user makes requireNonNull
     * throw, which shows the auth error and hides loading.
     */
    private void onFirebaseSignInSuccess(
            AuthResult authResult
    ) {
        try {
            String userId = Objects.requireNonNull(
                    authResult.getUser()
            ).getUid();
            EduCareerApplication.getAppState().setUserId(userId);

            String successLoginInfo =
                    "Account created with uid [" + userId + "], now uploading image...";
            uploadProfileImage();
        } catch (NullPointerException e) {
            dialogHelper.showError(getString(R.string.edit_profile_auth_failed));
            String failedAuthMessage = "Couldn't sign in with Google due to: " + e.getMessage();

            dialogHelper.setLoading(false);
        }
    }

    private void onFirebaseSignInFailure(Exception e) {
        dialogHelper.showError(getString(R.string.edit_profile_auth_failed));
        String failedAuthMessage = "Couldn't sign in with Google due to: " + e.getMessage();

        dialogHelper.setLoading(false);
        // Signs out any Firebase user, so none stays signed in after a failed attempt.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }
    }

    /**
     * Runs on the main thread after saveImageFile has stored the path, so a picked flag is never
     * set before its path.
     */
    private void showPickedImage(Uri uri) {
        if (isPickingProfileImage) {
            UiUtils.loadLocalImage(binding.userProfilePicture, uri);
            isProfileImagePicked = true;
            String pickedImageInfo = "Picked profile image at full path: " + profileImagePath;
        } else {
            UiUtils.loadLocalImage(binding.userCoverPicture, uri);
            isCoverImagePicked = true;
            String pickedImageInfo = "Picked cover image at full path: " + coverImagePath;
        }
    }

    /**
     * Runs on the executor thread; files go under the app files directory in UserProfile/, named
     * by slot and the time in seconds.
     */
    private void saveImageFile(Uri imageUri, Runnable onFail, Handler handler) {
        // Lower-casing lets a ".GIF" file match the "gif" test below.
        String fileExtension = FileUtils.getFileExtension(context, imageUri).toLowerCase();
        String imageRename = (isPickingProfileImage ? "user_image_" : "user_cover_")
                + (System.currentTimeMillis() / 1000) + ".jpg";

        String profileDirPath = FileUtils.getFilesDirPath(this) + "/UserProfile/";
        String fullImagePath = profileDirPath + imageRename;

        try {
            // GIFs are copied unchanged, any other image is re-saved from its bitmap
            if (EduCareerApplication.isPremium() && fileExtension.equals("gif")) {
                // For a premium GIF, the name keeps the original extension, for example
                // "user_image_1234.gif".
                imageRename = (isPickingProfileImage ? "user_image_" : "user_cover_")
                        + (System.currentTimeMillis() / 1000) + "." + fileExtension;
                fullImagePath = FileUtils.copyUriToFile(context, imageUri, imageRename);
                // copyUriToFile reports a failed copy as null rather than throwing.
                if (fullImagePath == null) throw new IOException("Couldn't copy " + imageUri);
            } else {
                // Any other image is decoded into a bitmap and saved under the ".jpg" name;
                // getBitmap throws IOException when the Uri can't be read.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                FileUtils.saveBitmap(bitmap, profileDirPath, imageRename);
            }
        } catch (IOException e) {
            AppUtils.runOnMainThread(onFail);
            // A failed copy keeps the earlier path and leaves the image unpicked.
            return;
        }

        // The path is assigned on the worker thread before the UI update is posted.
        if (isPickingProfileImage) {
            profileImagePath = fullImagePath;
        } else {
            coverImagePath = fullImagePath;
        }

        handler.post(() -> showPickedImage(imageUri));
    }

    private static void onAgeVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Static because it uses only the app-wide preferences, not this activity.
        EduCareerApplication.getAppState().setAgeVisible(isChecked);
    }

    private void onPickProfileClick(View v) {
        launchImagePicker(true);
    }

    private void onRemoveCoverClick(View v) {
        clearCoverImage();
    }

    private void onPickCoverClick(View v) {
        launchImagePicker(false);
    }

    private void onBackClick(View v) {
        // Goes through the dispatcher so the back callback runs: the picked copies are deleted and
        // the screen finishes.
        getOnBackPressedDispatcher().onBackPressed();
    }

    private void onSaveClick(View v) {
        validateAndSave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before bindViews, and bindViews must run before populateForm,
        // which needs userSession.
        binding = EditProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        bindViews();
        populateForm();
        styleActionButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These fields are nulled in onDestroy. An upload callback that arrives after this point
        // checks isDestroyed before it uses them.
        context = null;
        dialogHelper = null;
        uploader = null;
        // Removes the back callback, which setupBackCallback adds in populateForm.
        if (backPressedCallback != null) backPressedCallback.remove();
    }

}
