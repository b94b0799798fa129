/*
 * Shows a status card whose texts come from a JSON document at a fixed endpoint, and lets the user
 * turn push notifications for one messaging topic on or off. onCreateView inflates the binding,
 * initViews wires the request, its callback and the listeners, and setupUi styles the cards and
 * starts the first fetch; pull-to-refresh repeats the fetch. The switch flows from click, to
 * permission check, to toggleNotifications, to an optional ad confirmation, to subscribeTopic, and
 * finally to a completion handler that stores the preference. The stored preference, not the
 * switch, decides what a click means, and the switch is reset to it whenever a request cannot
 * proceed.
 */
package app.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.FragmentNewsBinding;
import app.dialog.DialogHelper;
import app.shared.AdManager;
import app.shared.AppUtils;
import app.shared.UiUtils;
import app.util.AppPreferences;

import app.net.ApiRequest;

import app.anim.AnimUtils;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

public class NewsFragment extends Fragment {
    /**
     * The first load and pull-to-refresh both fetch this same address.
     */
    private static final String MASSAR_NEWS_ENDPOINT = "https://updates.example/app_news/status.json";

    /**
     * Registered in the constructor because registerForActivityResult has to be called before the
     * fragment is created.
     */
    ActivityResultLauncher<String[]> permissionLauncher;
    private Activity activity;
    private ApiRequest newsRequest;
    private ApiRequest.ResponseCallback newsCallback;
    private AppPreferences preferences;
    private DialogHelper dialogHelper;
    private FragmentNewsBinding binding;

