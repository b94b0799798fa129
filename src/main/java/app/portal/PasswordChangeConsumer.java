/*
 * Second step of the student password change: receives the change-password form page, or null when
 * that fetch failed, and hands it with the stored passwords, cookie and callback to
 * PortalClient.changePassword.
 */
package app.portal;

import java.util.function.Consumer;

public final class PasswordChangeConsumer implements Consumer<String> {
    // Receives the change-password page and submits the form with its token.
    public final PortalClient client;
    public final String password, newPassword, cookie;
    public final Consumer<Boolean> callback;

    public PasswordChangeConsumer(PortalClient client, String password, String newPassword,
                                  String cookie, Consumer<Boolean> callback) {
        this.client = client;
        this.password = password;
        this.newPassword = newPassword;
        this.cookie = cookie;
        this.callback = callback;
    }

    /**
     * A null body makes changePassword report false without posting anything.
     */
    @Override public void accept(String body) {
        client.changePassword(password, newPassword, cookie, callback, body);
    }
}
