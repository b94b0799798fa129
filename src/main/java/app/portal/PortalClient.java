/*
 * Talks to the school portal over OkHttp and turns its responses into stored profile fields or a
 * yes/no password-change result. Every call goes through sendRequest, which runs asynchronously
 * and hands the body to a Consumer<String>. On a network failure or a non-2xx status, that
 * consumer gets null instead. Small consumer classes route the body back here: ProfileConsumer to
 * fillProfileFromHtml, PasswordChangeConsumer to changePassword, and the result consumers to the
 * notify methods. A student password change needs two calls in order, a GET of the form page and
 * then a POST carrying its token, while a parent change is a single POST.
 */
package app.portal;

import app.util.AppPreferences;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.net.URL;
import java.util.function.Consumer;

/**
 * Makes HTTP calls to the national education portals (Massar / Waliye)
 * and writes the results into {@link AppPreferences}.
 */
public class PortalClient {

    private final AppPreferences prefs = new AppPreferences();
    private final OkHttpClient client;

    /**
     * Redirects are followed, so the body passed on is the one from the final response.
     */
    public PortalClient() {
        client = new OkHttpClient.Builder()
                .followRedirects(true)
                .build();
    }

    // ── Profile ───────────────────────────────────────────────────────────────

    public void fetchStudentInfo(String cookie) {
        // Posts an empty form with the session cookie; fillProfileFromHtml then parses the page it
        // returns.
        fetchPage("https://moutamadris.men.gov.ma/moutamadris/TuteurEleves/GetInfoEleve", cookie,
                new ProfileConsumer(this));
    }

    public void fetchPage(String url, String cookie, Consumer<String> callback) {
        sendRequest(buildRequest(url, null, cookie), callback);
    }

    public String originOf(String url) {
        try {
            URL u = new URL(url);
            return u.getProtocol() + "://" + u.getHost() + "/";
        } catch (Exception e) {
            return url;
        }
    }

    // ── Password change ───────────────────────────────────────────────────────

    public void changePasswordForAccount(String oldPassword, String newPassword, String cookie,
                                         Consumer<Boolean> callback) {
        // Parents post straight to their own endpoint with no token, while students first fetch
        // the form page so its verification token can be read.
        if (prefs.getUserType().equals("parent")) {
            sendRequest(buildRequest("https://moutamadris.men.gov.ma/waliye/Account/ChangePasswordTuteur",
                    new FormBody.Builder()
                            .add("Password", oldPassword)
                            .add("NewPassword", newPassword)
                            .add("NewPasswordConfirm", newPassword)
                            .build(), cookie),
                    new ParentPasswordResultConsumer(callback));
            return;
        }
        // This is a plain GET, since buildRequest always posts, and the page it returns goes to
        // PasswordChangeConsumer.
        sendRequest(new Request.Builder()
                .url("https://moutamadris.men.gov.ma/moutamadris/Account/ChangePassword")
                .addHeader("Cookie", cookie)
                .build(),
                new PasswordChangeConsumer(this, oldPassword, newPassword, cookie, callback));
    }

    /** Extracts the __RequestVerificationToken needed for the POST. */
    private String extractVerificationToken(String html) {
        // Jsoup returns an empty string when no such input exists, and that empty token is still
        // sent.
        return Jsoup.parse(html)
                .select("input[name=__RequestVerificationToken]")
                .attr("value");
    }

    /** Returns the text of the <dd> following the <dt> with the given label, without parenthesised parts. */
    public static String findFieldValue(String label, String html) {
        // The whole page is parsed again on every call. A matching dt with no later dd sibling is
        // skipped and the search moves on, and with no match at all the result is empty.
        for (Element dt : Jsoup.parse(html).select("dt")) {
            if (dt.text().trim().equals(label)) {
                Element node = dt.nextElementSibling();
                while (node != null && !node.normalName().equals("dd"))
                    node = node.nextElementSibling();
                // The lazy pattern removes each bracketed group on its own, so dd text 'ABC (2)'
                // yields 'ABC' and text between two groups survives.
                if (node != null)
                    return node.text().replaceAll("\\(.*?\\)", "").trim();
            }
        }
        return "";
    }

