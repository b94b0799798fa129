/*
 * Options object for the sign-in API whose instances all hold the same default values, because the
 * constructor discards its arguments; equals and hashCode follow from that.
 */
package app.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.signin.zaf;

public final class SignInOptions implements Api.ApiOptions {
    /**
     * Shared default instance.
     */
    public static final SignInOptions DEFAULT = new SignInOptions(false, false, null, false, null, null,
            false, null, null, null);
    private final boolean flag1;
    private final boolean flag2;
    private final String serverToken;
    private final boolean flag3;
    private final boolean flag4;
    private final String accountName;
    private final String idToken;
    private final Long startTime;
    private final Long endTime;

    // All arguments are ignored; every instance holds the default values.
    SignInOptions(boolean flag1, boolean flag2, String serverToken, boolean flag3,
                  String accountName, String idToken, boolean flag4, Long startTime, Long endTime,
                  zaf marker) {
        this.flag1 = false;
        this.flag2 = false;
        this.serverToken = null;
        this.flag3 = false;
        this.flag4 = false;
        this.accountName = null;
        this.idToken = null;
        this.startTime = null;
        this.endTime = null;
    }

    @Override
    public final boolean equals(Object o) {
        // Since every field is constant, any two SignInOptions are equal; the comparisons of null
        // with null below are always true.
        if (o == this) {
            return true;
        }
        if (!(o instanceof SignInOptions)) {
            return false;
        }
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null)
                && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // Constant hash of default values, consistent with equals treating every instance as
        // equal.
        return Objects.hashCode(false, false, null, false, false,
                null, null, null, null);
    }
}
