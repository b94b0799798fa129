package com.pririnex.educational.career.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pririnex.educational.career.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** J17 from the home card: code, captcha token, the stand-in BAC site read back through the app's WebView client and bridges. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BacActivityTest.ScriptLog.class)
public class BacActivityTest {

    /** ShadowWebView keeps only the last script evaluated; this keeps them all, in order. */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * There is one list per WebView. loadAndFinish clears it before each page, so only that
         * page's scripts are run.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // super still runs, so ShadowWebView's own record of the last script is kept.
            super.evaluateJavascript(script, callback);
        }
    }

    private OkHttpClient http;
    private BacActivity bac;
    private WebView web;
    private HttpUrl url;
    private Document page;

    private void open() throws Exception {
        DashboardActivity dashboard = AppStart.dashboard("fr", "secondary");
        // dock4 is the home card that opens BacActivity.
        dashboard.findViewById(R.id.dock4).performClick();
        bac = (BacActivity) AppStart.next(dashboard);
        web = bac.findViewById(R.id.webView);
        http = new OkHttpClient(); // after the stand-in's trust store is set
    }

    /** Types a code and taps search; a code of 8+ characters loads the BAC site while the captcha opens. */
    private void search(String code) {
        ((TextView) bac.findViewById(R.id.accountInput)).setText(code);
        bac.findViewById(R.id.searchButton).performClick();
        AppStart.idle(500);
    }

    /** What the WebView does with the app's loadUrl: fetch, then the client's onPageFinished and the scripts it evaluates. */
    private void loadAndFinish(Request request) throws Exception {
        try (Response response = http.newCall(request).execute()) {
            // This is the URL after any redirects, so the page's relative form actions resolve
            // against the page actually loaded.
            url = response.request().url();
            page = Jsoup.parse(response.body().string(), url.toString());
        }
        ScriptLog log = Shadow.extract(web);
        log.scripts.clear();
        shadowOf(web).getWebViewClient().onPageFinished(web, url.toString());
        runScripts(log);
    }

    /** Runs the app's scripts on the page: set a field's value, click a button (form POST), send the page to the bridge. */
    private void runScripts(ScriptLog log) throws Exception {
        // This copies and clears first, because a click loads a new page whose scripts are
        // recorded into the same list.
        List<String> scripts = new ArrayList<>(log.scripts);
        log.scripts.clear();
        for (String script : scripts) {
            // The value is a double-quoted JSON string literal, which Gson unescapes below.
            Matcher set = Pattern.compile("getElementById\\('([^']+)'\\)\\.value = (\".*\");").matcher(script);
            Matcher click = Pattern.compile("getElementById\\('([^']+)'\\)\\.click\\(\\)").matcher(script);
            if (set.find()) {
                Element e = page.getElementById(set.group(1));
                String value = new Gson().fromJson(set.group(2), String.class);
                // A textarea's value is its text content, not a value attribute.
                if (e.tagName().equals("textarea")) e.text(value); else e.val(value);
            } else if (click.find()) {
                Element button = page.getElementById(click.group(1));
                Element form = button.closest("form");
                FormBody.Builder body = new FormBody.Builder();
                // Like a browser, it sends every named field except submit buttons, plus only the
                // button that was clicked.
                for (Element field : form.select("input[name]:not([type=submit]), textarea[name]")) body.add(field.attr("name"), field.val());
                body.add(button.attr("name"), button.val());
                loadAndFinish(new Request.Builder().url(url.resolve(form.attr("action"))).post(body.build()).build());
                // The scripts after a click belonged to the page just left. The new page has
                // already run its own.
                return;
            } else if (script.contains("HTMLOutput.processHTML(")) {
                // html() gives only the inner HTML, so the html tags are put back around it.
                call(shadowOf(web).getJavascriptInterface("HTMLOutput"), "processHTML", "<html>" + page.selectFirst("html").html() + "</html>");
            }
        }
    }

    /** A JavaScript call to a bridge reaches only its @JavascriptInterface methods. */
    private static void call(Object bridge, String name, String arg) throws Exception {
        // getMethod finds only public methods. setAccessible is needed when the bridge's class
        // itself is not public.
        Method m = bridge.getClass().getMethod(name, String.class);
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        m.setAccessible(true);
        m.invoke(bridge, arg);
    }

    /** The captcha sheet: its page and the reCAPTCHA script it loads; the user ticks the box and the poll hands the token over. */
    /** Searches a code, loads the results page the search opens and solves its captcha. */
    private void searchThroughCaptcha(String code) throws Exception {
        search(code);
        loadAndFinish(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build());
        solveCaptcha();
    }

    private void solveCaptcha() throws Exception {
        // The captcha opens as a fragment tagged "recaptchaDialog", with its own WebView.
        WebView captcha = bac.getSupportFragmentManager().findFragmentByTag("recaptchaDialog").requireView().findViewById(R.id.recaptchaView);
        String captchaUrl = shadowOf(captcha).getLastLoadedUrl();
        Document sheet = Jsoup.parse(http.newCall(new Request.Builder().url(captchaUrl).build()).execute().body().string(), captchaUrl);
        // The token is read from the first script with a src that the captcha page loads.
        String script = http.newCall(new Request.Builder().url(sheet.selectFirst("script[src]").absUrl("src")).build()).execute().body().string();
        Matcher token = Pattern.compile("var token = '([^']+)'").matcher(script);
        assertTrue(token.find());
        answerCaptcha(token.group(1));
    }

    /** The captcha sheet hands this token over; the app submits the search with it. */
    private void answerCaptcha(String token) throws Exception {
        WebView captcha = bac.getSupportFragmentManager().findFragmentByTag("recaptchaDialog").requireView().findViewById(R.id.recaptchaView);
        // The captcha page is finished first, as it would be before the user ticks the box.
        shadowOf(captcha).getWebViewClient().onPageFinished(captcha, shadowOf(captcha).getLastLoadedUrl());
        call(shadowOf(captcha).getJavascriptInterface("Android"), "tokenReceived", token);
        AppStart.idle(100);
        // The token makes the app evaluate scripts on the results page, which fill the form and
        // post it.
        runScripts(Shadow.extract(web));
        AppStart.idle(1500);
    }

    private String text(int id) {
        return ((TextView) bac.findViewById(id)).getText().toString();
    }

    private int progress() {
        return ((com.pririnex.educational.career.functions.classes.HalfCurvedProgressBar) bac.findViewById(R.id.progressBar)).getProgress();
    }

    @Test
    public void codeAndCaptchaShowTheResultThenASecondSearchWorks() throws Exception {
        open();
        searchThroughCaptcha("D130000001");
        assertEquals(bac.getString(R.string.bac_student_name, "EL AMRANI YASSINE"), text(R.id.nameText));
        assertEquals(bac.getString(R.string.bac_student_field, "Sciences Mathématiques A"), text(R.id.fieldText));
        assertEquals("17.42", text(R.id.scoreText));
        assertEquals("Très Bien", text(R.id.mentionView));
        // Worked number for the second result: 11.08/20 is 55.4 %, and 55 is expected there.
        assertEquals(89, progress()); // 17.42/20 = 87.1 %, shown at its band's end
        assertEquals(View.GONE, bac.findViewById(R.id.inputLayout).getVisibility());
        assertEquals(bac.getString(R.string.bac_search_another), text(R.id.searchButton));

        // After a result the search button reads "search another", and tapping it shows the input
        // again.
        bac.findViewById(R.id.searchButton).performClick(); // back to the input
        AppStart.idle(1500);
        assertEquals(View.VISIBLE, bac.findViewById(R.id.inputLayout).getVisibility());
        searchThroughCaptcha("R120000003");
        assertEquals(bac.getString(R.string.bac_student_name, "IDRISSI OMAR"), text(R.id.nameText));
        assertEquals("11.08", text(R.id.scoreText));
        assertEquals("Passable", text(R.id.mentionView));
        assertEquals(55, progress());
    }

    @Test
    public void aCodeTooShortLoadsNothing() throws Exception {
        open();
        // Five characters is fewer than the eight a search needs, so nothing loads, no captcha
        // opens, and a toast asks for the code.
        search("D1300");
        assertNull(shadowOf(web).getLastLoadedUrl());
        assertNull(bac.getSupportFragmentManager().findFragmentByTag("recaptchaDialog"));
        assertEquals(bac.getString(R.string.bac_enter_account_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownCodeIsNotFound() throws Exception {
        open();
        searchThroughCaptcha("X999999999");
        assertEquals(bac.getString(R.string.bac_student_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, bac.findViewById(R.id.inputLayout).getVisibility());
        assertEquals(View.GONE, bac.findViewById(R.id.nameText).getVisibility());
    }

    @Test
    public void aRefusedCaptchaShowsTheFormAgainAndNoResult() throws Exception {
        open();
        search("D130000001");
        // The captcha is not solved here. The token below replaces the one the captcha's script
        // carries.
        loadAndFinish(new Request.Builder().url(shadowOf(web).getLastLoadedUrl()).build());
        answerCaptcha("stand-in-expired"); // the site refuses it and sends its form back, without a result
        assertEquals(View.VISIBLE, bac.findViewById(R.id.inputLayout).getVisibility());
        assertEquals(View.GONE, bac.findViewById(R.id.nameText).getVisibility());
    }
}
