package app.community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonParser;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.DashboardActivity;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.FormElement;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

import standin.StandIn;

/**
 * Plays the browser behind the app's portal WebView, which Robolectric does not load: fetches what
 * the app loads from the stand-in (OkHttp, cookies kept in android.webkit.CookieManager as a
 * WebView keeps them), follows redirects through the app's shouldOverrideUrlLoading, reports each
 * page to the app's WebViewClient and WebChromeClient (started, progress, finished), answers its
 * evaluateJavascript calls with the page's HTML, and runs the statements of the app's scripts
 * (field values, clicks on buttons and links, hidden elements) on the page.
 */
public final class PortalBrowser {
    /**
     * One statement of the app's scripts: an element by id (group 1) or the first of a class
     * (group 2). Then a value set to a quoted string (group 3), a click (group 4) or display none.
     * Other statements are ignored.
     */
    private static final Pattern STATEMENT = Pattern.compile("document\\.getElement(?:ById\\('([\\w-]+)'\\)|sByClassName\\('([\\w-]+)'\\)\\[0])"
            + "\\.(?:value = (\"(?:[^\"\\\\]|\\\\.)*\")|(click)\\(\\)|style\\.display='none')");
    private final WebView view;
    private final ShadowPortalWebView shadow;
    /**
     * Redirects are followed by hand in open, so each Location goes through the app's
     * shouldOverrideUrlLoading.
     */
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).readTimeout(10, TimeUnit.SECONDS).build();
    /**
     * loads and evaluations are how many entries of the shadow's lists were played. backs and
     * reloads are the counts already answered.
     */
    private int loads, evaluations, backs, reloads;
    /** The page shown and its URL. */
    public Document page;
    public String url;
    /** Pages shown so far. */
    public int shown;
    public final ActivityController<DashboardActivity> controller;
    public final DashboardActivity activity;
    public final PersonalSpaceFragment fragment;

    /**
     * The fragment's view must exist here, because the WebView and its shadow are taken from it.
     */
    private PortalBrowser(ActivityController<DashboardActivity> controller, PersonalSpaceFragment fragment) {
        this.controller = controller;
        this.activity = controller.get();
        this.fragment = fragment;
        view = fragment.requireView().findViewById(R.id.webview);
        shadow = Shadow.extract(view);
    }

    /** The stand-in as in its data files and the fragment's static flags as in a fresh process. */
    public static void freshProcess() {
        StandIn.start();
        StandIn.reset();
        PersonalSpaceFragment.loggedIn = false;
        PersonalSpaceFragment.languageRedirected = false;
        PersonalSpaceFragment.connectedDialogShown = false;
        // toolbarShown starts true, the other flags false.
        PersonalSpaceFragment.toolbarShown = true;
        EduCareerApplication.sheetOpen = false;
    }

    /** A user who went through the settings (type, level, language) and saw the menu tips; saved credentials turn auto-login on. */
    public static void user(String type, String locale, String user, String password) {
        EduCareerApplication.getPreferences().edit().putString("userType", type).putString("user_lvl", "secondary")
                .putString("app_locale", locale).putBoolean("PSAccountMenuTipShown", true).apply();
        if (user != null) {
            EduCareerApplication.getPreferences().edit().putBoolean("isAutoLoginEnabled_" + type, true)
                    .putString("massar_username_" + type, user).putString("massar_password_" + type, password).apply();
        }
    }

    /** Starts the dashboard and moves to the personal space tab (page 1). */
    public static PortalBrowser openPersonalSpace() {
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity activity = controller.get();
        ((ViewPager2) activity.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // 200 ms lets ViewPager2's adapter attach page 1 under tag "f1" ("f" plus the item id)
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return new PortalBrowser(controller, (PersonalSpaceFragment) activity.getSupportFragmentManager().findFragmentByTag("f1"));
    }

    public <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    /** Taps a toolbar view that opens a sheet, then an item of the sheet. */
    public void tapInSheet(int opener, int item) {
        activity.findViewById(opener).performClick();
        // Idling lets the sheet dialog show before its item is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /** The user taps an element of the page (a link or a form's button). */
    public void tap(String css) {
        // The selector must match. With no match, click gets null and throws.
        click(page.selectFirst(css));
    }

    /** Plays what the app asks of the WebView, with the main looper running, until the condition holds and nothing is left. */
    public void settle(BooleanSupplier until) throws InterruptedException {
        // The deadline is 30 s of wall time, not looper time.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (true) {
            // Each round moves looper time 100 ms, so a 500 ms retry comes due after five rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // what the app asked is played at once, as a WebView runs it within milliseconds
            boolean acted = false;
            while (step()) acted = true;
            // The condition is checked only after a round that played nothing, so it never returns
            // with app work pending.
            if (!acted && until.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("the app's portal page did not reach the expected state; at " + url);
            // The sleep gives work on other threads time before the next round.
            if (!acted) Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean step() {
        // loads + evaluations is the position in order of the next unplayed call. With "LEL" and
        // one load played, position 1 is 'E', so the script runs before the second load.
        if (loads + evaluations < shadow.order.length() && shadow.order.charAt(loads + evaluations) == 'E') {
            Object[] e = shadow.evaluations.get(evaluations++);
            String script = (String) e[0];
            String result = "null";
            // Results come back JSON-encoded, as evaluateJavascript returns them. page.child(0) is
            // the html element, re-wrapped in its tag. A page must have been shown before such a
            // script.
            if (script.contains("innerHTML")) {
                result = JSONObject.quote("<html>" + page.child(0).html() + "</html>");
            } else {
                run(script);
            }
            // The callback may be null; the script is still played.
            if (e[1] != null) ((ValueCallback<String>) e[1]).onReceiveValue(result);
        } else if (loads < shadow.loads.size()) {
            String next = shadow.loads.get(loads++);
            if (next.startsWith("javascript:")) {
                run(next);
            } else if (!next.equals("about:blank")) {
                open(new Request.Builder().url(next), true);
            }
        } else if (backs < shadow.backs || reloads < shadow.getReloadInvocations()) {
            backs = shadow.backs;
            reloads = shadow.getReloadInvocations();
            // goBack has already moved the index. commit false leaves history as it is.
            open(new Request.Builder().url(view.getUrl()), false);
        } else {
            return false;
        }
        return true;
    }

    /** The statements the app's scripts use, in order; a missing element stops the script, as the TypeError would. */
    private void run(String script) {
        Matcher m = STATEMENT.matcher(script);
        while (m.find()) {
            Element el = m.group(1) != null ? page.getElementById(m.group(1)) : page.getElementsByClass(m.group(2)).first();
            // The remaining statements are dropped, as the thrown TypeError would stop the script.
            if (el == null) return;
            if (m.group(3) != null) {
                // The quoted literal is unescaped as a JSON string.
                el.val(JsonParser.parseString(m.group(3)).getAsString());
            } else if (m.group(4) != null) {
                click(el);
            } else {
                el.attr("style", "display:none");
            }
        }
    }

    private void click(Element el) {
        if (el.normalName().equals("a")) {
            String href = el.absUrl("href");
            // A link the app takes over fetches nothing.
            if (!shadow.getWebViewClient().shouldOverrideUrlLoading(view, href)) open(new Request.Builder().url(href), true);
        } else if (el.closest("form") instanceof FormElement) {
            FormElement form = (FormElement) el.closest("form");
            FormBody.Builder body = new FormBody.Builder();
            form.formData().forEach(kv -> body.add(kv.key(), kv.value()));
            open(new Request.Builder().url(form.absUrl("action")).post(body.build()), true);
        }
    }

    private void open(Request.Builder request, boolean commit) {
        Request r = request.header("User-Agent", "Mozilla/5.0 (Linux; Android 15; wv) Chrome/120.0 Mobile Safari/537.36").build();
        String target = r.url().toString();
        String cookie = CookieManager.getInstance().getCookie(target);
        // An empty cookie string counts as none.
        if (cookie != null && !cookie.isEmpty()) r = r.newBuilder().header("Cookie", cookie).build();
        WebViewClient client = shadow.getWebViewClient();
        try (Response response = http.newCall(r).execute()) {
            // Cookies are stored before a redirect is followed, so a session set by a login
            // redirect goes with the next hop.
            for (String c : response.headers("Set-Cookie")) CookieManager.getInstance().setCookie(target, c);
            if (response.isRedirect()) {
                // Location may be relative; it is resolved against the request URL.
                String to = r.url().resolve(response.header("Location")).toString();
                // Hops are committed as new navigations, even when a reload started them.
                if (!client.shouldOverrideUrlLoading(view, to)) open(new Request.Builder().url(to), true);
                return;
            }
            // Any non-redirect status, 503 included, is shown as a page. Only an IOException
            // reports an error.
            page = Jsoup.parse(response.body().string(), target);
        } catch (IOException e) {
            // page, url and shown keep the last page's values.
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_EMPTY_RESPONSE", target);
            return;
        }
        url = target;
        shown++;
        // Back and reload replays pass false, so the history index is not moved twice.
        if (commit) shadow.commit(target);
        // The order is: started, progress 10 then 100, finished.
        client.onPageStarted(view, target, null);
        shadow.getWebChromeClient().onProgressChanged(view, 10);
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        client.onPageFinished(view, target);
    }
}
