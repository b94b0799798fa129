package app.community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonParser;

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
import org.robolectric.shadow.api.Shadow;

/**
 * Plays the browser behind the app's portal WebView, which Robolectric does not load: fetches what
 * the app loads from the stand-in (OkHttp, cookies kept in android.webkit.CookieManager as a
 * WebView keeps them), follows redirects through the app's shouldOverrideUrlLoading, reports each
 * page to the app's WebViewClient and WebChromeClient (started, progress, finished), answers its
 * evaluateJavascript calls with the page's HTML, and runs the statements of the app's scripts
 * (field values, clicks on buttons and links, hidden elements) on the page.
 */
final class PortalBrowser {
    private static final Pattern STATEMENT = Pattern.compile("document\\.getElement(?:ById\\('([\\w-]+)'\\)|sByClassName\\('([\\w-]+)'\\)\\[0])"
            + "\\.(?:value = (\"(?:[^\"\\\\]|\\\\.)*\")|(click)\\(\\)|style\\.display='none')");
    static boolean DEBUG = false;
    private final WebView view;
    private final ShadowPortalWebView shadow;
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).readTimeout(10, TimeUnit.SECONDS).build();
    private int loads, evaluations, backs, reloads;
    /** The page shown and its URL. */
    Document page;
    String url;
    /** Pages shown so far. */
    int shown;

    PortalBrowser(WebView view) {
        this.view = view;
        shadow = Shadow.extract(view);
    }

    /** Plays what the app asks of the WebView, with the main looper running, until the condition holds and nothing is left. */
    void settle(BooleanSupplier until) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean acted = step();
            if (!acted && until.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("the app's portal page did not reach the expected state; at " + url);
            if (!acted) Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean step() {
        if (DEBUG) System.err.println(System.currentTimeMillis() % 100000 + " step loads=" + shadow.loads.size() + "/" + loads + " evals=" + shadow.evaluations.size() + "/" + evaluations + " url=" + view.getUrl() + " last=" + (shadow.loads.isEmpty() ? null : shadow.loads.get(shadow.loads.size() - 1)));
        if (evaluations < shadow.evaluations.size()) {
            Object[] e = shadow.evaluations.get(evaluations++);
            String script = (String) e[0];
            String result = "null";
            if (script.contains("innerHTML")) {
                result = JSONObject.quote("<html>" + page.child(0).html() + "</html>");
            } else {
                run(script);
            }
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
            if (el == null) return;
            if (m.group(3) != null) {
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
        if (cookie != null && !cookie.isEmpty()) r = r.newBuilder().header("Cookie", cookie).build();
        WebViewClient client = shadow.getWebViewClient();
        try (Response response = http.newCall(r).execute()) {
            for (String c : response.headers("Set-Cookie")) CookieManager.getInstance().setCookie(target, c);
            if (response.isRedirect()) {
                String to = r.url().resolve(response.header("Location")).toString();
                if (!client.shouldOverrideUrlLoading(view, to)) open(new Request.Builder().url(to), true);
                return;
            }
            page = Jsoup.parse(response.body().string(), target);
        } catch (IOException e) {
            client.onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_EMPTY_RESPONSE", target);
            return;
        }
        url = target;
        shown++;
        if (commit) shadow.commit(target);
        client.onPageStarted(view, target, null);
        shadow.getWebChromeClient().onProgressChanged(view, 10);
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        client.onPageFinished(view, target);
    }
}
