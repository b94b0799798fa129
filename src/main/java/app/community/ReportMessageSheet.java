/*
 * Collects a free-text reason for reporting a chat message and posts it to the backend.
 * onCreateView inflates the binding and wires listeners. A tap on send checks the reason's length
 * and passes the text to ContentModerator.reviewMessage. Only when there is no match is an
 * AbuseReport built from the arguments and the reporter's stored app state, serialised with Gson
 * and posted through HttpClient. The shared requestCallback turns the server's JSON reply into a
 * success or failure message. Each outcome, a moderation match included, ends by dismissing the
 * sheet.
 */
package app.community;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.binding.FragmentReportBinding;
import app.dialog.DialogHelper;
import app.model.AbuseReport;
import app.shared.UiUtils;
import app.util.AppPreferences;
import app.util.ContentModerator;

import app.net.HttpClient;

import com.airbnb.lottie.LottieComposition;

import java.util.Objects;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportMessageSheet extends BottomSheetDialogFragment {

    private FragmentReportBinding binding;
    private HttpClient httpClient;
    /**
     * Created once in setupListeners and reused for every post, so it must exist before sendReport
     * runs.
     */
    private HttpClient.TextCallback requestCallback;
    private DialogHelper loadingDialog;

    private AbuseReport buildReport() {
        Bundle args = getArguments();
        AppPreferences prefs = EduCareerApplication.getAppState();

        // Without arguments nothing identifies the reported message, so null is returned and
        // sendReport stops before turning on the loading state.
        if (args == null) {
            return null;
        }

        boolean isImage = args.getBoolean("isImageAttached");
        boolean isAudio = args.getBoolean("isAudioAttached");

        // Image takes precedence over audio: with both flags true the attachment is "image", and
        // with neither it is "message".
        String attachmentType;
        if (isImage) {
            attachmentType = "image";
        } else if (isAudio) {
            attachmentType = "audio";
        } else {
            attachmentType = "message";
        }

        String reason = Objects.requireNonNull(binding.inputReport.getText())
                .toString()
                .trim();

        return new AbuseReport.AbuseReportBuilder()
                .withReportedUsername(args.getString("reportedUsername", "UNAVAILABLE"))
                .withReportedMessage(args.getString("reportedMessage", "UNAVAILABLE"))
                .withReportedDeviceId(args.getString("reportedDeviceId", "UNAVAILABLE"))
                .withReportedUid(args.getString("reportedUID", "UNAVAILABLE"))

                .withReporterUsername(prefs.getUsername())
                .withReporterDeviceId(prefs.getUserDeviceId())
                .withReporterUid(prefs.getUserId())

                .withImageAttached(args.getBoolean("isImageAttached", false))
                .withAudioAttached(args.getBoolean("isAudioAttached", false))

                .withReportedImage(args.getString("reportedImage", "UNAVAILABLE"))
                .withReportedAudio(args.getString("reportedAudio", "UNAVAILABLE"))

                .withAttachment(attachmentType)
                .withGroup(prefs.getUserLevel())
                .withReason(reason.isEmpty() ? "UNAVAILABLE" : reason)

                .build();
    }

    private String toJson(AbuseReport report) {
        // These keys form the request body, with an upper-case UID suffix on both uid keys; a
        // HashMap leaves the key order of the JSON output unspecified.
        Map<String, Object> map = new HashMap<>();
        map.put("reportedUsername", report.getReportedUsername());
        map.put("reportedMessage", report.getReportedMessage());
        map.put("reportedDeviceId", report.getReportedDeviceId());
        map.put("reportedUID", report.getReportedUid());

        map.put("reporterUsername", report.getReporterUsername());
        map.put("reporterDeviceId", report.getReporterDeviceId());
        map.put("reporterUID", report.getReporterUid());

        map.put("isImageAttached", report.isImageAttached());
        map.put("isAudioAttached", report.isAudioAttached());

        map.put("reportedImage", report.getReportedImage());
        map.put("reportedAudio", report.getReportedAudio());

        map.put("attachment", report.getAttachment());
        map.put("group", report.getGroup());
        map.put("reason", report.getReason());

        return new Gson().toJson(map);
    }

    private void setupListeners() {
        loadingDialog = new DialogHelper(requireActivity());
        httpClient = new HttpClient();
        this.binding.animationView.addLottieOnCompositionLoadedListener(this::fadeInBanner);
        binding.btnReport.setOnClickListener(this::onSendClicked);
        UiUtils.addTextWatcher(binding.inputReport, this::clearError);

        requestCallback = new HttpClient.TextCallback() {
            @Override
            public void onSuccess(String response) {
                boolean success = false;
                try {
                    // The reply must be a JSON object whose status reads as a boolean. A non-JSON
                    // body, a missing key or an unreadable value is recorded in Crashlytics and
                    // leaves success false.
                    success = new JSONObject(response).getBoolean("status");
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                if (success) {
                    showSuccess();
                } else {
                    showFailure();
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Transport errors get the same failure message as a false status; errorMessage
                // itself is never shown.
                showFailure();
            }
        };
    }

    private void fadeInBanner(LottieComposition composition) {
        // Runs once the Lottie composition has loaded and fades the animation view to full opacity
        // over 500 ms.
        this.binding.animationView.animate().alpha(1f).setDuration(500).start();
    }

    private void onSendClicked(View view) {
        String message = Objects.requireNonNull(binding.inputReport.getText()).toString().trim();

        // Length is counted after trimming. "  too short  " trims to 9 characters, so it is
        // rejected with an error on the input layout and nothing is sent.
        if (message.length() < 10) {
            binding.reportInputLayout.setError(getString(R.string.report_msg_error_fill));
            return;
        }

        // A match shows the rejection message and closes the sheet without contacting the server;
        // no match goes on to sendReport.
        ContentModerator.reviewMessage(message, new ContentModerator.ModerationCallback() {
            @Override
            public void onMatch(String matchedWord) {
                loadingDialog.showMessage(getString(R.string.report_msg_rejected));
                dismiss();
            }

            @Override
            public void onNoMatch() {
                sendReport();
            }
        });
    }

    /**
     * Runs on each text change, so the error set by onSendClicked clears as soon as the reason is
     * edited.
     */
    private void clearError(String text) {
        binding.reportInputLayout.setError(null);
    }

    private void sendReport() {
        AbuseReport report = buildReport();
        if (report == null) return;

        // The loading state stays on until requestCallback calls showSuccess or showFailure.
        loadingDialog.setLoading(true);
        String json = toJson(report);
        // The value from the app state's getSha1 is appended as the auth query parameter.
        String auth = EduCareerApplication.getAppState().getSha1();
        String url = "https://backend.example/apps/educationalcareer/community/scripts/report_message.php?auth=" + auth;
        httpClient.postJson(url, json, requestCallback);
    }

    private void showFailure() {
        loadingDialog.setLoading(false);
        loadingDialog.showMessage(getString(R.string.report_msg_error_failed));
        // Both result handlers turn loading off, show a message through the activity-bound
        // loadingDialog and then dismiss the sheet.
        dismiss();
    }

    private void showSuccess() {
        loadingDialog.setLoading(false);
        loadingDialog.showMessage(getString(R.string.report_msg_sent));
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReportBinding.inflate(inflater, container, false);
        // setupListeners needs the binding inflated just above, and it creates the HTTP client and
        // loading dialog used later.
        setupListeners();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //noinspection deprecation
            Objects.requireNonNull(getDialog()).getWindow().getDecorView()
                    .setSystemUiVisibility(-2147483632);
        }
        // ADJUST_RESIZE makes the window resize when the keyboard opens, so the keyboard does not
        // cover the sheet.
        Objects.requireNonNull(getDialog()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return binding.getRoot();
    }

}
