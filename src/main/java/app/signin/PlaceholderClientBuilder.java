/*
 * Client builder that never yields a client: buildClient casts the options to zac, which throws
 * ClassCastException for other types, and then always throws NullPointerException through throw
 * null.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.signin.zac;

final class PlaceholderClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                            ClientSettings settings, Object o,
                                            GoogleApiClient.ConnectionCallbacks callbacks,
                                            GoogleApiClient.OnConnectionFailedListener listener) {
        zac options = (zac) o;
        throw null;
    }
}
