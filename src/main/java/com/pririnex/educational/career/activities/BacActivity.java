/*
 * Looks up a student's exam result by loading the exam portal in a WebView, letting the user solve
 * a reCAPTCHA in a dialog, submitting the portal's search form and scraping the returned page.
 * Control runs from onSearchClicked to loadPortal, which loads the page, then to RecaptchaDialog.
 * onRecaptchaSolved injects the token and clicks search. After each page load, onPageFinished
 * refills the account code and sends the page HTML to HtmlBridge.processHTML. processHTML builds a
 * map that showResult displays on the UI thread. The searchSubmitted and resultShown flags are
 * shared across these steps, and the search button alternates between searching and resetting the
 * form.
 */
package com.pririnex.educational.career.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;

import app.base.BaseActivity;

import app.binding.ActivityBacBinding;

import app.anim.AnimUtils;

import app.community.RecaptchaDialog;

import app.dialog.DialogHelper;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.shared.Analytics;
import app.shared.WebDownloader;

import app.util.AppPreferences;

import org.jsoup.nodes.Document;

import org.jsoup.Jsoup;

import org.json.JSONObject;

import java.util.Objects;

import java.util.HashMap;

public class BacActivity extends BaseActivity {

    private AppPreferences appState;
    private ActivityBacBinding binding;
    private WebDownloader webDownloader;
    private DialogHelper dialogHelper;
    /**
     * Read by onPageFinished on every page load, so the code is typed back into the form after
     * each navigation.
     */
    private String accountCode = "";
    /**
     * Gate for processHTML: it stays false until a captcha token has been submitted for the
     * current search.
     */
    private boolean searchSubmitted;
    /**
     * When true, the next tap on the search button resets the form instead of starting a lookup.
     */
    private boolean resultShown = false;

    private void init() {
        setupViews();
    }

