/*
 * Adapts an untyped Consumer callback into a call to ChangePasswordDialog.onPasswordChanged. The
 * captured dialog and new password are passed along with the result cast to Boolean.
 */
package app.community;

import java.util.function.Consumer;

public final class ChangePasswordConsumer implements Consumer {
    public final ChangePasswordDialog owner;
    public final String newPassword;

    public ChangePasswordConsumer(final ChangePasswordDialog owner, final String newPassword) {
        this.owner = owner;
        this.newPassword = newPassword;
    }

    @Override
    public final void accept(Object value) {
        ChangePasswordDialog.onPasswordChanged(this.owner, this.newPassword, (Boolean) value);
    }

    @Override
    public Consumer andThen(Consumer next) {
        return Consumer.super.andThen(next);
    }
}
