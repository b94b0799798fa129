/*
 * Stand-in for the school portal (moutamadris.men.gov.ma/moutamadris for students, .../waliye and
 * waliye.men.gov.ma/waliye for parents, massar.men.gov.ma for teachers) and the BAC results site
 * (bac.men.gov.ma) with its reCAPTCHA: login with a session cookie, session-checked pages, student
 * info, password change, language cookie, BAC lookup by code. Accounts, texts and results come from
 * stubs/server/data/{portal,bac}.json, pages from data/pages.html. Part of standin.StandIn.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import standin.StandIn.Req;

final class Portal {
    private static final String AUTH = ".ASPXAUTH";
    /** Pages about one student (a parent must pick a child first), with their title text key. */
    private static final Map<String, String> STUDENT_PAGES = Map.of(
            "tuteureleves/getnoteseleve", "notes", "tuteureleves/getabsence", "absences",
            "tuteureleves/getscolariteeleve", "scolarite", "tuteureleves/getinfoeleve", "info", "tadkik", "tadkik",
            "demandeorientation/index", "orientation", "aideorientation/renderorientationformulairedomaine", "orientation",
            "demandereorientation", "reorientation", "candidaturebts", "bts");

    private final StandIn server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    final Map<String, String> passwords = new HashMap<>();
    private JsonObject data;
    private JsonObject bac;
    int failCode;
    String failText;

    private static final class Session {
        final JsonObject account;
        final String space;
        final String csrf;
        /** The host that set the session cookie: only requests to it carry a valid session. */
        final String host;
        JsonObject child;

        Session(JsonObject account, String space, String csrf, String host) {
            this.account = account;
            this.space = space;
            this.csrf = csrf;
            this.host = host;
        }
    }

    /** One portal request: its space ("moutamadris", "waliye" or "" for teachers), texts and session. */
    private final class Ctx {
        final Req r;
        final String space;
        final String base;
        final String culture;
        final Session session;

        Ctx(Req r, String space) {
            this.r = r;
            this.space = space;
            base = "https://" + r.host + (space.isEmpty() ? "" : "/" + space);
            culture = "ar".equals(r.cookie("_culture")) ? "ar" : "fr";
            Session s = sessions.get(String.valueOf(r.cookie(AUTH)));
            session = s != null && s.space.equals(space) && s.host.equals(r.host) ? s : null;
        }

        String t(String key) {
            return data.getAsJsonObject("text").getAsJsonObject(culture).get(key).getAsString();
        }

        Map<String, String> texts() {
            Map<String, String> out = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("text").getAsJsonObject(culture).entrySet()) {
                out.put(e.getKey(), e.getValue().getAsString());
            }
            out.put("base", base);
            out.put("forgotPath", space.equals("moutamadris") ? "MotPassOublieEleve" : "MotPassOublie");
            return out;
        }
    }

    Portal(StandIn server) {
        this.server = server;
    }

    void reset(JsonObject portal, JsonObject results) {
        data = portal;
        bac = results;
        sessions.clear();
        tokens.clear();
        passwords.clear();
        failText = null;
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            passwords.put(user(a.getAsJsonObject()), a.getAsJsonObject().get("password").getAsString());
        }
    }

    boolean owns(String host) {
        return host.equals("moutamadris.men.gov.ma") || host.equals("waliye.men.gov.ma") || host.equals("massar.men.gov.ma");
    }

    private static String user(JsonObject account) {
        return account.get("user").getAsString().toLowerCase(Locale.ROOT);
    }

    private JsonObject account(String space, String user) {
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("space").getAsString().equals(space) && user(o).equals(String.valueOf(user).trim().toLowerCase(Locale.ROOT))) {
                return o;
            }
        }
        return null;
    }

    MockResponse handle(Req r) {
        if (failText != null) {
            // code 0: the portal is unreachable (the connection drops without an answer)
            if (failCode == 0) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            return StandIn.html(failCode, "<!DOCTYPE html><html><head><title>Massar</title></head><body><h1>"
                    + StandIn.esc(failText) + "</h1></body></html>");
        }
        String[] parts = r.path.substring(1).split("/", 2);
        boolean teacher = r.host.equals("massar.men.gov.ma");
        if (!teacher && !parts[0].equals("moutamadris") && !parts[0].equals("waliye")) return null;
        Ctx c = new Ctx(r, teacher ? "" : parts[0]);
        String rest = (teacher ? r.path.substring(1) : parts.length > 1 ? parts[1] : "").replaceFirst("/$", "").toLowerCase(Locale.ROOT);
        switch (rest) {
            case "account": return login(c);
            case "account/logoff": return logOff(c);
            case "general/setculture": return setCulture(c);
            case "general/error": return page(c, 200, "error", "<p>" + c.t("error") + "</p>");
            case "motpassoublieeleve":
            case "motpassoublie":
                return page(c, 200, "forgot", StandIn.fill(server.template("forgot"), c.texts()));
            default:
        }
        if (c.session == null) return redirect(c.base + "/Account");
        switch (rest) {
            case "dashboard": return page(c, 200, "dashboard", dashboard(c));
            case "account/changepassword": return c.space.equals("moutamadris") ? changePassword(c, "ChangePassword") : null;
            case "account/changepasswordtuteur": return c.space.equals("waliye") ? changePassword(c, "ChangePasswordTuteur") : null;
            case "infoperso": return c.space.equals("waliye") ? page(c, 200, "info", dl(info(c, c.session.account))) : null;
            case "tuteureleves/parentchoixsection": return c.space.equals("waliye") ? children(c) : null;
            default:
        }
        String title = STUDENT_PAGES.get(rest);
        if (title == null || c.space.isEmpty()) return null;
        JsonObject student = c.space.equals("moutamadris") ? c.session.account : c.session.child;
        if (student == null) return page(c, 200, title, "<p class=\"alert\">" + c.t("chooseChild") + "</p>");
        boolean fr = c.culture.equals("fr");
        switch (rest) {
            case "tuteureleves/getnoteseleve": {
                StringBuilder rows = new StringBuilder();
                for (JsonElement n : student.getAsJsonArray("notes")) {
                    rows.append(row(n.getAsJsonArray().get(fr ? 0 : 1).getAsString(), n.getAsJsonArray().get(2).getAsString()));
                }
                return page(c, 200, title, table(c, rows, "subject", "mark"));
            }
            case "tuteureleves/getabsence": {
                StringBuilder rows = new StringBuilder();
                for (JsonElement n : student.getAsJsonArray("absences")) {
                    rows.append(row(n.getAsJsonArray().get(0).getAsString(), n.getAsJsonArray().get(fr ? 1 : 2).getAsString(),
                            n.getAsJsonArray().get(fr ? 3 : 4).getAsString()));
                }
                return page(c, 200, title, table(c, rows, "date", "subject", "state"));
            }
            case "tuteureleves/getscolariteeleve":
                return page(c, 200, title, dl(student.getAsJsonObject("school").getAsJsonObject(c.culture)));
            case "tuteureleves/getinfoeleve":
                // The page's own script POSTs here and gets the fragment; a GET shows the page.
                return c.r.method.equals("POST") ? StandIn.html(200, dl(info(c, student))) : page(c, 200, title, dl(info(c, student)));
            case "tadkik":
                return page(c, 200, title, dl(info(c, student)) + "<p>" + c.t("tadkikText") + "</p>");
            default:
                return page(c, 200, title, "<p>" + c.t("closed") + "</p>");
        }
    }

    private MockResponse login(Ctx c) {
        Map<String, String> v = c.texts();
        v.remove("error");
        if (c.r.method.equals("POST")) {
            Map<String, String> form = c.r.form();
            server.record("portal_login", String.valueOf(form.get("UserName")));
            JsonObject account = account(c.space, form.get("UserName"));
            if (account != null && passwords.get(user(account)).equals(form.get("Password"))) {
                String id = hex(16);
                sessions.put(id, new Session(account, c.space, hex(24), c.r.host));
                return redirect(c.base + "/Dashboard").addHeader("Set-Cookie", AUTH + "=" + id + "; path=/; secure; HttpOnly");
            }
            v.put("error", "<div class=\"validation-summary-errors\">" + c.t("badLogin") + "</div>");
            v.put("user", StandIn.esc(String.valueOf(form.getOrDefault("UserName", ""))));
        }
        return page(c, 200, "login", StandIn.fill(server.template("login"), v));
    }

    private MockResponse logOff(Ctx c) {
        sessions.remove(String.valueOf(c.r.cookie(AUTH)));
        return page(c, 200, "logout", "<p>" + c.t("loggedOut") + "</p><p><a href=\"" + c.base + "/Account\">" + c.t("login") + "</a></p>")
                .addHeader("Set-Cookie", AUTH + "=; expires=Thu, 01 Jan 1970 00:00:00 GMT; path=/");
    }

    /** Sets the language cookie and goes back to the referring page (else the dashboard). */
    private MockResponse setCulture(Ctx c) {
        String culture = c.r.q("culture");
        if (!"ar".equals(culture) && !"fr".equals(culture)) return StandIn.html(400, "<html><body>Bad culture</body></html>");
        HttpUrl back = c.r.header("Referer") == null ? null : HttpUrl.parse(c.r.header("Referer"));
        String to = back != null && back.host().equals(c.r.host) ? back.toString() : c.base + "/Dashboard";
        return redirect(to).addHeader("Set-Cookie", "_culture=" + culture + "; path=/");
    }

    private String dashboard(Ctx c) {
        StringBuilder out = new StringBuilder("<p class=\"greeting\">").append(c.t("hello")).append(' ')
                .append(StandIn.esc(name(c, c.session.account))).append("</p>");
        if (c.session.child != null) out.append("<p class=\"child\">").append(StandIn.esc(name(c, c.session.child))).append("</p>");
        String[][] menu = c.space.equals("moutamadris")
                ? new String[][] {{"TuteurEleves/GetNotesEleve", "notes"}, {"TuteurEleves/GetAbsence", "absences"},
                    {"TuteurEleves/GetScolariteEleve", "scolarite"}, {"TuteurEleves/GetInfoEleve", "info"}, {"Tadkik", "tadkik"},
                    {"DemandeOrientation/Index?Etape=2", "orientation"}, {"DemandeReOrientation", "reorientation"},
                    {"CandidatureBTS", "bts"}, {"Account/ChangePassword", "changePassword"}}
                : c.space.equals("waliye")
                ? new String[][] {{"TuteurEleves/Parentchoixsection", "children"}, {"InfoPerso", "info"},
                    {"TuteurEleves/GetNotesEleve", "notes"}, {"TuteurEleves/GetAbsence", "absences"},
                    {"TuteurEleves/GetScolariteEleve", "scolarite"}, {"Account/ChangePasswordTuteur", "changePassword"}}
                : new String[0][];
        out.append("<ul class=\"menu\">");
        for (String[] item : menu) {
            out.append("<li><a href=\"").append(c.base).append('/').append(item[0]).append("\">").append(c.t(item[1])).append("</a></li>");
        }
        return out.append("</ul>").toString();
    }

    /** GET: the form (with an anti-forgery token for students); POST: checks it and changes the stored password. */
    private MockResponse changePassword(Ctx c, String action) {
        boolean token = action.equals("ChangePassword");
        Map<String, String> v = c.texts();
        v.put("action", action);
        if (token) v.put("tokenInput", "<input name=\"__RequestVerificationToken\" type=\"hidden\" value=\"" + c.session.csrf + "\">");
        if (c.r.method.equals("POST")) {
            Map<String, String> form = c.r.form();
            if (token && !c.session.csrf.equals(form.get("__RequestVerificationToken"))) {
                return StandIn.html(500, "<html><body><h1>Server Error in '/' Application.</h1><p>The required anti-forgery form field "
                        + "&quot;__RequestVerificationToken&quot; is not present.</p></body></html>");
            }
            String user = user(c.session.account);
            String next = form.get("NewPassword");
            boolean ok = passwords.get(user).equals(form.get("Password")) && next != null && next.length() >= 8
                    && next.equals(form.get("NewPasswordConfirm"));
            if (ok) passwords.put(user, next);
            v.put("message", ok ? "<div class=\"alert alert-success\">" + c.t("passwordChanged") + "</div>"
                    : "<div class=\"validation-summary-errors\">" + c.t("passwordError") + "</div>");
            // a refused change answers 400 with the form and its error, as the app reads only the status
            if (!ok) return page(c, 400, "changePassword", StandIn.fill(server.template("change"), v));
        }
        return page(c, 200, "changePassword", StandIn.fill(server.template("change"), v));
    }

    /** The parent's children; ?eleve=<user> picks one and goes to the dashboard. */
    private MockResponse children(Ctx c) {
        String pick = c.r.q("eleve");
        StringBuilder list = new StringBuilder("<ul class=\"children\">");
        for (JsonElement u : c.session.account.getAsJsonArray("children")) {
            JsonObject child = account("moutamadris", u.getAsString());
            if (child == null) continue;
            if (pick != null && user(child).equals(pick.toLowerCase(Locale.ROOT))) {
                c.session.child = child;
                return redirect(c.base + "/Dashboard");
            }
            list.append("<li><a href=\"").append(c.base).append("/TuteurEleves/Parentchoixsection?eleve=")
                    .append(URLEncoder.encode(u.getAsString(), StandardCharsets.UTF_8)).append("\">")
                    .append(StandIn.esc(name(c, child))).append("</a></li>");
        }
        if (pick != null) return null;
        return page(c, 200, "children", list.append("</ul>").toString());
    }

    private static JsonObject info(Ctx c, JsonObject account) {
        return account.getAsJsonObject("info").getAsJsonObject(c.culture);
    }

    private static String name(Ctx c, JsonObject account) {
        JsonObject info = info(c, account);
        return info.get(c.t("first")).getAsString() + " " + info.get(c.t("last")).getAsString();
    }

    private static String dl(JsonObject fields) {
        StringBuilder out = new StringBuilder("<dl class=\"dl-horizontal\">");
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            out.append("<dt>").append(StandIn.esc(e.getKey())).append("</dt><dd>").append(StandIn.esc(e.getValue().getAsString())).append("</dd>");
        }
        return out.append("</dl>").toString();
    }

    private static String row(String... cells) {
        StringBuilder out = new StringBuilder("<tr>");
        for (String cell : cells) out.append("<td>").append(StandIn.esc(cell)).append("</td>");
        return out.append("</tr>").toString();
    }

    private static String table(Ctx c, StringBuilder rows, String... headers) {
        if (rows.length() == 0) return "<p>" + c.t("none") + "</p>";
        StringBuilder out = new StringBuilder("<table class=\"table\"><thead><tr>");
        for (String h : headers) out.append("<th>").append(c.t(h)).append("</th>");
        return out.append("</tr></thead><tbody>").append(rows).append("</tbody></table>").toString();
    }

    private MockResponse page(Ctx c, int code, String titleKey, String body) {
        Map<String, String> v = c.texts();
        v.put("title", data.getAsJsonObject("text").getAsJsonObject(c.culture).has(titleKey) ? c.t(titleKey) : "Massar");
        v.put("body", body);
        if (c.session != null && sessions.containsValue(c.session)) {
            v.put("logoutLink", "<a class=\"logoutNav\" href=\"" + c.base + "/Account/LogOff\">" + c.t("logout") + "</a>");
        }
        return StandIn.html(code, StandIn.fill(server.template("portal"), v));
    }

    private static MockResponse redirect(String to) {
        return new MockResponse().setResponseCode(302).setHeader("Location", to);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder out = new StringBuilder();
        for (byte x : b) out.append(String.format("%02x", x));
        return out.toString();
    }

    // ── BAC results and reCAPTCHA ───────────────────────────────────────────

    String issueToken() {
        String token = "stand-in-" + hex(20);
        tokens.add(token);
        return token;
    }

    /** GET: the search form; POST: checks the (single-use) captcha token and looks the code up. */
    MockResponse bac(Req r) {
        if (!r.path.equals("/")) return null;
        Map<String, String> v = new HashMap<>();
        v.put("viewState", hex(12));
        if (r.method.equals("POST")) {
            Map<String, String> form = r.form();
            String code = form.getOrDefault("ctl00$MainContent$txtCodeELeve", "").trim();
            v.put("code", StandIn.esc(code));
            // Only tokens from issueToken pass, each once, whereas real reCAPTCHA tokens are
            // checked with Google's verification service.
            if (!tokens.remove(String.valueOf(form.get("g-recaptcha-response")))) {
                v.put("message", "Veuillez cocher la case « Je ne suis pas un robot ». - المرجو تأكيد أنك لست روبوت");
            } else {
                JsonObject result = bac.getAsJsonObject(code.toUpperCase(Locale.ROOT));
                Map<String, String> values = new HashMap<>();
                if (result != null) {
                    for (Map.Entry<String, JsonElement> e : result.entrySet()) values.put(e.getKey(), StandIn.esc(e.getValue().getAsString()));
                } else {
                    v.put("message", "Aucun résultat pour ce code. - لا توجد نتيجة لهذا الرمز");
                }
                v.put("result", StandIn.fill(server.template("bacResult"), values));
            }
        }
        return StandIn.html(200, StandIn.fill(server.template("bac"), v));
    }
}