    public NewsFragment() {
        // Register launcher to handle permission request
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult
        );
    }


    private DashboardActivity getDashboard() {
        return (DashboardActivity) requireActivity();
    }

    /**
     * When offline, the switch goes back to the stored value and nothing is sent. When turning on
     * while an interstitial is ready, the switch stays off until the user confirms; confirming
     * subscribes and then shows the ad, and cancelling leaves it off. Without a ready ad, the
     * subscription starts at once.
     */
    private void toggleNotifications(boolean enabled) {
        if (!AppUtils.isNetworkAvailable()) {
            binding.notificationsSwitch.setChecked(preferences.isMassarStatusNotifications());
            dialogHelper.showMessage(
                    getResources().getString(R.string.msg_no_internet)
            );
            return;
        }
        if (enabled) {
            if (AdManager.getInstance().isInterstitialReady()) {
                binding.notificationsSwitch.setChecked(false);
                String title = activity.getString(R.string.msg_watch_ad_title);
                String description = activity.getString(R.string.msg_watch_ad_description);
                String yesBtn = activity.getString(R.string.btn_activate);
                String noBtn = activity.getString(R.string.btn_cancel);
                dialogHelper.showConfirmDialog(
                        new DialogHelper.DialogListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                binding.notificationsSwitch.setChecked(true);
                                subscribeTopic(true);
                                AdManager.getInstance().showInterstitial(activity);
                            }
                        },
                        title,
                        description,
                        yesBtn,
                        noBtn,
                        R.drawable.img_video,
                        "#c37f90"
                ).setCancelable(true);
            } else {
                binding.notificationsSwitch.setChecked(true);
                subscribeTopic(true);
            }
        } else {
            subscribeTopic(false);
            binding.notificationsSwitch.setChecked(false);
        }
    }

    private void initViews() {
        newsRequest = new ApiRequest();
        // Both helpers come from the host, so the host must be DashboardActivity.
        dialogHelper = getDashboard().dialogHelper;
        preferences = getDashboard().appPreferences;
        activity = getActivity();

        newsCallback = new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(
                    String endPoint,
                    String responseText,
                    int responseCode,
                    HashMap<String, Object> headers
            ) {
                // Success always goes to renderNews; failure below only stops the spinner, so the
                // loading view stays up.
                renderNews(responseText);
            }

            @Override
            public void onFailure(String endpoint, String errResponse) {
                if (binding.swipeRefresh.isRefreshing())
                    binding.swipeRefresh.setRefreshing(false);
            }
        };


        binding.updateButton.setOnClickListener(this::onUpdateClicked);
        binding.notificationsSwitch.setOnClickListener(this::onNotificationSwitchClicked);
        // Starts the switch from the stored preference, not from any saved view state.
        binding.notificationsSwitch.setChecked(preferences.isMassarStatusNotifications());
        binding.swipeRefresh.setOnRefreshListener(this::fetchNewsStatus);
    }

    private void setupUi() {
        applyStyling();
        loadStatus();
    }

    private void onUpdateClicked(View view) {
        UiUtils.openUrl(
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                activity
        );
    }

    /**
     * Decides from the stored preference, because the click has already flipped the switch;
     * toggleNotifications then sets the switch explicitly.
     */
    private void onNotificationSwitchClicked(View view) {
        if (preferences.isMassarStatusNotifications()) {
            toggleNotifications(false);
        } else {
            if (UiUtils.hasNotificationPermission(activity)) {
                toggleNotifications(true);
            } else {
                // The answer arrives in onPermissionResult.
                permissionLauncher.launch(
                        UiUtils.getNotificationPermissions()
                );
            }
        }
    }

    private void fetchNewsStatus() {
        newsRequest.execute(
                "GET",
                MASSAR_NEWS_ENDPOINT,
                "",
                newsCallback
        );
    }

    /**
     * Any single granted permission in the map counts as enough. Otherwise the switch is restored
     * and a dialog explains the notification permission.
     */
    private void onPermissionResult(Map<String, Boolean> permissionsMap) {
        if (permissionsMap.containsValue(true)) {
            toggleNotifications(true);
        } else {
            binding.notificationsSwitch.setChecked(preferences.isMassarStatusNotifications());
            dialogHelper.showPermissionDialog("notifications");
        }
    }

    /**
     * The preference is written only after the topic call succeeds. The switch is reset on failure
     * before the detach check, while the message needs an attached activity for getString.
     */
    private void onSubscribeComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            preferences.setMassarStatusNotifications(true);
            if (getActivity() == null) {
                return;
            }
            dialogHelper.showMessage(
                    getString(R.string.news_status_turned_on)
            );
        } else {
            binding.notificationsSwitch.setChecked(false);
            if (getActivity() == null) {
                return;
            }
            binding.notificationsSwitch.setChecked(false);
            dialogHelper.showMessage(getString(R.string.msg_error));
        }
    }

    /**
     * Mirrors onSubscribeComplete: success stores off, and failure puts the switch back on.
     */
    private void onUnsubscribeComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            preferences.setMassarStatusNotifications(false);
            if (getActivity() == null) {
                return;
            }
            dialogHelper.showMessage(
                    getString(R.string.news_status_turned_off)
            );
        } else {
            binding.notificationsSwitch.setChecked(true);
            if (getActivity() == null) {
                return;
            }
            dialogHelper.showMessage(getString(R.string.msg_error));
        }
    }

    /**
     * Shows a loading message, then starts an asynchronous topic call; the completion handlers
     * store the result and replace the message.
     */
    private void subscribeTopic(boolean shouldSubscribe) {
        String topic = "MassarStatus";
        String loadingMessage = activity.getString(R.string.msg_loading);
        dialogHelper.showMessage(loadingMessage);

        if (shouldSubscribe) {
            FirebaseMessaging.getInstance()
                    .subscribeToTopic(topic)
                    .addOnCompleteListener(this::onSubscribeComplete);
            return;
        }
        FirebaseMessaging.getInstance()
                .unsubscribeFromTopic(topic)
                .addOnCompleteListener(this::onUnsubscribeComplete);
    }

    /**
     * Besides fetching, this turns the stored preference and switch off when notification
     * permission has gone missing since it was granted.
     */
    public void loadStatus() {
        newsRequest.execute(
                "GET",
                MASSAR_NEWS_ENDPOINT,
                "",
                newsCallback
        );
        if (!UiUtils.hasNotificationPermission(activity)) {
            preferences.setMassarStatusNotifications(false);
            binding.notificationsSwitch.setChecked(false);
        }
    }

    /**
     * Gives both cards the same rounded background and sets the refresh spinner colours.
     */
    public void applyStyling() {
        binding.contentLayout.getLayoutTransition().setAnimateParentHierarchy(false);
        AnimUtils.setRoundedBackground(
                binding.headerCard,
                ContextCompat.getColor(
                        requireContext(),
                        R.color.tertiaryBackgroundColor
                ),
                30,
                0
        );

        AnimUtils.setRoundedBackground(
                binding.statusCard,
                ContextCompat.getColor(
                        requireContext(),
                        R.color.tertiaryBackgroundColor
                ),
                30,
                0
        );
        binding.swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                ContextCompat.getColor(requireContext(), R.color.colorPrimary2)
        );
    }

    /**
     * Parses the whole body into a map and reads locale-suffixed keys, so locale "en" reads
     * "title_en". Any missing key throws through requireNonNull and is caught, which leaves the
     * loading view and update button untouched. Gson turns JSON numbers into doubles here, so a
     * value like 120.0 goes through parseDouble and then a cast to 120.
     */
    public void renderNews(String response) {
        try {
            final var mapToken = new com.google.gson.reflect.TypeToken<HashMap<String, Object>>() {
            }.getType();
            HashMap<String, Object> map = new Gson().fromJson(response, mapToken);
            String lang = preferences.getLocaleCode();
            binding.titleText.setText(
                    Objects.requireNonNull(
                            map.get("title_" + lang)
                    ).toString()
            );
            binding.subtitleText.setText(
                    Objects.requireNonNull(
                            map.get("subtitle_" + lang)
                    ).toString()
            );

            if (Objects.requireNonNull(
                    map.get("header_content")
            ).toString().equals("online_users")) {
                int from = (int) Double.parseDouble(
                        Objects.requireNonNull(map.get("online_users_from")).toString()
                );
                int to = (int) Double.parseDouble(
                        Objects.requireNonNull(map.get("online_users_to")).toString()
                );

                // Shows a random number drawn between the two bounds from the response, not a
                // measured count.
                binding.valueText.setText(String.valueOf(AppUtils.randomInt(from, to)));

                binding.valueSubtitleText.setText(
                        Objects.requireNonNull(
                                map.get("online_subtitle_" + lang)
                        ).toString()
                );
            } else {
                binding.valueText.setText(
                        Objects.requireNonNull(
                                map.get("time_" + lang)
                        ).toString()
                );
                binding.valueSubtitleText.setText(
                        Objects.requireNonNull(
                                map.get("time_title_" + lang)
                        ).toString()
                );
            }
            binding.loadingView.setVisibility(View.GONE);

            // The update button appears only when the response's allowed version is higher than
            // the installed version code.
            if (AppUtils.getNumber(map, "allowed_version").longValue() > preferences.getAppVersionCode())
                binding.updateButton.setVisibility(View.VISIBLE);
            else
                binding.updateButton.setVisibility(View.GONE);
        } catch (Exception e) {
            new StringBuilder().append("Error occurred: ").append(e);
            new StringBuilder().append("Response: ").append(response);
        }
        // The spinner is stopped whether parsing succeeded or not.
        if (binding.swipeRefresh.isRefreshing())
            binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentNewsBinding.inflate(inflater, container, false);

        // initViews must run first, because loadStatus in setupUi uses the request, callback and
        // preferences it sets.
        initViews();
        setupUi();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity and callback references after the fragment is destroyed.
        activity = null;
        newsCallback = null;
    }
}
