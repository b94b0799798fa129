/*
 * A single Robolectric smoke test with four parts. It inflates each generated view binding under
 * the app theme and binds include-only layouts from their own roots. It inflates the
 * fragment-hosting layout inside a FragmentActivity, and parses every raw resource not named with
 * the firebase prefix as a Lottie composition. Any exception, or any non-null Lottie error, fails
 * the test.
 */
package app.binding;

import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import com.airbnb.lottie.LottieCompositionFactory;
import com.pririnex.educational.career.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Inflates every layout through its binding, so a missing or mistyped view id fails here with the
 * binding's "Missing required view with ID" message (or a ClassCastException naming the type).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingsTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        // Layouts resolve theme attributes, so inflation runs under AppTheme on top of the plain
        // Application that @Config selects.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater in = LayoutInflater.from(context);
        // The parent only supplies layout params for the three-argument inflate calls; with false,
        // nothing is attached, so one FrameLayout serves them all.
        ViewGroup parent = new FrameLayout(context);

        AccountMenuDialogBinding.inflate(in);
        AccountProfileMenuBinding.inflate(in);
        ActivityBacBinding.inflate(in);
        ActivityHelpcenterBinding.inflate(in);
        ActivityImagepreviewBinding.inflate(in);
        ActivityMaintenanceBinding.inflate(in);
        ActivityPremiumBinding.inflate(in);
        ActivitySettingsBinding.inflate(in);
        BottomSheetDialogBinding.inflate(in);
        // With attachToParent false, the parent gives the root its layout params without adding
        // the view to it.
        ChangePasswordDialogBinding.inflate(in, parent, false);
        ChatMiniNotificationBinding.inflate(in, parent, false);
        ChatRulesDialogBinding.inflate(in);
        CommunityFragmentBinding.inflate(in, parent, false);
        CommunitySettingsBinding.inflate(in);
        ContactUsDialogBinding.inflate(in);
        CourseItemCompactBinding.inflate(in, parent, false);
        CourseItemExpandedBinding.inflate(in, parent, false);
        CoursesFragmentBinding.inflate(in, parent, false);
        CoursesPlayerBinding.inflate(in, parent, false);
        DashboardBinding.inflate(in);
        FragmentHomepageBinding.inflate(in, parent, false);
        EditProfileBinding.inflate(in);
        FragmentNewsBinding.inflate(in, parent, false);
        FragmentRecaptchaBinding.inflate(in, parent, false);
        FragmentReportBinding.inflate(in, parent, false);
        FragmentUserprofileBinding.inflate(in, parent, false);
        FragmentWebviewUnavailableBinding.inflate(in, parent, false);
        ImagesPickerBinding.inflate(in, parent, false);
        IncomingChatBoxBinding.inflate(in, parent, false);
        LoginFragmentBinding.inflate(in, parent, false);
        NotesBinding.inflate(in, parent, false);
        OutgoingChatBoxBinding.inflate(in, parent, false);
        PlaceholderItemBinding.inflate(in, parent, false);
        PopupChatoptionsBinding.inflate(in);
        ProfileChooserDialogBinding.inflate(in);
        PurchaseStatusDialogBinding.inflate(in);
        RateAppDialogBinding.inflate(in);
        ReactantsBinding.inflate(in, parent, false);
        StickerItemBinding.inflate(in, parent, false);
        TutorialItemBinding.inflate(in, parent, false);
        UserRankDialogBinding.inflate(in);
        // Layouts only ever included elsewhere: bound from their own inflated root as well.
        AdditionalInformationBinding.bind(in.inflate(R.layout.view_additional_information, parent, false));
        AudioPlayerBinding.bind(in.inflate(R.layout.view_audio_player, parent, false));
        CardSelectorsBinding.bind(in.inflate(R.layout.view_card_selectors, parent, false));
        ChatInputBinding.bind(in.inflate(R.layout.view_chat_input, parent, false));
        LevelSelectorsBinding.bind(in.inflate(R.layout.view_level_selectors, parent, false));
        LockOverlayBinding.bind(in.inflate(R.layout.view_lock_overlay, parent, false));
        NotificationSnackBarBinding.bind(in.inflate(R.layout.view_notification_snackbar, parent, false));
        OptionSelectorAltBinding.bind(in.inflate(R.layout.view_option_selector_alt, parent, false));
        OptionSelectorBinding.bind(in.inflate(R.layout.view_option_selector, parent, false));
        ReactionBarBinding.bind(in.inflate(R.layout.view_reaction_bar, parent, false));
        ReconnectBinding.bind(in.inflate(R.layout.view_reconnect, parent, false));
        SponsorBinding.bind(in.inflate(R.layout.view_sponsor, parent, false));
        StorageItemBinding.bind(in.inflate(R.layout.view_storage_item, parent, false));

        // The personal space holds the login fragment in a FragmentContainerView, which inflates
        // only inside a FragmentActivity; the fragment itself is not under test here.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).get();
        // The activity is only constructed, never created, so its theme is set by hand before its
        // inflater is used.
        host.setTheme(R.style.AppTheme);
        // Every class name gets a plain Fragment, so whatever class the container names is never
        // instantiated.
        host.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                return new Fragment();
            }
        });
        PersonalSpaceBinding.inflate(host.getLayoutInflater(), null, false);

        // Every raw animation must parse as Lottie JSON (the default failure listener throws).
        for (Field raw : R.raw.class.getFields()) {
            if (raw.getName().startsWith("firebase")) continue;
            // The result holds either a composition or an exception. A non-null exception fails,
            // with the resource name as the message.
            assertNull(raw.getName(), LottieCompositionFactory.fromRawResSync(context, raw.getInt(null)).getException());
        }
        // Runs tasks that inflation and parsing posted to the main looper, so any failure in them
        // surfaces within this test.
        ShadowLooper.idleMainLooper();
    }
}
