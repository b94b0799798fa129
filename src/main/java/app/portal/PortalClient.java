package app.portal;

import app.util.AppPreferences;

import ef.m_2;

import he.a0_2;
import he.c0_2;
import he.d0_2;
import he.e0_2;
import he.f_2;
import he.t_2;

import java.io.IOException;
import java.net.URL;
import java.util.function.Consumer;

/**
 * Makes HTTP calls to the national education portals (Massar / Waliye)
 * and writes the results into {@link AppPreferences}.
 */
public class PortalClient {

    private final AppPreferences prefs = new AppPreferences();
    private final a0_2 client;

    public PortalClient() {
        client = new a0_2.a_2()
                .h(true)
                .a();
    }

    // ── Profile ───────────────────────────────────────────────────────────────

    public void fetchStudentInfo(String cookie) {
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
        // Parents post directly to the Waliye endpoint without a token, while students first GET
        // the edit page to obtain one.
        if (prefs.getUserType().equals("parent")) {
            sendRequest(buildRequest("https://waliye.men.gov.ma/waliye/Account/ChangePasswordTuteur",
                    new t_2.a_2()
                            .a("Password", oldPassword)
                            .a("NewPassword", newPassword)
                            .a("NewPasswordConfirm", newPassword)
                            .b(), cookie),
                    new PresenceConsumer(callback));
            return;
        }
        sendRequest(new c0_2.a_2()
                .r("https://moutamadris.men.gov.ma/moutamadris/Account/ChangePassword")
                .a("Cookie", cookie)
                .b(),
                new PasswordChangeConsumer(this, oldPassword, newPassword, cookie, callback));
    }

    /** Extracts the __RequestVerificationToken needed for the POST. */
    private String extractVerificationToken(String html) {
        // Parses the page and reads the value attribute of the token input; the form POST depends
        // on this value.
        return bf.a_2.a(html)
                .T0("input[name=__RequestVerificationToken]")
                .h("value");
    }

    /** Returns the text of the <dd> following the <dt> with the given label, without parenthesised parts. */
    public static String findFieldValue(String label, String html) {
        for (m_2 dt : bf.a_2.a(html).T0("dt")) {
            if (dt.Z0().trim().equals(label)) {
                m_2 node = dt.L0();
                // Walks following siblings, skipping anything that is not a dd, so whitespace or
                // other elements between dt and dd are tolerated.
                while (node != null && !node.Y0().equals("dd"))
                    node = node.L0();
                if (node != null)
                    return node.Z0().replaceAll("\\(.*?\\)", "").trim();
            }
        }
        // Empty string doubles as "label not found", which the profile parser uses to pick the
        // page language.
        return "";
    }

    // ── HTTP engine ───────────────────────────────────────────────────────────

    private void sendRequest(c0_2 request, Consumer<String> callback) {
        client.z(request).J(new f_2() {
            @Override
            public void a(he.e_2 call, IOException e) {
                // The built message is discarded; a network failure reaches the callback only as
                // null.
                new StringBuilder().append("onFailure: ").append(e.getMessage());
                callback.accept(null);
            }

            @Override
            public void b(he.e_2 call, e0_2 response) {
                try {
                    String bodyStr = response.d().u();
                    // A non-success status yields null even though the body was read, so callers
                    // cannot tell it apart from a network failure.
                    String result = response.I0() ? bodyStr : null;
                    callback.accept(result);
                } catch (IOException e) {
                    callback.accept(null);
                    new StringBuilder().append("onResponse: ").append(e.getMessage());
                } finally {
                    // Closing in finally releases the connection whether reading succeeded or
                    // threw.
                    response.d().close();
                }
            }
        });
    }

    private c0_2 buildRequest(String url, d0_2 body, String cookie) {
        return new c0_2.a_2()
                .r(url)
                // a null body is sent as an empty form
                .l(body != null ? body : new t_2.a_2().b())
                .a("Cookie", cookie)
                .a("Content-Type", "application/x-www-form-urlencoded")
                .a("Origin", originOf(url))
                .a("Referer", url)
                .b();
    }

    /** After {@code GetInfoEleve}, parse the HTML and persist the student's profile fields. */
    void fillProfileFromHtml(String html) {
        if (html == null) return;
        String firstname = null, lastname = null, region = null, gender = null;
        // The Arabic labels are tried first, then the French ones; if neither first-name label has
        // a value, nothing is stored.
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
        // Stored as first name plus space plus last name, so an empty last name leaves a trailing
        // space.
        if (lastname != null) prefs.setMassarFullnameStudent(firstname + " " + lastname);
        if (region != null) prefs.setMassarUserRegion(region);
        if (gender != null) prefs.setMassarUserGender(
                (gender.equals("ذكر") || gender.equals("Garçon")) ? 1 : 0);
    }

    static void notifyPresence(Consumer<Boolean> callback, String body) {
        callback.accept(body != null);
    }

    static void notifyPresenceCheck(Consumer<Boolean> callback, String body) {
        callback.accept(body != null);
    }

    void changePassword(String oldPassword, String newPassword, String cookie,
                        Consumer<Boolean> callback, String editPageHtml) {
        // Without the edit page there is no token to submit, so the change is reported as failed.
        if (editPageHtml == null) {
            callback.accept(false);
            return;
        }
        String token = extractVerificationToken(editPageHtml);
        sendRequest(buildRequest(
                "https://moutamadris.men.gov.ma/moutamadris/Account/ChangePassword",
                new t_2.a_2()
                        .a("__RequestVerificationToken", token)
                        .a("Password", oldPassword)
                        .a("NewPassword", newPassword)
                        .a("NewPasswordConfirm", newPassword)
                        .b(), cookie),
                new PresenceCheckConsumer(callback));
    }
}