    private void setupViews() {
        appState = EduCareerApplication.getAppState();
        webDownloader = new WebDownloader(this, binding.webView);
        dialogHelper = new DialogHelper(this);
        AnimUtils.applyHexColor(binding.mentionView, "#f8497f");
        OverScrollDecoratorHelper.setUpStaticOverScroll(binding.layoutContainer, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.searchButton.setOnClickListener(this::onSearchClicked);
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * A null token leaves searchSubmitted false, so no later page is parsed as a result.
     * JSONObject.quote turns the token into a valid JavaScript string literal.
     */
    private void onRecaptchaSolved(String token) {
        if (token != null) {
            runJavascript(binding.webView, "document.getElementById('g-recaptcha-response').value = " + JSONObject.quote(token) + ";");
            runJavascript(binding.webView, "document.getElementById('MainContent_btnSearch').click();");
            searchSubmitted = true;
        }
    }

    private void onSearchClicked(View view) {
        String account = Objects.requireNonNull(binding.accountInput.getText()).toString();
        // Codes shorter than 8 characters are refused; for example, "1234567" only shows the
        // prompt.
        if (account.isEmpty() || account.length() < 8) {
            dialogHelper.showMessage(getString(R.string.bac_enter_account_login));
            return;
        }

        // In the reset branch, the score animates from the value shown earlier back to 0, and the
        // mention colour follows the zeroed progress bar.
        if (resultShown) {
            resultShown = false;
            binding.titleText.setText(getString(R.string.bac_enter_account_login));
            binding.nameText.setVisibility(View.GONE);
            binding.fieldText.setVisibility(View.GONE);
            binding.inputLayout.setVisibility(View.VISIBLE);
            binding.searchButton.setText(getString(R.string.bac_search));
            binding.mentionView.setText(getString(R.string.bac_mention));
            binding.progressBar.updateProgress(0);
            AnimUtils.applyColor(binding.mentionView, binding.progressBar.getCurrentProgressColor());
            AnimUtils.animateNumber(binding.scoreText, Float.parseFloat(binding.scoreText.getText().toString()), 0);
        } else {
            accountCode = account;
            loadPortal();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // The tag check keeps a second captcha dialog from stacking on one already showing.
            if (fragmentManager.findFragmentByTag("recaptchaDialog") == null) {
                RecaptchaDialog dialog = new RecaptchaDialog();
                dialog.setTokenCallback(this::onRecaptchaSolved);
                // If the dialog cannot be shown, the portal is still loaded but no search is
                // submitted, because searchSubmitted stays false.
                try {
                    dialog.show(fragmentManager, "recaptchaDialog");
                } catch (Exception e) {
                    StringBuilder print = new StringBuilder();
                    print.append("Failed to show recaptcha dialog ");
                    print.append(e.getMessage());
                }
            }
        }
    }

    private void loadPortal() {
        String url = "https://bac.men.gov.ma/";
        // A new search starts unsubmitted, so its landing page (no result fields yet) is not
        // parsed as a result before the new captcha is solved.
        searchSubmitted = false;
        binding.webView.loadUrl(url);
        // "HTMLOutput" is the name that the script injected in onPageFinished calls to reach
        // HtmlBridge.
        binding.webView.addJavascriptInterface(new HtmlBridge(), "HTMLOutput");
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                StringBuilder print = new StringBuilder();
                print.append("onPageFinished: ");
                print.append(url);
                // Runs after every load, including the result page, so the account input is
                // refilled each time. Quoting keeps any characters in the code from breaking the
                // script.
                runJavascript(binding.webView, "document.getElementById('MainContent_txtCodeELeve').value = " + JSONObject.quote(accountCode) + ";");
                // Sends the whole document, rewrapped in html tags, to the bridge, which ignores
                // it unless a search was submitted.
                runJavascript(binding.webView, "window.HTMLOutput.processHTML('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
    }

    private void showResult(HashMap<String, String> studentInfoMap) {
        // An empty average means the portal found no student. processHTML always puts a "result"
        // key, so the lookup is never missing.
        if (Objects.equals(studentInfoMap.get("result"), "")) {
            dialogHelper.showMessage(getString(R.string.bac_student_not_found));
            Analytics.logEvent(Analytics.AnalyticsEvent.BAC_RESULT_CHECK_NOTFOUND);
        } else if (!isDestroyed() && !isFinishing()) {
            resultShown = true;
            Analytics.logEvent(Analytics.AnalyticsEvent.BAC_RESULT_CHECK_SUCCESS);
            String result = Objects.requireNonNull(studentInfoMap.get("result"));
            String mentionAr = Objects.requireNonNull(studentInfoMap.get("mentionAr"));
            String mentionFr = Objects.requireNonNull(studentInfoMap.get("mentionFr"));
            String usernameAr = Objects.requireNonNull(studentInfoMap.get("usernameAr"));
            String usernameFr = Objects.requireNonNull(studentInfoMap.get("usernameFr"));
            String fieldNameAr = Objects.requireNonNull(studentInfoMap.get("fieldNameAr"));
            String fieldNameFr = Objects.requireNonNull(studentInfoMap.get("fieldNameFr"));
            boolean isArabic = appState.getLocaleCode().equals("ar");
            String field = getString(R.string.bac_student_field, isArabic ? fieldNameAr : fieldNameFr);
            String username = getString(R.string.bac_student_name, isArabic ? usernameAr : usernameFr);
            binding.nameText.setText(username);
            binding.fieldText.setText(field);
            binding.scoreText.setText(result);
            binding.mentionView.setText(isArabic ? mentionAr : mentionFr);
            // Converts the score out of 20 to a percentage. For example, 13.5 gives 67.5 and is
            // kept, 10.5 gives 52.5 and becomes 54, 14.2 gives 71 and becomes 73, and 17.0 gives
            // 85 and becomes 89.
            double progress = ((Double.parseDouble(result) * 100) / 20);
            // Values inside these ranges are pushed to the range's upper end
            if (!((progress >= 50) && (progress <= 54))) {
                if (!((progress >= 68) && (progress <= 73))) {
                    if ((progress >= 84) && (progress <= 89)) {
                        progress = 89;
                    }
                } else {
                    progress = 73;
                }
            } else {
                progress = 54;
            }
            // The cast truncates the value, so 67.5 is shown as 67.
            binding.progressBar.updateProgress((int) progress);
            AnimUtils.animateNumber(binding.scoreText, 0, (float) Double.parseDouble(result));
            AnimUtils.applyColor(binding.mentionView, binding.progressBar.getCurrentProgressColor());
            binding.nameText.setVisibility(View.VISIBLE);
            binding.fieldText.setVisibility(View.VISIBLE);
            binding.inputLayout.setVisibility(View.GONE);
            binding.titleText.setText(getString(R.string.bac_student_info));
            binding.searchButton.setText(getString(R.string.bac_search_another));
        }
    }

    /**
     * Wrapping the snippet in an immediately invoked function keeps its variables out of the
     * page's global scope. The value it returns is ignored because the callback is null.
     */
    public void runJavascript(WebView webView, String javascript) {
        webView.evaluateJavascript("(function() {" + javascript + "})();", null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = ActivityBacBinding.inflate(getLayoutInflater());
        appState = EduCareerApplication.getAppState();
        setContentView(binding.getRoot());
        init();
    }

    @Override
    protected void onDestroy() {
        // Releases the downloader and drops helper references so they do not outlive the activity.
        if (webDownloader != null) {
            webDownloader.destroy();
            webDownloader = null;
        }
        dialogHelper = null;
        appState = null;
        super.onDestroy();
    }

    /**
     * Receives page HTML from JavaScript and turns a result page into a map of the seven fields
     * that showResult reads.
     */
    class HtmlBridge {
        private void postResult(HashMap<String, String> hashMap) {
            showResult(hashMap);
        }

        @JavascriptInterface
        public void processHTML(String html) {
            // Pages loaded before a captcha token is submitted, such as the initial form, are
            // dropped here.
            if (!searchSubmitted) {
                return;
            }
            Document document = Jsoup.parse(html);
            // A page without the result fields, such as the form sent back after a refused
            // captcha, is not a result and is ignored too.
            if (document.selectFirst("#MainContent_Moy") == null) {
                return;
            }
            HashMap<String, String> resultMap = new HashMap<>();
            resultMap.put("result", document.selectFirst("#MainContent_Moy").text());
            resultMap.put("usernameFr", document.selectFirst("#MainContent_txtnomEtPrenomLA").text());
            resultMap.put("usernameAr", document.selectFirst("#MainContent_txtNomEtPrenomAR").text());
            resultMap.put("fieldNameFr", document.selectFirst("#MainContent_lblSerieFr").text());
            resultMap.put("fieldNameAr", document.selectFirst("#MainContent_lblSerieAR").text());
            resultMap.put("mentionFr", document.selectFirst("#MainContent_mentionFr").text());
            resultMap.put("mentionAr", document.selectFirst("#MainContent_mentionAR").text());
            // Methods annotated with JavascriptInterface run on a WebView background thread, so
            // the view updates are posted to the UI thread.
            runOnUiThread(() -> postResult(resultMap));
        }
    }
}
