/*
 * Shows a bottom sheet that loads the configured page in a WebView, replaces its content with an
 * explicitly rendered reCAPTCHA widget and hands the solved token to a Consumer. onCreateView
 * inflates the binding and calls loadRecaptcha, which sets the WebView settings, adds a client
 * that injects scripts on page start and finish, and adds a JavaScript bridge named "Android". The
 * injected poller calls the bridge's tokenReceived, which stores the token, passes it to the
 * callback on the main thread and dismisses the sheet. A dismissal with no stored token passes
 * null instead. setTokenCallback must be called before the view is created, because the bridge
 * keeps the callback it got then.
 */
package app.community;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pririnex.educational.career.EduCareerApplication;

import app.model.AppConfig;

import app.binding.FragmentRecaptchaBinding;

import app.shared.AppUtils;

public class RecaptchaDialog extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView and read by loadRecaptcha and showWebView.
     */
    private FragmentRecaptchaBinding binding;
    /**
     * Stays null until the bridge accepts a token; onDismiss uses it to tell a solved captcha from
     * a cancelled one.
     */
    private String token;
    private Consumer<String> tokenCallback;

    private void addJsBridge(WebView webView) {

        // The bridge keeps the current tokenCallback value, so a later setTokenCallback does not
        // reach it.
        webView.addJavascriptInterface(new CaptchaBridge(tokenCallback), "Android");
    }

    private void dismissIfShown() {

        // The dialog closes itself only if it was shown under the tag "recaptchaDialog".
        if (requireActivity().getSupportFragmentManager().findFragmentByTag("recaptchaDialog") != null) dismiss();
    }

    private void loadRecaptcha() {

        AppConfig appConfig = EduCareerApplication.getAppConfig();
        WebView webView = binding.recaptchaView;
        configureWebSettings(webView);
        attachWebViewClient(webView);
        addJsBridge(webView);

        // Once the page loads, the injected script empties its body and builds the widget in its
        // place.
        webView.loadUrl(appConfig.getRecaptchaUrl());
    }

    private void cancelTokenCallback() {

        // Null tells the caller that no token was obtained.
        tokenCallback.accept(null);
    }

    private void injectRecaptchaScript(WebView webView) {

        // Replaces the page content with a centered reCAPTCHA widget
        String setupScript = "(function() {" +
            "function clearPageAndLoadReCaptcha() {" +
                "document.body.innerHTML = '';" +
                "document.body.style.backgroundColor = 'transparent';" +
                "var div = document.createElement('div');" +
                "div.id = 'grecaptcha';" +
                "div.style.position = 'absolute';" +
                "div.style.top = '50%';" +
                "div.style.left = '50%';" +
                "div.style.transform = 'translate(-50%, -50%)';" +
                "document.body.appendChild(div);" +
                "var script = document.createElement('script');" +
                "script.src = 'https://www.google.com/recaptcha/api.js?render=explicit';" +
                "script.onload = function() {" +
                    "grecaptcha.render('grecaptcha', {" +
                    "'sitekey': 'YOUR_RECAPTCHA_SITE_KEY'," +
                    "'theme': 'transparent'" +
                    "});" +
                "};" +
                "document.body.appendChild(script);" +
            "}" +
            "clearPageAndLoadReCaptcha();" +
            "})();";

        // This runs at both page start and page finish, and each run clears the body and adds a
        // fresh widget and script.
        runJavascript(webView, setupScript);

        // Polls for a solved captcha and passes the token to the JS bridge
        String tokenRequestScript =
                "clearInterval(window.intervalId);" +
                "window.intervalId = setInterval(() => {" +
                "    const token = grecaptcha.getResponse();" +
                "    if (token) {" +
                "        clearInterval(window.intervalId);" +
                "        Android.tokenReceived(token);" +
                "    }" +
                "}, 100);";

        runJavascript(webView, tokenRequestScript);
    }

    private void configureWebSettings(WebView webView) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Blocks http subresources on an https page.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    private void attachWebViewClient(WebView webView) {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // The injection rebuilds the page, then the WebView replaces the progress bar.
                injectRecaptchaScript(view);
                showWebView();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                // The document may not be ready yet; onPageFinished injects again.
                injectRecaptchaScript(view);
            }
        });
    }

    private void showWebView() {

        binding.recaptchaView.setBackgroundColor(Color.TRANSPARENT);
        binding.progressBar.setVisibility(View.GONE);
        binding.recaptchaView.setVisibility(View.VISIBLE);
    }

    public void runJavascript(WebView webView, String script) {

        // The script is wrapped in a function and run through a javascript: URL.
        String jsCall = "javascript:(function() {" + script + "})();";
        webView.loadUrl(jsCall);
    }

    public boolean canShowRecaptcha() {

        // Returns false with no activity, or when removing or detached. When the parent fragment is also a
        // RecaptchaDialog, that dialog must pass the same check.
        if (getActivity() == null || isRemoving() || isDetached()) return false;

        if (getParentFragment() instanceof RecaptchaDialog) {
            return isResumed() && ((RecaptchaDialog) getParentFragment()).canShowRecaptcha();
        } else {
            return isResumed();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {

        // For example, if the user swipes the sheet away unsolved, the callback gets null; after a
        // success the token is set, so no second call happens.
        if (tokenCallback != null && token == null)
            AppUtils.runOnMainThread(this::cancelTokenCallback);
        super.onDismiss(dialog);
    }

    public void setTokenCallback(Consumer<String> tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist before loadRecaptcha reads recaptchaView.
        binding = FragmentRecaptchaBinding.inflate(inflater, container, false);
        loadRecaptcha();
        return binding.getRoot();
    }

    private class CaptchaBridge {

        private final Consumer<String> callback;

        CaptchaBridge(Consumer<String> callback) {

            this.callback = callback;
        }

        private void invokeCallback(String token) {

            callback.accept(token);
        }

        @JavascriptInterface
        public void tokenReceived(String token) {

            // JavascriptInterface methods run on a WebView thread, not the main thread. That is
            // why the checks, the callback and the dismissal are posted to the main thread.
            AppUtils.runOnMainThread(() -> {
                // With no callback, or when the dialog is not resumed or is being removed, the
                // token is dropped and the field stays null.
                if (callback != null && canShowRecaptcha()) {
                    // The token is stored before dismissing so that onDismiss does not also send
                    // null.
                    RecaptchaDialog.this.token = token;
                    AppUtils.runOnMainThread(() -> invokeCallback(token));
                    dismissIfShown();
                }
            });
        }
    }

}
