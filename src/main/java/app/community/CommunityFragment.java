/*
 * Runs the community chat screen inside the dashboard. A greeting card gates entry. Tapping its
 * button fetches the server configuration and checks it against maintenance, version, level, mute,
 * ban, root and file-path rules, then re-checks every 15 seconds on the fragment's handler while
 * those checks allow it. Once access is granted, messages load through the ChatViewModel, a pinned
 * socket opens via ChatController and a join notice is scheduled. Outgoing content follows one
 * pipeline: audio or image upload, an optional NSFW check for images, word moderation, violation
 * counting that can mute the user, and a send cooldown. Nearly all UI is redrawn by observers of
 * LiveData held in the ChatViewModel, so most methods here only change model values.
 */
package app.community;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;
import com.pririnex.educational.career.activities.MaintenanceActivity;

import app.dialog.DialogHelper;
import app.dialog.ProfileMenu;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.shared.Analytics;
import app.shared.AppUtils;
import app.shared.FileUtils;
import app.shared.UiUtils;

import app.net.SharedHttpClient;
import app.net.HttpClient;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import app.anim.AnimUtils;

import java.util.Objects;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.model.AppConfig;
import app.model.LoadAttempt;
import app.model.ChatCooldown;
import app.model.ChatItem;
import app.model.ChatUser;
import app.model.Level;
import app.model.MediaItem;
import app.model.Notice;
import app.model.Reaction;
import app.model.Label;
import app.model.UserProfile;

import app.chat.ChatViewModel;
import app.chat.UiStateViewModel;

import chat.ChatAdapter;
import chat.StickerAdapter;

import app.binding.ChatInputBinding;
import app.binding.CommunityFragmentBinding;
import app.binding.NotificationSnackBarBinding;

import app.util.AppPreferences;
import app.util.ContentModerator;

import app.social.ReactionViews;
import app.social.UserSession;

