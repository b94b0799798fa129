/*
 * Plays course videos inside a bottom sheet. onCreateView inflates the binding and prepares the
 * PlayerView, then loadCourseVideo reads the videoId and courseName arguments. It creates the
 * fullscreen dialog and an ExoPlayer, requests the Vimeo player config for the video, and fills a
 * course list taken from the CoursesFragment tagged "f3". The config JSON is walked down to one
 * HLS URL, which playUrl plays on the main thread with a fresh player; picking a list entry
 * repeats the request for another id. Fullscreen moves the single PlayerView between the sheet's
 * media frame and a fullscreen Dialog.
 */
package app.community;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.adapters.VideoCourseAdapter;
import app.binding.CoursesPlayerBinding;
import app.shared.AppUtils;

import app.net.HttpClient;

import java.util.Objects;

import java.util.List;

import app.courses.LevelsResponse;

import org.json.JSONObject;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;

public class VideoSheet extends BottomSheetDialogFragment {

    private PlayerView playerView;
    private ExoPlayer player;
    private CoursesPlayerBinding binding;

    /**
     * Created in loadCourseVideo and cleared in onDestroy; enterFullscreen and exitFullscreen do
     * nothing while it is null.
     */
    private Dialog fullscreenDialog;

    private HttpClient httpClient;
    /**
     * True while playerView sits inside fullscreenDialog; the dialog's back handler reads it.
     */
    private boolean isFullscreen;

    private void startPlaybackAsync(String videoUrl) {
        // Posting to the main thread makes playUrl run there whichever thread delivers the HTTP
        // response, and the player is built and driven on that thread.
        AppUtils.runOnMainThread(() -> playUrl(videoUrl));
    }

    private void showError(String msg) {
        // Playback is stopped only if it is running, then the error view is shown with the
        // message.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        setErrorVisible(true);
        binding.errorViewText.setText(msg);
    }

    private void setErrorVisible(boolean visible) {
        binding.errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setAdapterLoading(boolean loading) {
        RecyclerView recyclerView = binding.coursesRecyclerView;
        // The adapter is absent when setupList returned early for lack of a course list, and in
        // that case the loading flag is skipped.
        VideoCourseAdapter adapter = (VideoCourseAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            adapter.setLoading(loading);
        }
    }

    private void exitFullscreen() {
        if (fullscreenDialog == null) {
            return;
        }
        // Portrait is requested before the view moves back into the sheet's frame.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        ((ViewGroup) playerView.getParent()).removeView(playerView);
        // The view was detached from the dialog just above; adding a view that still has a parent
        // would throw IllegalStateException.
        binding.mainMediaFrame.addView(playerView);

        isFullscreen = false;
        fullscreenDialog.dismiss();
    }

    private void releasePlayer() {
        // The view lets go of the player before the player is stopped and released, so the view is
        // not left holding a released player.
        if (playerView.getPlayer() != null) {
            playerView.setPlayer(null);
        }
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }

    }

    /**
     * Returns the course list held by the CoursesFragment tagged "f3", or null when no fragment
     * has that tag.
     */
    private List<LevelsResponse.Level> getVideoList() {
        CoursesFragment coursesFragment = (CoursesFragment) requireActivity().getSupportFragmentManager()
                .findFragmentByTag("f3");

        if (coursesFragment != null) {
            return coursesFragment.getCourseItems();
        }
        return null;
    }