    // ── HTTP engine ───────────────────────────────────────────────────────────

    private void sendRequest(Request request, Consumer<String> callback) {
        // enqueue returns at once and the consumer runs later on an OkHttp thread, not on the
        // caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.getMessage());
                callback.accept(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String bodyStr = response.body().string();
                    // A non-2xx response still has its body read, but null is handed on, the same
                    // signal as a network failure.
                    String result = response.isSuccessful() ? bodyStr : null;
                    callback.accept(result);
                } catch (IOException e) {
                    callback.accept(null);
                    new StringBuilder().append("onResponse: ").append(e.getMessage());
                } finally {
                    // Closing in finally releases the connection even when the consumer throws.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Each request built here is a POST with form content type, and its Origin and Referer are
     * derived from the target URL.
     */
    private Request buildRequest(String url, RequestBody body, String cookie) {
        return new Request.Builder()
                .url(url)
                // a null body is sent as an empty form
                .post(body != null ? body : new FormBody.Builder().build())
                .addHeader("Cookie", cookie)
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .addHeader("Origin", originOf(url))
                .addHeader("Referer", url)
                .build();
    }

    /** After {@code GetInfoEleve}, parse the HTML and persist the student's profile fields. */
    void fillProfileFromHtml(String html) {
        if (html == null) return;
        String firstname = null, lastname = null, region = null, gender = null;
        // The Arabic labels are tried first, then the French ones; if neither first-name field is
        // found, nothing is stored.
        if (!findFieldValue("الإسم", html).isEmpty()) {
            firstname = findFieldValue("الإسم", html);
            lastname  = findFieldValue("النسب", html);
            region    = findFieldValue("الأكاديمية", html);
            gender    = findFieldValue("النوع", html);
        } else if (!findFieldValue("Prénom", html).isEmpty()) {
            firstname = findFieldValue("Prénom", html);
            lastname  = findFieldValue("Nom", html);
            region    = findFieldValue("Académie", html);
            gender    = findFieldValue("Genre", html);
        }
        if (firstname != null) prefs.setMassarFirstnameStudent(firstname);
        // lastname is non-null whenever a branch ran, even when its field was empty, which gives a
        // full name with a trailing space.
        if (lastname != null) prefs.setMassarFullnameStudent(firstname + " " + lastname);
        if (region != null) prefs.setMassarUserRegion(region);
        // Gender is stored as 1 only for the two male values and as 0 for anything else, including
        // an empty field.
        if (gender != null) prefs.setMassarUserGender(
                (gender.equals("ذكر") || gender.equals("Garçon")) ? 1 : 0);
    }

    /**
     * Success means only that a 2xx body arrived; its content is not checked.
     */
    static void notifyParentPasswordResult(Consumer<Boolean> callback, String body) {
        callback.accept(body != null);
    }

    static void notifyStudentPasswordResult(Consumer<Boolean> callback, String body) {
        callback.accept(body != null);
    }

    void changePassword(String oldPassword, String newPassword, String cookie,
                        Consumer<Boolean> callback, String editPageHtml) {
        // A failed page fetch ends the flow as false, with no POST sent.
        if (editPageHtml == null) {
            callback.accept(false);
            return;
        }
        String token = extractVerificationToken(editPageHtml);
        sendRequest(buildRequest(
                "https://moutamadris.men.gov.ma/moutamadris/Account/ChangePassword",
                new FormBody.Builder()
                        .add("__RequestVerificationToken", token)
                        .add("Password", oldPassword)
                        .add("NewPassword", newPassword)
                        .add("NewPasswordConfirm", newPassword)
                        .build(), cookie),
                new StudentPasswordResultConsumer(callback));
    }
}