import socket.ChatController;
import imagepicker.GridSpacingItemDecoration;
import imagepicker.ImagePickerDialog;
import security.RootDetector;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CommunityFragment extends Fragment {

    /**
     * Used for both image and audio uploads; created in onCreate and dropped in onDestroy, so it
     * outlives a recreated view.
     */
    private HttpClient httpPoster;
    private DialogHelper dialogs;
    /**
     * The dashboard's preferences store: supplies the device id, username, SHA-1 auth value, app
     * version code and the profile flags read when a sender is built.
     */
    private AppPreferences authSession;
    /**
     * Queried on each use rather than cached here, for ids, images, seniority and whether the
     * profile is complete.
     */
    private UserSession userProfile;
    private ProfileMenu notificationHelper;
    private CommunityFragmentBinding binding;
    /**
     * The "AppFiles" preferences hold the level, mute state, violation count and log, first-use
     * time and the last hidden notice text; every write here uses apply, which is asynchronous.
     */
    private SharedPreferences prefs;
    /**
     * Carries the 15 second config refresh and the delayed notice slide-in; loadChat, onLoadFailed
     * and onDestroyView clear all its callbacks at once, which is how polling is stopped.
     */
    private Handler handler;
    private ChatViewModel viewModel;
    /**
     * Starts as an empty AppConfig so reads before the first fetch do not meet null; replaced on
     * each fetch and set to null in onDestroy, a case that checkAccessState shows as a connection
     * error.
     */
    private AppConfig serverConfig = new AppConfig();
    /**
     * Holds the text "null" until onCreate reads the real id.
     */
    private String deviceId = "null";
    /**
     * True only between onResume and onPause; onNewMessages needs it because its observer keeps
     * running while the fragment is in the background.
     */
    private boolean resumed;
    /**
     * Remembers a ban from an earlier pass, so that a lifted ban puts the chat status back to
     * NOT_BANNED.
     */
    private boolean wasBanned;
    /**
     * Recomputed on each access check from ContentModerator.containsSpamWord on the device id or
     * saved user id; when true, sendChatMessage skips both word checks and hands the message to
     * submitMessage.
     */
    private boolean isPrivilegedUser;
    /**
     * Guards the one-time grid and sheet callback setup in showStickerSheet.
     */
    private boolean stickersLoaded = false;
    /**
     * Server timestamp from the last config, treated as seconds by the division by 60 in
     * getRemainingMuteMinutes; stamped on mutes and on first use.
     */
    private long serverTime = 0;
    /**
     * Activity-owned view that moves together with the notice bar; nulled in onDestroyView.
     */
    private MaterialCardView toolbarCard;
    private ViewPager2 viewPager;
    private ChatController chatController;
    /**
     * OkHttp client of the current socket; onDestroyView shuts down only its dispatcher executor,
     * while the shared connection pool stays open.
     */
    private OkHttpClient apiClient;

    /**
     * Kept in a field so the very instance registered with observeForever can be removed again in
     * onDestroyView.
     */
    private final Observer<List<ChatItem>> chatListObserver = this::onNewMessages;

    // ── Activity result launchers ─────────────────────────────────────────────
    private final ActivityResultLauncher<Intent> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onImagePicked);

    /**
     * The launchers are registered in field initializers because registerForActivityResult must be
     * called before the fragment is created; each one routes its grant map to a single handler
     * below.
     */
    ActivityResultLauncher<String[]> storagePermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onImagePermission);

    ActivityResultLauncher<String[]> notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onNotificationPermission);

    ActivityResultLauncher<String[]> micPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onMicPermission);

    /**
     * Null until setSheetExpanded first looks up the behavior of the sticker holder; isSheetOpen
     * checks for that.
     */
    BottomSheetBehavior<View> bottomSheet;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public CommunityFragment() {
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so chat state survives view recreation and configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(ChatViewModel.class);
        // getDashboard casts the host, so this fragment only works inside DashboardActivity; the
        // dialog helper and preferences are borrowed from it.
        dialogs = getDashboard().dialogHelper;
        authSession = getDashboard().appPreferences;
        // The id the launch screen recorded: bans and reports match on it.
        deviceId = authSession.getUserDeviceId();
        notificationHelper = new ProfileMenu(requireActivity());
        httpPoster = new HttpClient();
        prefs = requireContext().getSharedPreferences("AppFiles", Context.MODE_PRIVATE);
        // A no-argument Handler binds to the looper of the calling thread, here the main thread,
        // so its runnables may touch views.
        handler = new Handler();
        userProfile = new UserSession();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Both views belong to the activity layout, not this fragment's; the toolbar card moves
        // with the notice bar and the pager is used to leave the unsecure-device page.
        toolbarCard = requireActivity().findViewById(R.id.toolbarCard);
        viewPager = requireActivity().findViewById(R.id.viewpager);
        binding = CommunityFragmentBinding.inflate(inflater, container, false);
        RelativeLayout root = binding.getRoot();

        // Each setup call attaches its observers to the view lifecycle owner, so they are attached
        // again for every new view and dropped with it.
        setupGreeting();
        setupBanState();
        setupRecording();
        setupInput();
        observeState();
        setupImagePreview();
        setupStickerPreview();
        setupReplyBar();
        setupScrollButton();
        setupRecycler();
        observeSnackBar();

        // Entry always starts on a greeting page; the chat itself loads only after the main button
        // runs openCommunity.
        viewModel.setPage(
                userProfile.isProfileIncomplete()
                        ? ChatViewModel.Page.GREETING_NEW_USER_PAGE
                        : ChatViewModel.Page.GREETING_EXISTING_USER_PAGE
        );
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        // Only the dispatcher's threads are stopped here; the connection pool comes from
        // SharedHttpClient and is left open.
        if (apiClient != null) {
            apiClient.dispatcher().executorService().shutdown();
            apiClient = null;
        }
        // With binding cleared first, late callbacks such as applyConfig and onRefreshedConfig
        // return early instead of touching a view that no longer exists.
        binding = null;
        if (viewModel != null && viewModel.getMessages() != null) {
            // observeForever is tied to no lifecycle, so without this removal the ViewModel would
            // keep a reference to this fragment and notices would keep firing.
            viewModel.getMessages().removeObserver(chatListObserver);
        }
        if (handler != null) {
            // Drops the pending config refresh and notice slide-in, which ends polling until
            // loadChat runs again.
            handler.removeCallbacksAndMessages(null);
        }
        if (chatController != null) {
            // Closes the socket so it no longer feeds message changes into the ViewModel once the
            // view is gone.
            chatController.stop();
            chatController = null;
        }
        toolbarCard = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // What onCreate made goes with the fragment, not with its view, so a view made again finds
        // it.
        dialogs = null;
        httpPoster = null;
        prefs = null;
        handler = null;
        serverConfig = null;
        super.onDestroy();
    }

    // ── Config loading ────────────────────────────────────────────────────────

    private void scheduleJoinMessage() {
        // Join notices are posted only when the server config asks for them.
        if (!serverConfig.notifyJoins()) return;
        // The two second delay goes through AppUtils rather than the handler field, so
        // onDestroyView does not cancel it; postAutoMessage guards that case with isAdded.
        AppUtils.postDelayed(2000L, this::postAutoMessage);
    }

    private void loadChat() {
        viewModel.setPage(ChatViewModel.Page.LOADING_PAGE);
        // Removing pending callbacks before fetching keeps repeated taps from stacking several 15
        // second refresh loops.
        handler.removeCallbacksAndMessages(null);
        // true marks the first, full fetch; its result goes to applyConfig, which also loads
        // messages and starts polling.
        viewModel.fetchAppInfo(true, this::applyConfig);
    }

    private void refreshChat() {
        // A refresh fetch passes false and only re-runs the access checks through
        // onRefreshedConfig; it never reloads messages.
        viewModel.fetchAppInfo(false, this::onRefreshedConfig);
    }

    /**
     * One step of the polling loop. A failed fetch does not stop polling: a null config just
     * schedules another try in 15 seconds, while a valid one continues only if checkAccessState
     * returns true.
     */
    void onRefreshedConfig(AppConfig config) {
            // A null activity means the fragment has detached, a null binding that its view is
            // gone; returning here also stops further polling.
            if (getActivity() == null || binding == null) return;
            if (config != null) {
                serverConfig = config;
                EduCareerApplication.setAppConfig(config);
                // Maintenance, an outdated version, disabled chat or a rejected device make
                // checkAccessState return false, which ends the loop here.
                if (checkAccessState())
                    handler.postDelayed(this::refreshChat, 15_000);
            } else {
                handler.postDelayed(this::refreshChat, 15_000);
            }
    }

    /**
     * Receives the result of the first fetch. The config is stored and published app-wide before
     * the binding check, so even a late result still updates EduCareerApplication.
     */
    void applyConfig(AppConfig config) {
        serverConfig = config;
        EduCareerApplication.setAppConfig(config);
        // A config that arrives after the view is gone has no screen to apply to.
        if (binding == null) return;
        // When access is allowed, the input is cleared and messages load, which leads to
        // onLoginComplete and the socket, and the refresh loop starts.
        if (checkAccessState()) {
            resetInput();
            loadMessages();
            handler.postDelayed(this::refreshChat, 15_000);
        }
    }

    // ── Chat state and UI ─────────────────────────────────────────────────────

    private void loadMessages() {
        // The level label selects the chat room and the SHA-1 value from the preferences is passed
        // along; onLoginComplete receives whether the load worked.
        viewModel.loadMessages(getLevelKey(), authSession.getSha1(), this::onLoginComplete);
    }

    private void connectSocket() {
        // Reuses the app-wide connection pool but builds its own client, so the chat certificate
        // pinner and the 5 second ping interval apply only to this socket; the pings let OkHttp
        // notice a dead connection.
        ConnectionPool connectionPool = SharedHttpClient.getInstance().getConnectionPool();
        apiClient = new OkHttpClient.Builder().connectionPool(connectionPool).certificatePinner(HttpClient.createPinner("chat"))
                .pingInterval(5L, TimeUnit.SECONDS).build();
        // Activity-scoped, so the disconnected flag outlives this fragment's view and is shared
        // with anything using the same activity's provider.
        UiStateViewModel socketStateViewModel = new ViewModelProvider(requireActivity()).get(UiStateViewModel.class);
        // An earlier controller is stopped first, so two sockets never feed the same ViewModel.
        if (chatController != null) {
            chatController.stop();
        }
        chatController = new ChatController(apiClient, getLevelKey());
        chatController.setMessageListener(viewModel::applyMessageChange);
        chatController.setStatusListener(socketStateViewModel::setDisconnected);
        // A socket failure shows the connection error page and stops polling through onLoadFailed.
        chatController.setOnFailure(this::onLoadFailed);
        chatController.connect();
    }

    /**
     * Applies the server configuration to the chat screen.
     * Returns false when the periodic configuration refresh should stop.
     */
    private boolean checkAccessState() {
        // The checks run in a fixed order and the first one that decides ends the pass. For
        // example, a muted user who is also banned sees the muted status, because the mute check
        // returns before the ban check. Without a context the pass is skipped, but true keeps
        // polling alive.
        if (getContext() == null) return true;

        // A null config, as after onDestroy, shows the connection error but keeps polling.
        if (serverConfig == null) {
            viewModel.setPage(ChatViewModel.Page.ERROR_INTERNET_PAGE);
            return true;
        }

        // The server time, notice bar and first-use record are updated on every pass, whatever the
        // gates below decide.
        serverTime = serverConfig.getServerTimestamp();
        updateSnackBarVisibility();
        recordFirstUse();

        // Maintenance mode
        if (!serverConfig.isAppStatus()) {
            startActivity(new Intent(getContext(), MaintenanceActivity.class));
            return false;
        }

        // User has an old version of the app installed
        if (serverConfig.getAllowedVersion() > authSession.getAppVersionCode()) {
            viewModel.setPage(ChatViewModel.Page.UPDATE_APP_PAGE);
            return false;
        }

        // Chat is turned off, globally or for this user's school level
        if (!(serverConfig.isCommunityStatus() && hasLevelPermission())) {
            viewModel.setPage(ChatViewModel.Page.ERROR_CHAT_DISABLED_PAGE);
            return false;
        }

        // User is temporarily muted
        if (serverConfig.isMuteFeatureEnabled() && checkMuted()) {
            viewModel.setChatStatus(ChatViewModel.UserStatus.MUTED);
            return true;
        }

        // A match on either the device id or the saved user id bans; the chat page stays visible,
        // with the ban text in place of the input row.
        if (ContentModerator.isBannedUser(deviceId)
                || ContentModerator.isBannedUser(userProfile.getSavedUserId())) {
            viewModel.setChatStatus(ChatViewModel.UserStatus.BANNED_RULE_VIOLATION);
            viewModel.setPage(ChatViewModel.Page.CHAT_PAGE);
            wasBanned = true;
            return true;
        }

        // Only a user banned on an earlier pass gets NOT_BANNED restored here; for everyone else
        // the status is set further down.
        if (wasBanned) {
            viewModel.setChatStatus(ChatViewModel.UserStatus.NOT_BANNED);
        }
        wasBanned = false;

        // Recomputed on every pass, so the stored flag follows the current ContentModerator
        // answer.
        prefs.edit().putBoolean("isModerator",
                ContentModerator.isModerator(userProfile.getSavedUserId())).apply();

        // When this is set, the rest of the pass is skipped: the level posting rule, the root and
        // path checks and the input row update.
        isPrivilegedUser = ContentModerator.containsSpamWord(deviceId)
                || ContentModerator.containsSpamWord(userProfile.getSavedUserId());
        if (isPrivilegedUser) return true;

        // This user's school level has its message posting turned off
        if (!canPostInLevel() && !wasBanned
                && !ContentModerator.isVerifiedUser(userProfile.getSavedUserId())) {
            viewModel.setChatStatus(ChatViewModel.UserStatus.CHAT_DISABLED_PARTIALLY);
            viewModel.setPage(ChatViewModel.Page.CHAT_PAGE);
            return true;
        }

        if (!wasBanned) {
            viewModel.setChatStatus(ChatViewModel.UserStatus.NOT_BANNED);
        }

        // Server has enabled root checks
        if (serverConfig.shouldBanRootedDevices() && new RootDetector(requireContext()).isRooted()) {
            viewModel.setPage(ChatViewModel.Page.UNSECURE_DEVICE_PAGE);
            return false;
        }

        // The same unsecure page, with polling stopped, follows when AppUtils.isShortFilesPath
        // returns false.
        if (!AppUtils.isShortFilesPath(getContext())) {
            viewModel.setPage(ChatViewModel.Page.UNSECURE_DEVICE_PAGE);
            return false;
        }

        // Show the input-row buttons allowed by the current server configuration
        if (!hasAudio()) {
            String textValue = binding.inputLayout.messageInput.getText().toString().trim();
            MediaItem attachmentValue = viewModel.getAttachment().getValue();

            UiUtils.setVisibleIf(binding.inputLayout.pickImageButton, serverConfig.isImageEnabled());
            UiUtils.setVisibleIf(binding.inputLayout.pickStickerButton,
                    serverConfig.isStickersEnabled() && attachmentValue == null);

            // The icon changes only with an empty box and no attachment: it becomes the mic when
            // the server allows voice, and send otherwise.
            if (textValue.isEmpty() && attachmentValue == null) {
                binding.inputLayout.sendButton.setImageResource(
                        canRecordVoice() ? R.drawable.ic_mic : R.drawable.ic_send
                );
            }
        }
        return true;
    }

    /**
     * A null config, as after onDestroy, counts as voice disabled.
     */
    private boolean canRecordVoice() {
        return serverConfig != null && serverConfig.isAudioEnabled();
    }

    /**
     * Returns true if the send button should act as the microphone: no typed text,
     * no attached image, voice enabled by the server and no recording in progress.
     */
    private boolean isVoiceMode() {
        // Reads the ViewModel's copy of the text, which the first text watcher in setupInput keeps
        // updated, rather than the EditText itself.
        String chatText = viewModel.getMessageText().getValue();
        boolean isInputBlank = chatText == null || chatText.trim().isEmpty();
        boolean hasNoAttachment = viewModel.getAttachment().getValue() == null;
        return isInputBlank
                && hasNoAttachment
                && canRecordVoice()
                && !hasAudio();
    }

    /**
     * Runs for every cooldown value the observer in observeState receives. During CHAT_COOLDOWN it
     * acts as a countdown loop: each tick posts cooldownTicker, which sets the same cooldown
     * again, so this method runs again a second later and recomputes the time left.
     */
    private void updateSendButton(Handler countdownHandler, Runnable cooldownTicker, ChatCooldown cooldown) {
        ChatInputBinding  input  = binding.inputLayout;
        TextView countdownLabel = input.countdownTimer;
        View countdownCard  = input.countdownView;
        View previewContainer  = input.pickedImagePreviewCard;
        ImageView sendButton = input.sendButton;
        View stickerButton = input.pickStickerButton;
        View imagePickerBtn     = input.pickImageButton;
        switch (cooldown.getType()) {

            case NO_COOLDOWN:
                sendButton.setEnabled(true);
                stickerButton.setEnabled(true);
                previewContainer.setEnabled(true);
                imagePickerBtn.setEnabled(true);
                if (isVoiceMode()) {
                    sendButton.setImageResource(R.drawable.ic_mic);
                } else {
                    sendButton.setImageResource(R.drawable.ic_send);
                }
                break;

            case CHAT_COOLDOWN:
                // Example: with expiresAt 7,400 ms ahead the label reads "07" and another tick is
                // posted; at 500 ms left it reads "00". Once the value is zero or below, the
                // countdown hides, the send button returns and the cooldown is cleared.
                long timeLeft = cooldown.getExpiresAt() - System.currentTimeMillis();

                if (timeLeft > 0) {
                    countdownCard.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                    countdownLabel.setText(String.format(
                            Locale.US, "%02d", timeLeft / 1000));
                    sendButton.setEnabled(false);
                    previewContainer.setEnabled(true);
                    countdownHandler.postDelayed(cooldownTicker, 1000);
                } else {
                    countdownCard.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                    viewModel.setCooldown(ChatCooldown.noCooldown());
                }
                break;

            // Both upload states lock every input control and show the sending icon until an
            // upload callback resets the input or a send sets a new cooldown.
            case UPLOADING_IMAGE:
            case UPLOADING_VOICE:
                sendButton.setEnabled(false);
                stickerButton.setEnabled(false);
                previewContainer.setEnabled(false);
                imagePickerBtn.setEnabled(false);
                sendButton.setImageResource(R.drawable.ic_sending);
                break;
        }
    }

    /**
     * Clearing the handler stops the 15 second refresh, so a failed socket is not followed by
     * further access checks; the error page's button runs openCommunity again.
     */
    private void onLoadFailed() {
        handler.removeCallbacksAndMessages(null);
        viewModel.postPage(ChatViewModel.Page.ERROR_INTERNET_PAGE);
    }

    /**
     * The main button is enabled again on every page change, which undoes the disable in
     * openCommunity; only the loading page turns it off.
     */
    private void updateGreetingPage(MaterialButton mainButton,
                                    LinearLayout errorContainer,
                                    CircularProgressIndicator progressSpinner,
                                    TextView title,
                                    TextView description,
                                    ChatViewModel.Page page) {
        mainButton.setEnabled(true);
        switch (page) {
            case GREETING_NEW_USER_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(getString(R.string.community_title));
                description.setText(getString(R.string.community_new_user));
                mainButton.setText(getString(R.string.community_continue_btn));
                break;

            case GREETING_EXISTING_USER_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(getString(R.string.community_title));
                description.setText(getString(R.string.community_old_user));
                mainButton.setText(getString(R.string.community_login));
                break;

            case LOADING_PAGE:
                mainButton.setEnabled(false);
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.VISIBLE);
                mainButton.setText("");
                title.setText(getString(R.string.msg_loading));
                description.setText(getString(R.string.community_loading_chat));
                break;

            case ERROR_INTERNET_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(getString(R.string.community_connection_failed_title));
                description.setText(getString(R.string.community_connection_failed_desc));
                mainButton.setText(getString(R.string.btn_reconnect));
                break;

            case ERROR_NETWORK_INSECURE_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                mainButton.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(getString(R.string.community_connection_insecure_title));
                description.setText(getString(R.string.community_connection_insecure_desc));
                mainButton.setText(getString(R.string.btn_reconnect));
                break;

            // This page is set from checkAccessState after its null check, with the config that
            // carries the texts shown here.
            case ERROR_CHAT_DISABLED_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(serverConfig.getMaintenanceTitle());
                description.setText(serverConfig.getMaintenanceSubtitle());
                mainButton.setText(getString(R.string.btn_reconnect));
                break;

            case ERROR_UNOFFICIAL_APP_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(getString(R.string.msg_app_not_official_title));
                description.setText(getString(R.string.msg_app_not_official_desc));
                mainButton.setText(getString(R.string.msg_app_not_official_btn));
                break;

            case UNSECURE_DEVICE_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(getString(R.string.msg_rooted_device_title));
                description.setText(getString(R.string.msg_rooted_device_desc));
                mainButton.setText(getString(R.string.btn_back));
                break;

            case UPDATE_APP_PAGE:
                errorContainer.setVisibility(View.VISIBLE);
                progressSpinner.setVisibility(View.GONE);
                title.setText(getString(R.string.community_update_title));
                description.setText(getString(R.string.community_update_desc));
                mainButton.setText(getString(R.string.community_update_btn));
                break;

            // The chat page hides the whole greeting card and spinner.
            case CHAT_PAGE:
                progressSpinner.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                break;
        }
    }

    // ── Level checks ──────────────────────────────────────────────────────────

    private boolean hasLevelPermission() {
        // Levels other than the three named ones are always allowed; each of the three reads its
        // own on/off switch from the config.
        boolean allowed = true;
        switch (getUserLevel()) {
            case ELEMENTARY:
                allowed = serverConfig.isElementaryStatus();
                break;
            case PREPARATORY:
                allowed = serverConfig.isPreparatoryStatus();
                break;
            case SECONDARY:
                allowed = serverConfig.isSecondaryStatus();
                break;
            default:
                break;
        }
        return allowed;
    }

    /**
     * A level's partial flag turns posting off while reading stays allowed; a level outside the
     * three can always post.
     */
    private boolean canPostInLevel() {
        boolean allowed = true;
        switch (getUserLevel()) {
            case ELEMENTARY:
                allowed = !serverConfig.isElementaryStatusPartial();
                break;
            case PREPARATORY:
                allowed = !serverConfig.isPreparatoryStatusPartial();
                break;
            case SECONDARY:
                allowed = !serverConfig.isSecondaryStatusPartial();
                break;
            default:
                break;
        }
        return allowed;
    }

    private DashboardActivity getDashboard() {
        return (DashboardActivity) requireActivity();
    }

    /**
     * The label comes from the "user_lvl" preference, empty when unset, and Level.fromLabel maps
     * it.
     */
    private Level getUserLevel() {
        return Level.fromLabel(prefs.getString("user_lvl", ""));
    }

    /**
     * The level label doubles as the room key for loading, sending, editing and deleting messages,
     * and for the socket.
     */
    private String getLevelKey() {
        return getUserLevel().label;
    }

    // ── Anti-abuse & moderation ───────────────────────────────────────────────

    private boolean checkMuted() {
        // Returns the flag as read before any clearing, so the pass in which a mute runs out still
        // reports muted and the next pass returns false. Expiry also resets the violation count
        // and log, so the user starts again from zero.
        boolean isMuted = prefs.getBoolean("isUserMuted", false);
        if (isMuted && getRemainingMuteMinutes() <= 0) {
            prefs.edit().putBoolean("isUserMuted", false).apply();
            prefs.edit().putInt("totalViolations", 0).apply();
            prefs.edit().putString("violationsArray", "").apply();
        }
        return isMuted;
    }

    /**
     * Example: a 30 minute duration, mutedAt 1,000 and server time 1,900 give 900 s, that is 15
     * minutes elapsed and 15 remaining; at 2,800 the result is 0 and checkMuted lifts the mute.
     * Integer division drops partial minutes, so 959 s still counts as 15.
     */
    private long getRemainingMuteMinutes() {
        long elapsedSeconds = serverConfig.getServerTimestamp() - prefs.getLong("mutedAt", 0);
        return serverConfig.getCommunityMuteDuration() - (elapsedSeconds / 60);
    }

    /**
     * The original text is captured now, before the asynchronous check returns, and passed on to
     * the violation log; when called from onImageUploaded, message is the uploaded image URL.
     */
    private void checkViolations(String message) {
        String originalMessage = binding.inputLayout.messageInput.getText().toString();
        viewModel.checkNsfw(
                message,
                isNsfw -> onNsfwResult(originalMessage, message, isNsfw)
        );
    }

    /**
     * Violations are counted and logged only while the mute feature is on; with it off, nothing is
     * stored. Example: a stored count of 2 becomes 3, which mutes the user, stamps mutedAt with
     * the server time, reports the log and posts a mute notice to the room.
     */
    private void logViolation(String originalMessage, String bannedContent) {
        int totalViolations = prefs.getInt("totalViolations", 0) + 1;
        new StringBuilder().append("Detected a violation [").append(bannedContent)
                .append("], total violations: ").append(totalViolations)
                .append(" | Original message: ").append(originalMessage);

        if (!serverConfig.isMuteFeatureEnabled()) return;

        // The log is plain text, appended entry by entry and sent whole by buildViolationsJson.
        String violationsArray = prefs.getString("violationsArray", "");
        prefs.edit().putInt("totalViolations", totalViolations).apply();
        prefs.edit().putString("violationsArray",
                violationsArray
                        + "Original message: " + originalMessage
                        + "\nBanned content: [" + bannedContent + "],\n\n").apply();

        // The count is not reset here; only checkMuted clears it when a mute expires, so any later
        // violation before then meets the limit again and repeats the mute steps with a new
        // mutedAt.
        if (totalViolations >= 3) {
            UiUtils.toggleKeyboard(getActivity());
            viewModel.setChatStatus(ChatViewModel.UserStatus.MUTED);
            prefs.edit().putLong("mutedAt", serverTime).apply();
            prefs.edit().putBoolean("isUserMuted", true).apply();
            reportViolations(originalMessage);
            postViolationNotice();
        }
    }

    /**
     * Sends a message carrying only the mute flag and the short username to the user's level room.
     */
    private void postViolationNotice() {
        ChatUser muteMessage = new ChatUser();
        muteMessage.setMuteNotification(true);
        muteMessage.setMiniUsername(authSession.getUsername());
        viewModel.sendMessage(getLevelKey(), muteMessage);
    }

    /**
     * The SHA-1 value goes into the query string as auth and the JSON from buildViolationsJson
     * forms the body; the response is not acted on.
     */
    private void reportViolations(String originalMessage) {
        String reportUrl = "https://reports.example/apps/educationalcareer/community/scripts/report_violations.php?auth=" + authSession.getSha1();
        HttpClient request = new HttpClient();
        request.postJson(reportUrl, buildViolationsJson(originalMessage), new HttpClient.TextCallback() {
            @Override
            public void onSuccess(String response) {
                new StringBuilder().append("Sent violations to server successfully, ").append(response);
            }

            @Override
            public void onError(String error) {
                new StringBuilder().append("Failed to send violations to server, ").append(error);
            }
        });
    }

    /**
     * Gson turns the map into one JSON object, with no key order since it is a HashMap; the group
     * is the level label in lower case.
     */
    private String buildViolationsJson(String originalMessage) {
        String violationsLog = prefs.getString("violationsArray", "");
        Map<String, Object> reportData = new HashMap<>();
        // The message that triggered the mute, not the username (which was sent here by mistake).
        reportData.put("originalMsg", originalMessage);
        reportData.put("username", authSession.getUsername());
        reportData.put("userid", userProfile.getUserId());
        reportData.put("userDeviceID", deviceId);
        reportData.put("violationsArray", violationsLog);
        reportData.put("group", getUserLevel().label.toLowerCase());
        return new Gson().toJson(reportData);
    }

    // ── Send logic ────────────────────────────────────────────────────────────

    private void sendMessage() {
        // Picks one payload in priority order: an active recording, then an attached image, then
        // typed text. Audio and images go through an upload whose callback later calls
        // sendChatMessage; text goes there directly. An empty box with nothing attached only
        // closes the sheet.
        MediaItem     attachedImage = viewModel.getAttachment().getValue();
        LoadAttempt audioRecording = viewModel.getAudioClip().getValue();
        String outgoingText = binding.inputLayout.messageInput.getText().toString().trim();

        // The sticker sheet closes on every send attempt.
        setSheetExpanded(false);

        if (hasAudio()) {
            viewModel.stopRecording();
            startAudioUpload(Objects.requireNonNull(audioRecording));
            return;
        }
        if (attachedImage != null) {
            startImageUpload(attachedImage);
            return;
        }
        if (!outgoingText.isEmpty()) {
            sendChatMessage();
        }
    }

    /**
     * Stores the URL on the attachment so sendChatMessage can pick it up; with NSFW checks on, the
     * send waits for onNsfwResult.
     */
    void onImageUploaded(MediaItem image, String url) {
        image.setDownloadUrl(url);
        if (serverConfig.isNSFWVerificationEnabled()) {
            checkViolations(url);
        } else {
            sendChatMessage();
        }
    }

    private void startImageUpload(MediaItem image) {
        // UPLOADING_IMAGE locks the input controls until the upload reports back through one of
        // the two callbacks.
        viewModel.setCooldown(ChatCooldown.uploadingImage());
        viewModel.uploadImage(httpPoster, image,
                url -> onImageUploaded(image, url),
                this::onImageUploadError);
    }

    /**
     * An NSFW image is rejected: the user is told, bad reputation rises, a violation is logged
     * with the image URL as the banned content, and the input, including the local image file, is
     * cleared.
     */
    void onNsfwResult(String originalMessage, String bannedContent, Boolean isNsfw) {
        if (isNsfw) {
            dialogs.showMessage(getString(R.string.community_message_failed_upload_img_nsfw));
            authSession.incrementBadReputation();
            logViolation(originalMessage, bannedContent);
            resetInput();
        } else {
            sendChatMessage();
        }
    }

    private void startAudioUpload(LoadAttempt audio) {
        // UPLOADING_VOICE locks the input; on success, onAudioUploaded sets the URL and sends.
        viewModel.setCooldown(ChatCooldown.uploadingVoice());
        viewModel.uploadAudio(httpPoster, audio,
                url -> onAudioUploaded(audio, url),
                this::onAudioUploadError);
    }

    /**
     * Builds the outgoing ChatUser from the text box, the sender profile, any reply target and
     * whatever uploaded media the ViewModel holds, then moderates and sends it. It serves plain
     * text, finished uploads and stickers alike, so each media field is filled only when a URL
     * exists.
     */
    private void sendChatMessage() {
        ChatCooldown cooldownMode = viewModel.getCooldown().getValue();
        // The cooldown LiveData must hold a value, since a null throws here; a running chat
        // cooldown silently drops the send.
        Objects.requireNonNull(cooldownMode);

        if (cooldownMode.getType() == ChatCooldown.CooldownType.CHAT_COOLDOWN) {
            return;
        }

        String message = binding.inputLayout.messageInput.getText().toString().trim();
        ChatUser user = new ChatUser();
        user.setMessage(message);
        user.setTimestamp(UiUtils.getCurrentTimeSeconds());
        // Example: the UUID 123e4567-e89b-12d3-a456-426614174000 becomes the 32 character key
        // 123e4567e89b12d3a456426614174000.
        user.setKey(UUID.randomUUID().toString().replace("-", ""));

        UserProfile profile = buildSenderProfile();
        user.setUsername(profile.getUsername());
        user.setUid(profile.getUid());
        user.setProfileImg(profile.getProfileImage());

        if (profile.getCoverImage() != null) {
            user.setCoverImg(profile.getCoverImage());
        }
        if (profile.getAbout() != null) {
            user.setAboutUser(profile.getAbout());
        }

        user.setUserInterest(profile.getInterest());
        user.setFirstUseTimestamp(profile.getSeniority());
        user.setLocation(profile.getLocation());
        user.setDeviceId(profile.getDeviceId());

        // The birth year is sent only when the user shows their age and the year is 1960 or later;
        // 0 or any earlier year is left out.
        if (authSession.isAgeVisible() && profile.getUserBirthYear() >= 1960) {
            user.setBirthYear(profile.getUserBirthYear());
        }

        user.setPremiumUser(profile.isPremiumUser());
        user.setMuteNotification(false);
        user.setJoinedChat(false);

        // The real name is included only when a full student name is stored.
        if (!authSession.getMassarFullnameStudent().isEmpty()) {
            user.setRealName(profile.getRealName());
        }

        user.setReputation(profile.getReputation());
        user.setGender(profile.getGender());

        // A reply copies the target's key, author, avatar, text, uid, image and sticker, so the
        // message carries the quoted part with it.
        Notice replyTarget = viewModel.getReplyTarget().getValue();
        if (replyTarget != null) {
            user.setReplying(true);
            user.setReplyingPrivately(replyTarget.isReplyingPrivately());
            user.setReKey(replyTarget.getKey());
            user.setReUser(replyTarget.getUsername());
            user.setReImg(replyTarget.getProfileImage());
            user.setReMsg(replyTarget.getMessage());
            user.setReUid(replyTarget.getUid());
            user.setRePickedImg(replyTarget.getPickedImgUrl());
            user.setReSticker(replyTarget.getStickerUrl());
        }

        MediaItem attachedImage = viewModel.getAttachment().getValue();
        // The image URL exists only after onImageUploaded, so an attachment that never uploaded
        // adds nothing.
        if (attachedImage != null && attachedImage.getDownloadUrl() != null) {
            user.setPickedImgUrl(attachedImage.getDownloadUrl());
            Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_IMAGE_SENT);
        }

        Label stickerRecord = viewModel.getSticker().getValue();
        if (stickerRecord != null && stickerRecord.getUrl() != null) {
            user.setPickedStickerUrl(stickerRecord.getUrl());
            Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_STICKER_SENT);
        }

        LoadAttempt audioRecord = viewModel.getAudioClip().getValue();
        if (audioRecord != null
                && audioRecord.getUrl() != null
                && user.getAudioUrl() == null) {
            user.setAudioUrl(audioRecord.getUrl());
            Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_AUDIO_SENT);
        }

        // Users flagged in checkAccessState skip both word checks and go through submitMessage,
        // the same call used for messages that fail review, instead of sendMessage.
        if (isPrivilegedUser) {
            viewModel.submitMessage(user);
        } else {
            // A prohibited word blocks the send outright and returns before resetInput, so the
            // text stays in the box and no cooldown starts.
            if (ContentModerator.containsProhibitedWord(message)) {
                dialogs.showMessage(getString(R.string.community_message_banned_msg));
                return;
            }
            // The review result picks the path. No match sends to the level room, scrolls to the
            // newest message and logs analytics per level. A match goes through submitMessage,
            // raises bad reputation and counts a violation.
            ContentModerator.reviewMessage(message, new ContentModerator.ModerationCallback() {
                @Override
                public void onNoMatch() {
                    viewModel.sendMessage(getLevelKey(), user);

                    RecyclerView.Adapter<?> adapter = binding.recyclerView.getAdapter();

                    // Without an adapter there is nothing to scroll, and the analytics below are
                    // skipped as well.
                    if (adapter == null) return;

                    int lastPosition = adapter.getItemCount() - 1;
                    RecyclerView recyclerView = binding.recyclerView;
                    recyclerView.scrollToPosition(lastPosition);

                    Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_MESSAGE_SENT);

                    // Labels are compared as the strings "preparatory", "secondary" and
                    // "elementary"; any other label logs only the general event above.
                    String levelName = getUserLevel().label;
                    switch (levelName) {
                        case "preparatory":
                            Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_MESSAGE_SENT_PREPARATORY);
                            break;
                        case "secondary":
                            Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_MESSAGE_SENT_SECONDARY);
                            break;
                        case "elementary":
                            Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_MESSAGE_SENT_ELEMENTARY);
                            break;
                    }
                }

                @Override
                public void onMatch(String violation) {
                    viewModel.submitMessage(user);
                    authSession.incrementBadReputation();
                    logViolation(message, violation);

                    Analytics.logEventWithInfo(Analytics.AnalyticsEvent.COMMUNITY_MESSAGE_POLICY_FAIL,
                            "violation: " + violation);
                }
            });
        }

        // resetInput sets NO_COOLDOWN, so the new cooldown must be set after it or it would be
        // overwritten at once.
        resetInput();

        // Verified users and both kinds of moderator, matched on the user id, may send again
        // without waiting.
        boolean isCooldownExempt =
                ContentModerator.isVerifiedUser(userProfile.getUserId())
                        || ContentModerator.isModerator(userProfile.getUserId())
                        || ContentModerator.isHiddenModerator(userProfile.getUserId());

        if (!isCooldownExempt) {
            viewModel.setCooldown(ChatCooldown.newChatCooldown());
        }
    }

    /**
     * Gathers the sender fields from two stores. Name, real name and interest come from the
     * preferences session; ids, images, about text, reputation, location, gender, birth year and
     * seniority come from UserSession; the device id and the app-wide premium flag are added.
     */
    private UserProfile buildSenderProfile() {
        return new UserProfile.UserProfileBuilder()
                .withUsername(authSession.getUsername())
                .withUid(userProfile.getUserId())
                .withProfileImage(userProfile.getUserImageName())
                .withCoverImage(userProfile.getUserCoverName())
                .withAbout(userProfile.getUserAbout())
                .withReputation(userProfile.getBadReputation())
                .withLocation(userProfile.getLocation())
                .withGender(userProfile.getMassarUserGender())
                .withDeviceId(deviceId)
                .withUserBirthYear(userProfile.getUserBirthYear())
                .withPremiumUser(EduCareerApplication.isPremium())
                .withRealName(authSession.getMassarFullnameStudent())
                .withSeniority(userProfile.getFirstUseTimestamp())
                .withInterest(authSession.getUserInterest())
                .build();
    }

    /**
     * Posts a message announcing that the user joined the chat.
     */
    private void postAutoMessage() {
        // The delayed run can fire after the fragment has left its activity, in which case nothing
        // is sent.
        if (getActivity() != null && isAdded()) {
            ChatUser autoMsg = new ChatUser();
            autoMsg.setJoinedChat(true);
            autoMsg.setMiniUsername(authSession.getUsername());
            viewModel.sendMessage(getLevelKey(), autoMsg);
        }
    }

    /**
     * Returns the input to an empty state: text, reply, image (clearImage deletes its local file),
     * sticker, cooldown and recording. Each setter notifies its observer, so the reply bar,
     * preview, sheet and send button redraw.
     */
    private void resetInput() {
        binding.inputLayout.messageInput.setText("");
        viewModel.setReplyTarget(null);
        clearImage();
        viewModel.setSticker(null);
        viewModel.setCooldown(ChatCooldown.noCooldown());
        viewModel.discardRecording();
    }

    // ── Notice snack bar ─────────────────────────────────────────────────────

    /**
     * Shows the notice bar when a notice is available whose description differs from the
     * last stored one and the bar is not already shown; hides it when no notice is available.
     */
    private void updateSnackBarVisibility() {
        // Runs on every access check, so a new notice appears within one refresh. The stored
        // description is the last one hidden, so a notice the user closed stays away until its
        // text changes; only an IDLE or HIDDEN state moves to SHOWN.
        if (notificationHelper.isSnackbarShowing()) {
            boolean isDifferentNotice = !prefs
                    .getString("notificationSnackBarDescription", "")
                    .equals(notificationHelper.getSnackbarDesc());
            if (isDifferentNotice
                    && (viewModel.getSnackBarState().getValue() == ChatViewModel.RecordState.HIDDEN
                    || viewModel.getSnackBarState().getValue() == ChatViewModel.RecordState.IDLE)) {
                viewModel.setSnackBarState(ChatViewModel.RecordState.SHOWN);
            }
        } else {
            if (viewModel.getSnackBarState().getValue() == ChatViewModel.RecordState.SHOWN) {
                viewModel.setSnackBarState(ChatViewModel.RecordState.HIDDEN);
            }
        }
    }

    private void observeSnackBar() {
        // Bound to the view lifecycle, so a new view receives the current state again and a SHOWN
        // bar slides in once more.
        viewModel.getSnackBarState().observe(getViewLifecycleOwner(), this::updateSnackBar);
    }

    /**
     * SHOWN fills and wires the bar, then slides it in a second later; HIDDEN slides it out and
     * records its description so updateSnackBarVisibility does not show it again.
     */
    private void updateSnackBar(ChatViewModel.RecordState state) {
        NotificationSnackBarBinding notifSnackBar = binding.notificationSnackBar;
        ImageView     icon    = notifSnackBar.icon;
        TextView description = notifSnackBar.description;
        TextView title = notifSnackBar.title;
        View closeBtn   = notifSnackBar.closeButton;

        switch (state) {
            case SHOWN:
                AnimUtils.tintAnimated(icon, 200, "#E1F8E4");
                title.setText(notificationHelper.getSnackbarTitle());
                description.setText(notificationHelper.getSnackbarDesc());
                closeBtn.setOnClickListener(this::hideSnackBar);
                binding.notificationSnackBar
                        .getRoot()
                        .setOnClickListener(this::onSnackBarClick);
                // The slide-in waits one second on the handler that onDestroyView clears.
                handler.postDelayed(this::showSnackBarAnimated, 1000);
                break;

            case HIDDEN:
                // The bar moves up out of sight and the toolbar returns to its resting offset;
                // showSnackBarAnimated moves both the other way.
                binding.notificationSnackBar.notificationCard.animate().translationY(-500);
                toolbarCard.animate().translationY(0);
                prefs.edit().putString(
                        "notificationSnackBarDescription",
                        notificationHelper.getSnackbarDesc()
                ).apply();
                break;
        }
    }

    private void showSnackBarAnimated() {
        binding.notificationSnackBar.notificationCard.animate().translationY(0);
        toolbarCard.animate().translationY(-250);
    }

    private void hideSnackBar(View v) {
        viewModel.setSnackBarState(ChatViewModel.RecordState.HIDDEN);
    }

    /**
     * A clickable notice opens its URL when it is browsable, otherwise the activity it names; a
     * notice that is not clickable ignores the tap.
     */
    private void onSnackBarClick(View v) {
        if (!notificationHelper.isSnackbarClickable()) return;

        if (notificationHelper.isSnackbarBrowsable()) {
            UiUtils.openUrl(notificationHelper.getSnackbarGoTo(), requireActivity());
        } else if (notificationHelper.isSnackbarUsingIntent()) {
            UiUtils.openActivityByName(notificationHelper.getSnackbarClassName(), requireActivity());
        }
    }

    // ── Sticker bottom sheet ──────────────────────────────────────────────────

    private void toggleSheet(View v) {
        // The tap opens a hidden sheet and closes one that is showing.
        setSheetExpanded(bottomSheet.getState() == BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * The behavior is looked up from the sticker holder on each call and kept for toggleSheet,
     * isSheetOpen and the reply handler. With a reply active the sheet opens fully, since the
     * reply bar already lifts the list; without one it opens collapsed and the message list rises
     * by 280 pixels.
     */
    private void setSheetExpanded(boolean expand) {
        MaterialCardView stickerSheet = binding.inputLayout.stickersHolder;
        Notice           replyTarget = viewModel.getReplyTarget().getValue();
        bottomSheet = BottomSheetBehavior.from(stickerSheet);

        if (expand) {
            showStickerSheet();
            if (replyTarget != null) {
                bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else {
                binding.recyclerView.animate().translationY(-280).setDuration(200);
                bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            // With a reply active, the list stays at the reply bar's offset set in updateReplyBar.
            if (replyTarget == null) {
                binding.recyclerView.animate().translationY(0);
            }
            // Scrolling the grid back to the top means the sheet reopens at its first sticker.
            binding.inputLayout.stickersRecycler.smoothScrollToPosition(0);
        }

        // A full turn, so the button's word ends upright.
        binding.inputLayout.pickStickerButton.animate().rotation(expand ? -360f : 0f);
        // The icon switches to close while the sheet is open and back to the sticker face when it
        // closes.
        binding.inputLayout.pickStickerButton.setImageResource(
                expand ? R.drawable.ic_close : R.drawable.ic_sticker_face
        );
    }

    /**
     * Sets up the grid only once: stickersLoaded is set before the context check, so the setup is
     * tried only on the first opening. Adding the state callback only once matters, since each
     * opening would otherwise add another listener to the same behavior.
     */
    private void showStickerSheet() {
        if (stickersLoaded) return;
        stickersLoaded = true;
        if (getContext() == null) return;
        final Context context = getContext();
        final ArrayList<String> stickerList = buildStickerList(
                serverConfig.getMaxStaticStickers(),
                serverConfig.getMaxAnimatedStickers()
        );
        // The column count is whatever AppUtils.screenWidthDp yields for 70F; the spacing
        // decoration receives the same count.
        final int columns = AppUtils.screenWidthDp(requireContext(), 70F);
        final GridLayoutManager sheetLayoutMgr = new GridLayoutManager(context, columns);
        final RecyclerView stickerRecycler = binding.inputLayout.stickersRecycler;
        stickerRecycler.addItemDecoration(new GridSpacingItemDecoration(3, columns));
        stickerRecycler.setLayoutManager(sheetLayoutMgr);
        stickerRecycler.setAdapter(new StickerAdapter(
                stickerList, this::onStickerSelected));
        // A collapsed sheet is pushed to hidden while a reply is active, and a hidden sheet runs
        // setSheetExpanded(false) to put the list and button back.
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View v, float st) {
            }

            @Override
            public void onStateChanged(View v, int state) {
                switch (state) {
                    // A collapsed sheet is hidden while a reply is active; once it is hidden the
                    // list is restored.
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        if (viewModel.getReplyTarget().getValue() != null) {
                            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        CommunityFragment.this.setSheetExpanded(false);
                        break;
                }
            }
        });
    }

    /**
     * Called when a sticker is tapped in the sticker sheet: drops any uploaded image
     * and any recording, then sends the sticker.
     */
    public void onStickerSelected(String sticker) {
        // Only an image that finished uploading is removed here. The sticker is stored before
        // sendChatMessage runs, so it is read when the message is built.
        MediaItem attachedImage = viewModel.getAttachment().getValue();
        if (attachedImage != null && attachedImage.getDownloadUrl() != null) {
            clearImage();
        }
        if (hasAudio()) {
            viewModel.discardRecording();
        }
        viewModel.selectSticker(sticker);
        sendChatMessage();
    }

    /**
     * Builds the ordered list of sticker file names, placing an animated sticker on
     * every second slot while animated stickers remain.
     *
     * @param staticCount number of static sticker images available
     * @param animatedCount number of animated sticker images available
     * @return list of file names, e.g. "sticker_static_1.png"
     */
    public ArrayList<String> buildStickerList(int staticCount, int animatedCount) {
        // The loop runs until the static stickers run out, so animated ones that find no even slot
        // are dropped. Example: 3 static and 2 animated give static_1, animated_1, static_2,
        // animated_2, static_3; 2 static and 5 animated give only static_1, animated_1, static_2;
        // a static count of 0 gives an empty list.
        ArrayList<String> stickers = new ArrayList<>();
        int staticIndex  = 1; // Counter for static sticker filenames  (sticker_static_N.png)
        int animatedIndex = 1;// Counter for animated sticker filenames (sticker_animated_N.gif)
        int slotIndex = 1;// Alternates placement so both types appear throughout the list

        while (staticIndex <= staticCount) {
            boolean insertAnimatedSticker = animatedIndex <= animatedCount
                    && (slotIndex & 1) == 0;

            if (insertAnimatedSticker) {
                stickers.add("sticker_animated_" + animatedIndex++ + ".gif");
            } else {
                stickers.add("sticker_static_" + staticIndex++ + ".png");
            }
            slotIndex++;
        }

        return stickers;
    }

    // ── Setup ─────────────────────────────────────────────────────────────────

    private void setupBanState() {
        TextView banText  = binding.inputLayout.chatDisabledText;
        LinearLayout inputRow   = binding.inputLayout.chatBox;
        View banSubtitle = binding.inputLayout.chatLine;
        // With parent-hierarchy animation off, the input row's layout transition animates only its
        // own children when their visibility changes, not the views around it.
        inputRow.getLayoutTransition().setAnimateParentHierarchy(false);
        viewModel.getChatStatus().observe(
                getViewLifecycleOwner(),
                status -> updateBanState(banText, banSubtitle, inputRow, status)
        );
    }

    /**
     * Any status other than NOT_BANNED replaces the input row with the ban text and line;
     * NOT_BANNED shows the row and leaves the hidden text as it was.
     */
    private void updateBanState(TextView banText,
                                View banSubtitle,
                                LinearLayout inputRow,
                                ChatViewModel.UserStatus status) {
        boolean isChatRestricted = status != ChatViewModel.UserStatus.NOT_BANNED;
        UiUtils.setVisibleIf(banText ,   isChatRestricted);
        UiUtils.setVisibleIf(banSubtitle, isChatRestricted);
        UiUtils.setVisibleIf(inputRow ,   !isChatRestricted);
        switch (status) {
            case BANNED_RULE_VIOLATION:
                banText.setText(getString(R.string.community_banned));
                break;
            case CHAT_DISABLED_PARTIALLY:
                banText.setText(getString(R.string.community_admins_allowed_only));
                break;
            case MUTED:
                // A negative remainder, as after the mute time has passed but before checkMuted
                // clears it, shows the full duration instead. Example: a duration of 30 with 40
                // minutes elapsed gives -10, shown as 30; the plural form follows the count.
                int minutesRemaining = (int) getRemainingMuteMinutes();
                if (minutesRemaining < 0)
                    minutesRemaining = serverConfig.getCommunityMuteDuration();
                banText.setText(getString(
                        R.string.community_muted,
                        getResources().getQuantityString(
                                R.plurals.minute_count,
                                minutesRemaining,
                                minutesRemaining
                        )
                ));
                break;
        }
    }

    /**
     * Ties the greeting card to the page LiveData, so setPage or postPage anywhere redraws it
     * through updateGreetingPage.
     */
    private void setupGreeting() {
        LinearLayout errorContainer   = binding.welcomeView;
        ViewGroup    chatBody = binding.inputLayout.getRoot();
        MaterialButton mainButton= binding.connectButton;
        TextView title = binding.loadingTitle;
        TextView description= binding.loadingDescription;
        CircularProgressIndicator progressSpinner  = binding.loadingIndicator;
        binding.container.getLayoutTransition().setAnimateParentHierarchy(false);
        chatBody.getLayoutTransition().setAnimateParentHierarchy(false);
        // Setting a listener makes the card clickable, so taps on it stop at the card.
        errorContainer.setOnClickListener(CommunityFragment::onCardClick);
        mainButton.setOnClickListener(this::onCommunityTap);

        viewModel.getPage().observe(getViewLifecycleOwner(),
                page -> updateGreetingPage(
                        mainButton, errorContainer, progressSpinner,
                        title, description, page
                ));
    }

    /**
     * Each audio clip update redraws the recording row through updateRecordingUi.
     */
    private void setupRecording() {
        binding.inputLayout.cancelRecordButton.setOnClickListener(this::onDeleteRecordingClick);
        viewModel.getAudioClip().observe(getViewLifecycleOwner(), this::updateRecordingUi);
    }

    /**
     * The first watcher mirrors the text into the ViewModel, where isVoiceMode and the send button
     * redraw read it.
     */
    private void setupInput() {
        UiUtils.addTextWatcher(
                binding.inputLayout.messageInput,
                viewModel::setMessageText
        );
        UiUtils.addTextWatcher(
                binding.inputLayout.messageInput,
                CommunityFragment::onMessageTextChanged
        );
        binding.inputLayout.sendButton.setOnClickListener(this::onSendClick);
        // In voice mode this listener takes over the button: a press starts recording, and
        // returning true consumes the touch so the click listener does not fire. Outside voice
        // mode, or without microphone permission, it returns false and the tap reaches
        // onSendClick, which asks for the permission.
        binding.inputLayout.sendButton.setOnTouchListener(new View.OnTouchListener() {
            // Counts releases since the last press; a second ACTION_UP handled here sends the
            // recording.
            private boolean releasedOnce = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isVoiceMode()) return false;
                if (!UiUtils.hasRecordAudioPermission(v.getContext())) return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Starting a recording clears any picked sticker, so the two cannot be
                        // sent together.
                        viewModel.startRecording();
                        viewModel.setSticker(null);
                        releasedOnce = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!releasedOnce) {
                            releasedOnce = true;
                        } else {
                            sendMessage();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Builds the send button's redraw loop. The three lambdas ignore their values and call
     * repostSendState, which sets the current cooldown again; the cooldown observer then runs
     * updateSendButton. The same runnable also drives the countdown ticks on tickerHandler.
     */
    private void observeState() {
        final Handler tickerHandler = new Handler();
        tickerHandler.removeCallbacksAndMessages(null);
        final Runnable repostSendState = this::repostSendState;
        final MediatorLiveData<ChatCooldown> sendButtonState = viewModel.getCooldown();
        AppUtils.observeOnce(sendButtonState, viewModel.getMessageText(),
                text -> runOnText(repostSendState, text));
        AppUtils.observeOnce(sendButtonState, viewModel.getAttachment(),
                image -> runOnImage(repostSendState, image));
        AppUtils.observeOnce(sendButtonState, viewModel.getAudioClip(),
                audio -> runOnAudio(repostSendState, audio));
        sendButtonState.observe(
                getViewLifecycleOwner(),
                cooldown -> updateSendButton(tickerHandler, repostSendState, cooldown)
        );
    }

    /**
     * LiveData notifies its observers on every set, even when the value is equal, which is what
     * lets re-setting act as a redraw trigger.
     */
    private void repostSendState() {
        ChatCooldown currentSendState = viewModel.getCooldown().getValue();
        viewModel.setCooldown(currentSendState);
    }

    private static void onMessageTextChanged(String q) {
    }

    private static void runOnAudio(Runnable r, LoadAttempt a) {
        r.run();
    }

    private static void runOnText(Runnable r, String s) {
        r.run();
    }

    private static void runOnImage(Runnable r, MediaItem img) {
        r.run();
    }

    /**
     * Tapping the reply bar jumps to the quoted message; its close button clears the reply target.
     */
    private void setupReplyBar() {
        viewModel.getReplyTarget().observe(getViewLifecycleOwner(), this::updateReplyBar);
        binding.inputLayout.closeReplyView.setOnClickListener(this::clearReply);
        binding.inputLayout.replyView.setOnClickListener(this::openReply);
    }

    /**
     * Lifts the message list by 180 pixels while a reply is shown and drops it back once the reply
     * is cleared, matching the offsets that setSheetExpanded relies on.
     */
    private void updateReplyBar(Notice replyTarget) {
        if (replyTarget == null) {
            binding.inputLayout.replyView.setVisibility(View.GONE);
            binding.recyclerView.animate().translationY(0);
        } else {
            new StringBuilder().append("is replying privately ").append(replyTarget.isReplyingPrivately());
            binding.inputLayout.replyView.setVisibility(View.VISIBLE);
            UiUtils.loadAvatar(binding.inputLayout.replyImage,
                    replyTarget.getProfileImage(), requireContext());
            binding.inputLayout.replyMessage.setText(replyTarget.getMessage());
            binding.recyclerView.animate().translationY(-180).setDuration(200);
            if (replyTarget.isReplyingPrivately()) {
                binding.inputLayout.replyTitle.setText(getString(R.string.community_reply_privately));
            } else {
                binding.inputLayout.replyTitle.setText(getString(R.string.community_reply));
            }
        }
    }

    private void clearReply(View v) {
        viewModel.setReplyTarget(null);
    }

    private void openReply(View v) {
        // The adapter is cast to the ChatAdapter that setupRecycler installs, which locates the
        // quoted message by its key.
        Notice replyTarget = viewModel.getReplyTarget().getValue();
        RecyclerView.Adapter<?> adapter = binding.recyclerView.getAdapter();
        if (replyTarget == null || adapter == null) return;
        ((ChatAdapter) adapter).scrollToMessage(replyTarget.getKey());
    }

    /**
     * Tapping the preview removes the picked image.
     */
    private void setupImagePreview() {
        binding.inputLayout.pickImageButton.setOnClickListener(this::onAttachClick);
        MaterialCardView imagePreview = binding.inputLayout.pickedImagePreviewCard;
        imagePreview.setOnClickListener(this::onClearImageClick);
        viewModel.getAttachment().observe(getViewLifecycleOwner(),
                img -> updateImagePreview(imagePreview, img));
    }

    /**
     * A shown image hides the sticker button and closes the sheet; removing the image brings the
     * button back only when the config allows stickers.
     */
    private void updateImagePreview(MaterialCardView card, MediaItem img) {
        if (img == null) {
            card.setVisibility(View.GONE);
            if (serverConfig != null && serverConfig.isStickersEnabled()) {
                binding.inputLayout.pickStickerButton.setVisibility(View.VISIBLE);
            }
        } else {
            card.setVisibility(View.VISIBLE);
            UiUtils.loadLocalImage(binding.inputLayout.pickedImagePreview, img.getUri());
            binding.inputLayout.pickStickerButton.setVisibility(View.GONE);
            setSheetExpanded(false);
        }
    }

    /**
     * Deletes the local file at the attachment's path before clearing the LiveData, so no file is
     * left behind for a removed attachment.
     */
    private void clearImage() {
        MediaItem currentImg = viewModel.getAttachment().getValue();
        if (currentImg != null) {
            FileUtils.deleteRecursively(currentImg.getPath());
        }
        viewModel.setAttachment(null);
    }

    /**
     * The jump-down button follows a flag that the scroll listener in setupRecycler sets.
     */
    private void setupScrollButton() {
        binding.inputLayout.scrollDownButton.setOnClickListener(this::scrollToBottom);
        viewModel.getShowScrollButton().observe(getViewLifecycleOwner(), this::updateScrollButton);
    }

    private void updateScrollButton(Boolean visible) {
        if (visible) {
            binding.inputLayout.scrollDownButton.show();
        } else {
            binding.inputLayout.scrollDownButton.hide();
        }
    }

    /**
     * stackFromEnd makes the list start at the bottom, where the newest messages are.
     */
    private void setupRecycler() {
        RecyclerView recyclerView = binding.recyclerView;
        LinearLayoutManager layoutMgr = new LinearLayoutManager(requireContext());
        layoutMgr.setStackFromEnd(true);
        ChatAdapter adapter = new ChatAdapter(requireActivity(), this);
        setupAdapterCallbacks(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Example: with 50 items the button hides once the last visible position passes
                // 46, that is, when fewer than three items remain below; at position 45 it shows.
                boolean isAtEnd = layoutMgr.findLastVisibleItemPosition() > adapter.getItemCount() - 4;
                viewModel.setShowScrollButton(!isAtEnd);
            }
        });
        recyclerView.setLayoutManager(layoutMgr);
        recyclerView.setAdapter(adapter);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        // After an insert, the list follows new messages only if the user was within three items
        // of the end. Example: 51 items after the insert and a last visible position of 48, which
        // is above 47, scrolls to 50; at position 40 the list stays put.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int pos, int count) {
                int total = adapter.getItemCount();
                int visible = layoutMgr.findLastVisibleItemPosition();
                if (visible > total - 1 - 3) {
                    recyclerView.scrollToPosition(total - 1);
                }
            }
        });
        // The adapter receives messages only while the view is active; chatListObserver keeps
        // running in the background for reply notices.
        viewModel.getMessages().observe(getViewLifecycleOwner(), adapter::submitMessages);
        // This owner-less observer fires even when the view is stopped; it is removed in
        // onDestroyView.
        viewModel.getMessages().observeForever(chatListObserver);
    }

    /**
     * Routes the adapter's message actions to the ViewModel: reply sets the reply target, delete
     * asks for confirmation first, and react and unreact edit a copy of the message.
     */
    private void setupAdapterCallbacks(ChatAdapter adapter) {
        adapter.setMessageActionListener(new ChatAdapter.MessageActionListener() {
            @Override
            public void onReply(ChatItem item, String previewText, String uid, boolean replyPrivately) {
                // Restricted users cannot start a reply; an open sticker sheet is closed so the
                // reply bar takes its place.
                if (viewModel.getChatStatus().getValue()
                        != ChatViewModel.UserStatus.NOT_BANNED) {
                    return;
                }
                if (bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                ChatUser chatUser = item.getUser();
                // The reply target is held in a Notice built from the replied message.
                viewModel.setReplyTarget(
                        new Notice.NoticeBuilder()
                                // The adapter passes the preview text second; the key must be the
                                // message's own key, or the reply jump finds nothing.
                                .withMessage(previewText)
                                .withUsername(chatUser.getUsername())
                                .withProfileImage(chatUser.getProfileImg())
                                .withKey(chatUser.getKey())
                                .withUid(uid)
                                .withPickedImgUrl(chatUser.getPickedImgUrl())
                                // ChatUser has no replied-audio field; the replied sticker feeds re_sticker,
                                // which the adapter shows in the reply box.
                                .withStickerUrl(chatUser.getPickedStickerUrl())
                                .withReplyingPrivately(replyPrivately)
                                .build()
                );
            }

            @Override
            public void onDelete(ChatItem item) {
                String dialogTitle  = getResources().getString(R.string.msg_confirmation);
                String dialogContent =
                        getResources().getString(R.string.community_delete_message_confirmation);
                String confirmLabel =
                        getResources().getString(R.string.community_chat_options_delete);
                String cancelLabel = getResources().getString(R.string.btn_cancel);
                // Only a confirmation deletes, by message id in the user's level room; the dialog
                // can also be dismissed.
                dialogs.showConfirmDialog(
                        new DialogHelper.DialogListener() {
                            @Override
                            public void onConfirm() {
                                viewModel.deleteMessage(getLevelKey(), item.getId());
                            }

                            @Override
                            public void onCancel() {
                            }
                        },
                        dialogTitle, dialogContent, confirmLabel, cancelLabel,
                        R.drawable.img_delete, "#709286"
                ).setCancelable(true);
            }

            @Override
            public void onReact(ChatItem item, String emoji) {
                // The crown reaction is premium-only; the comparison ignores case.
                boolean isPremiumCrown =
                        emoji.equalsIgnoreCase(ReactionViews.ReactionType.CROWN.getEmoji());
                if (isPremiumCrown && !EduCareerApplication.isPremium()) {
                    dialogs.showMessage(getString(R.string.community_message_only_premium));
                } else {
                    // The copy is edited, not the adapter's item, and all earlier reactions by
                    // this user are removed first, so each user holds one reaction per message.
                    ChatItem updatedItem = item.copy();
                    String userId = userProfile.getUserId();
                    updatedItem.getUser().removeReactionsByUid(userId);
                    updatedItem.getUser().addReaction(
                            new Reaction.ReactionBuilder()
                                    .setReaction(emoji)
                                    .setUid(userId)
                                    .setUsername(authSession.getUsername())
                                    .setUserProfilePicture(userProfile.getUserImageName())
                                    // Seniority is the user's first-use time: a reaction with seniority 0 is
                                    // dropped by ChatUser's ZeroSeniorityPredicate, so one's own reaction vanished.
                                    .setSeniority(userProfile.getFirstUseTimestamp())
                                    .setPremiumUser(EduCareerApplication.isPremium())
                                    .build()
                    );
                    viewModel.editMessage(getLevelKey(), updatedItem);
                }
            }

            @Override
            public void onUnreact(ChatItem item, String emoji) {
                // Removes only the given emoji of this user from a copy, then sends the edit.
                ChatItem updatedItem = item.copy();
                String userId = userProfile.getUserId();
                updatedItem.getUser().removeReaction(userId, emoji);
                viewModel.editMessage(getLevelKey(), updatedItem);
            }
        });
    }

    // ── Input buttons ─────────────────────────────────────────────────────────

    private void onAttachClick(View v) {
        openImagePicker();
    }

    private void onClearImageClick(View v) {
        clearImage();
    }

    private void onCommunityTap(View v) {
        openCommunity();
    }

    private static void onCardClick(View v) {
    }

    /**
     * In voice mode without microphone permission a tap asks for it instead of sending; otherwise
     * sendMessage decides what to send.
     */
    private void onSendClick(View v) {
        if (isVoiceMode() && !UiUtils.hasRecordAudioPermission(v.getContext())) {
            requestMicPermission();
        } else {
            sendMessage();
        }
    }

    /**
     * The local file is deleted only while recording is active; the clip in the ViewModel is
     * discarded either way.
     */
    private void onDeleteRecordingClick(View v) {
        LoadAttempt audio = viewModel.getAudioClip().getValue();
        if (hasAudio()) {
            FileUtils.deleteRecursively(Objects.requireNonNull(audio).getPath());
        }
        viewModel.discardRecording();
    }

    private void scrollToBottom(View v) {
        scrollToLast();
    }

    private void scrollToLast() {
        try {
            RecyclerView.Adapter<?> adapter = binding.recyclerView.getAdapter();
            if (adapter != null) {
                binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * True only for a clip that exists and is still recording; a finished or absent clip counts as
     * no audio.
     */
    private boolean hasAudio() {
        LoadAttempt audio = viewModel.getAudioClip().getValue();
        return audio != null && audio.isRecording();
    }

    /**
     * After messages load, the socket opens and the join notice is scheduled; a failed load does
     * nothing here.
     */
    void onLoginComplete(Boolean ok) {
        if (ok) {
            connectSocket();
            scheduleJoinMessage();
        }
    }

    /**
     * Called when the user taps the main community button.
     * Opens the store page for update pages, leaves the unsecure device page,
     * asks for notification permission, opens the profile if it is incomplete,
     * and otherwise logs the login and loads the chat.
     */
    public void openCommunity() {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity == null) return;
        // On the update and unofficial-app pages, the button opens the app's store listing instead
        // of connecting.
        if (viewModel.getPage().getValue() == ChatViewModel.Page.UPDATE_APP_PAGE
                || viewModel.getPage().getValue() == ChatViewModel.Page.ERROR_UNOFFICIAL_APP_PAGE) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.pririnex.educational.career")));
            return;
        }
        // The unsecure-device page sends the user back to the first dashboard tab.
        if (viewModel.getPage().getValue() == ChatViewModel.Page.UNSECURE_DEVICE_PAGE) {
            viewPager.setCurrentItem(0);
            return;
        }
        // The notification request comes first while the preference allows asking; a grant returns
        // through onNotificationPermission, which calls this method again.
        boolean canAsk = prefs.getBoolean("canAskForNotificationsPermission", true);
        if (!UiUtils.hasNotificationPermission(activity) && canAsk) {
            dialogs.launchPermissionRequest(notificationPermissionLauncher);
            return;
        }
        // An incomplete profile opens the rules sheet instead of connecting.
        if (userProfile.isProfileIncomplete()) {
            ProfileMenu.showRulesSheet(true, activity);
            return;
        }

        // Disabling the button blocks double taps; updateGreetingPage enables it again with the
        // next page.
        binding.connectButton.setEnabled(false);
        Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_LOGGED_IN);
        switch (getUserLevel()) {
            case ELEMENTARY:
                Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_LOGGED_IN_ELEMENTARY);
                break;
            case PREPARATORY:
                Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_LOGGED_IN_PREPARATORY);
                break;
            case SECONDARY:
                Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_LOGGED_IN_SECONDARY);
                break;
            default:
                Analytics.logEvent(Analytics.AnalyticsEvent.COMMUNITY_LOGGED_IN_UNKNOWN);
                break;
        }
        loadChat();
    }

    // ── Image picker ──────────────────────────────────────────────────────────

    private void openImagePicker() {
        // On Android 13 and later the system photo picker is tried first; when no activity handles
        // it, launch throws ActivityNotFoundException and the in-app picker below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
                imagePickerLauncher.launch(intent);
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // The in-app picker needs media permission; without it, the result comes back through
        // onImagePermission, which retries this method. Opening the picker clears any chosen
        // sticker.
        if (UiUtils.hasMediaPermission(requireContext())) {
            ImagePickerDialog picker = new ImagePickerDialog();
            picker.setOnImageSelectedListener(this::onImageFile);
            picker.show(requireActivity().getSupportFragmentManager(), "image_picker");
            viewModel.setSticker(null);
        } else {
            storagePermissionLauncher.launch(UiUtils.getMediaPermissions());
        }
    }

    private void showImageInvalidError() {
        dialogs.showMessage(getString(R.string.community_message_failed_upload_img_invalid));
    }

    /**
     * Only a RESULT_OK result carrying data is copied into app storage; a failed copy shows the
     * invalid-image message.
     */
    private void onImagePicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;
        Intent data = result.getData();
        if (data != null) {
            viewModel.copyImageToStorage(data.getData(), this::showImageInvalidError);
        } else {
            dialogs.showMessage(getString(R.string.community_message_failed_upload_img_invalid));
        }
    }

    private void showImageInvalidNotice() {
        dialogs.showMessage(getString(R.string.community_message_failed_upload_img_invalid));
    }

    /**
     * File paths from the in-app picker are turned into file URIs, so both pickers go through
     * copyImageToStorage.
     */
    private void onImageFile(String filePath) {
        Uri imageUri = Uri.fromFile(new File(filePath));
        viewModel.copyImageToStorage(imageUri, this::showImageInvalidNotice);
    }

    /**
     * Any granted entry counts, so partial media access still opens the picker.
     */
    private void onImagePermission(Map<String, Boolean> grants) {
        if (grants.containsValue(true)) {
            openImagePicker();
        } else {
            dialogs.showPermissionDialog("storage");
        }
    }

    private void onNotificationPermission(Map<String, Boolean> grants) {
        if (grants.containsValue(true)) {
            openCommunity();
        } else {
            dialogs.showPermissionDialog("notifications");
        }
    }

    /**
     * A denied microphone request opens the permission dialog; a grant needs no action, because
     * the next press starts recording.
     */
    private void onMicPermission(Map<String, Boolean> grants) {
        if (!grants.containsValue(true)) {
            dialogs.showPermissionDialog("microphone");
        }
    }

    private void requestMicPermission() {
        micPermissionLauncher.launch(UiUtils.getAudioPermissions());
        dialogs.showMessage(getString(R.string.community_message_accept_permission));
    }

    // ── New message notification ──────────────────────────────────────────────

    private void onNewMessages(List<ChatItem> messages) {
        // Only the newest message is examined: when it is a private reply to this user's id, and
        // the fragment is resumed with notifications on, a new-message notice is shown.
        if (messages == null || messages.isEmpty()) return;
        if (!AppUtils.isValidIndex(messages, messages.size() - 1)) return;
        if (!resumed || !EduCareerApplication.getAppState().isNotificationsEnabled()) return;
        try {
            ChatItem latest = messages.get(messages.size() - 1);
            ChatUser sender = latest.getUser();
            if (sender.isReplyingPrivately() && userProfile.getUserId().equals(sender.getReUid())) {
                dialogs.showNewMessageNotice(
                        sender.getUsername(),
                        sender.getKey(),
                        sender.getProfileImg()
                );
            }
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * Stores the time the chat was first opened; the value is written only once.
     */
    private void recordFirstUse() {
        // 0 doubles as "not stored", so a server time of 0 would be written and tried again on the
        // next pass.
        if (prefs.getLong("firstUseTimestamp", 0L) != 0) return;
        prefs.edit().putLong("firstUseTimestamp", serverTime).apply();
    }

    // ── Stickers & recording ──────────────────────────────────────────────────

    private void setupStickerPreview() {
        // The sticker LiveData drives the sheet: a selected sticker opens it, and null closes it.
        binding.inputLayout.pickStickerButton.setOnClickListener(this::toggleSheet);
        viewModel.getSticker().observe(getViewLifecycleOwner(),
                sticker -> updateStickerPreview(sticker));
    }

    private void updateStickerPreview(Label sticker) {
        setSheetExpanded(sticker != null);
    }

    /**
     * The local recording file is deleted once the upload has a URL, which is stored on the
     * uploaded clip so sendChatMessage can attach it.
     */
    void onAudioUploaded(LoadAttempt audio, String url) {
        LoadAttempt existing = viewModel.getAudioClip().getValue();
        if (existing != null) {
            FileUtils.deleteRecursively(existing.getPath());
        }
        audio.setUrl(url);
        sendChatMessage();
    }

    /**
     * Does nothing until a config exists. While recording, the image and sticker buttons and the
     * text box hide, the recording row and its cancel button show, and the timer text takes the
     * duration.
     */
    private void updateRecordingUi(LoadAttempt recording) {
        boolean isRecording  = recording.isRecording();
        int duration = recording.getDuration();

        if (serverConfig == null) return;

        UiUtils.setVisibleIf(binding.inputLayout.pickImageButton, !isRecording && serverConfig.isImageEnabled());
        UiUtils.setVisibleIf(binding.inputLayout.pickStickerButton, !isRecording && serverConfig.isStickersEnabled());
        UiUtils.setVisibleIf(binding.inputLayout.inputMsgHolder, !isRecording);
        UiUtils.setVisibleIf(binding.inputLayout.recordingView, isRecording);
        UiUtils.setVisibleIf(binding.inputLayout.cancelRecordButton, isRecording);
        binding.inputLayout.recordingTimer.setText(getString(R.string.community_recording, duration));

        // Each update flips the dot: from fully transparent it fades in over 200 ms, from any
        // other alpha it fades out over 300 ms, so it blinks while updates keep arriving.
        View liveDot  = binding.inputLayout.micRecordingIcon;
        double opacity = liveDot.getAlpha() == 0 ? 1 : 0;
        int fadeDuration = liveDot.getAlpha()  == 0 ? 200: 300;
        AnimUtils.animate(liveDot, "alpha", opacity, fadeDuration);
    }

    // ── Public accessors ──────────────────────────────────────────────────────

    public void collapseSheetPublic() {
        // Closes the sticker sheet for callers outside the fragment.
        setSheetExpanded(false);
    }

    /**
     * Both expanded and collapsed count as open; hidden and any other state do not.
     */
    public boolean isSheetOpen() {
        if (bottomSheet == null) return false;
        // A missing behavior (the sheet never opened) is not open.
        return bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED
                || bottomSheet.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }

    public ChatViewModel.UserStatus getChatState() {
        // LiveData's getValue returns null until a status has been set.
        return viewModel.getChatStatus().getValue();
    }

    public ChatViewModel.RecordState getSnackState() {
        return viewModel.getSnackBarState().getValue();
    }

    /**
     * Called by the dashboard when the profile editor reports a newly created user. The session is
     * read live, so the greeting page follows the now complete profile, as in onCreateView.
     */
    public void refreshUserData() {
        viewModel.setPage(
                userProfile.isProfileIncomplete()
                        ? ChatViewModel.Page.GREETING_NEW_USER_PAGE
                        : ChatViewModel.Page.GREETING_EXISTING_USER_PAGE
        );
    }

    /**
     * A 403 shows the not-secure upload message and any other code the general one; resetInput
     * then clears the attachment, deletes its file and ends the uploading lock.
     */
    void onImageUploadError(Integer code) {
        if (code == 403) {
            dialogs.showMessage(getString(R.string.msg_upload_failed_not_secure));
        } else {
            dialogs.showMessage(getString(R.string.community_message_failed_upload_img));
        }
        resetInput();
    }

    /**
     * Works like onImageUploadError but for voice; resetInput discards the recording along with
     * the rest of the input.
     */
    void onAudioUploadError(Integer code) {
        if (code == 403) {
            dialogs.showMessage(getString(R.string.msg_upload_failed_not_secure));
        } else {
            dialogs.showMessage(getString(R.string.community_message_failed_upload_audio));
        }
        resetInput();
    }
}