    private void parseVimeoConfig(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // The URL sits at the end of a fixed chain of nested keys under
            // request.files.hls.cdns. Each getJSONObject throws when its key is missing, so any
            // change in that layout ends in the catch block.
            JSONObject request = json.getJSONObject("request");
            JSONObject files = request.getJSONObject("files");
            JSONObject hls = files.getJSONObject("hls");
            JSONObject cdns = hls.getJSONObject("cdns");
            JSONObject akfireInterconnect = cdns.getJSONObject("akfire_interconnect_quic");

            String videoUrl = akfireInterconnect.getString("url");
            new StringBuilder().append("Playing video: ").append(videoUrl);
            startPlaybackAsync(videoUrl);
        } catch (Exception e) {
            // A parse failure shows the unavailable message and clears the list's loading state,
            // and no playback starts.
            e.printStackTrace();
            showUnavailableMessage();
            setAdapterLoading(false);
        }
    }

    private void loadVimeoVideo(String videoId, String name) {
        // Before the request, the list shows loading, any earlier error is hidden and the title
        // switches to the chosen course.
        setAdapterLoading(true);
        setErrorVisible(false);
        binding.courseTitle.setText(name);
        String vimeoApiUrl = "https://player.vimeo.com/video/" + videoId + "/config";

        httpClient.getText(vimeoApiUrl, new HttpClient.TextCallback() {
            @Override
            public void onSuccess(String response) {
                // The reply is dropped if the preview fragment has gone since the request was
                // sent.
                if (isNotCurrentPreview()) return;
                parseVimeoConfig(response);
            }

            @Override
            public void onError(String errorMessage) {
                // showUnavailableMessage does its own preview check and clears the loading state.
                showUnavailableMessage();
            }
        });

    }


    private void setupList() {
        RecyclerView recyclerView = binding.coursesRecyclerView;
        // Without a course list, no layout manager or adapter is set, which setAdapterLoading
        // tolerates.
        if (getVideoList() == null) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Each row click passes its video id and course name to loadVimeoVideo, which replaces the
        // current video.
        VideoCourseAdapter adapter = new VideoCourseAdapter(getVideoList(), false, requireContext(), (videoId, courseName) -> loadVimeoVideo(videoId, courseName));
        recyclerView.setAdapter(adapter);
    }

    private void createFullscreenDialog() {
        fullscreenDialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen) {


            @SuppressLint("GestureBackNavigation")
            @Override
            public void onBackPressed() {
                // While fullscreen, back first simulates a tap on the player's fullscreen button
                // so the registered listener switches back, and then the default back handling
                // runs.
                if (isFullscreen) {
                    findViewById(R.id.exo_fullscreen).callOnClick();
                }
                super.onBackPressed();
            }

        };
    }

    private void initPlayer() {
        // Creation is skipped when the fragment is not added, where requireContext would throw.
        if (!isAdded()) return;
        // Any previous player is released first, so each call leaves one live player attached to
        // playerView.
        releasePlayer();
        player = new ExoPlayer.Builder(requireContext())
                .setSeekBackIncrementMs(10_000)
                .setSeekForwardIncrementMs(10_000)
                .build();

        // Seek buttons jump 10 seconds each way, and the controls hide after 3 seconds without
        // interaction.
        playerView.setControllerShowTimeoutMs(3000);
        playerView.setPlayer(player);
    }

    private void setupPlayerView() {
        // The HTTP client is created here, before loadCourseVideo issues the first request.
        httpClient = new HttpClient();
        playerView = binding.playerView;
        playerView.setFullscreenButtonClickListener(this::onFullscreenToggled);
    }

    private void loadCourseVideo() {
        if (isNotCurrentPreview()) return;
        // Without arguments the literal text "null" serves as id and title; with arguments, a
        // missing key yields a Java null instead.
        String videoId = "null";
        String title = "null";
        Bundle args = getArguments();
        if (args != null) {
            videoId = args.getString("videoId");
            title = args.getString("courseName");
            new StringBuilder().append("Course ID: ").append(videoId).append("| Course name: ").append(title);

        }
        // The dialog and player are created before the first request is sent, and the list is
        // built after it starts.
        createFullscreenDialog();
        initPlayer();
        loadVimeoVideo(videoId, title);
        setupList();

    }

    private boolean isNotCurrentPreview() {
        // True when the fragment has no activity, is not added, or its activity has no fragment
        // tagged "coursePreview"; each network result is checked against it.
        return getActivity() == null || !isAdded() || getActivity().getSupportFragmentManager().findFragmentByTag("coursePreview") == null;
    }

    private void onFullscreenToggled(boolean isFull) {
        if (isFull) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    private void playUrl(String videoUrl) {
        // A new player is built for each URL, and the old one is released along with its
        // listeners.
        initPlayer();
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(videoUrl)
                .setMimeType("application/x-mpegURL")
                .build();

        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);
        // Either a change in playing state or a playback error ends the list's loading indicator.
        player.addListener(new Player.Listener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                setAdapterLoading(false);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                setAdapterLoading(false);
            }
        });

    }

    private void showUnavailableMessage() {
        if (isNotCurrentPreview()) return;
        setAdapterLoading(false);
        // The message depends on connectivity when the error occurs: course-not-available while a
        // network is up, no-internet otherwise.
        if (AppUtils.isNetworkAvailable()) {
            showError(getString(R.string.courses_course_not_available));
        } else {
            showError(getString(R.string.msg_no_internet));
        }
    }

    private void enterFullscreen() {
        if (fullscreenDialog == null) {
            return;
        }
        // Landscape is requested, then the view is detached from the sheet and added as the
        // dialog's full-size content before the dialog is shown.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        ((ViewGroup) playerView.getParent()).removeView(playerView); // Remove from current parent

        fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        isFullscreen = true;

        fullscreenDialog.show();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Dismissing the sheet clears the sheetOpen flag and frees the player.
        EduCareerApplication.sheetOpen = false;
        releasePlayer();
        super.onDismiss(dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CoursesPlayerBinding.inflate(inflater, container, false);
        // setupPlayerView must run before loadCourseVideo, which needs playerView and httpClient.
        setupPlayerView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //noinspection deprecation
            Objects.requireNonNull(getDialog()).getWindow().getDecorView()
                    .setSystemUiVisibility(-2147483632);
        }
        Objects.requireNonNull(getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        loadCourseVideo();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Clearing the reference turns any later fullscreen toggle into a no-op.
        fullscreenDialog = null;
        super.onDestroy();
    }

}
