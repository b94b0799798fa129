/*
 * Builds the sign-in client for a Play services API: buildClient returns a SignInClientImpl made
 * from the context, looper, client settings, a bundle derived from those settings and the
 * connection listeners.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.signin.internal.SignInClientImpl;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper,
                                 ClientSettings settings, Object o,
                                 GoogleApiClient.ConnectionCallbacks callbacks,
                                 GoogleApiClient.OnConnectionFailedListener listener) {
        // The cast rejects options of any other type; the options themselves are not passed to the
        // client.
        SignInOptions options = (SignInOptions) o;
        return new SignInClientImpl(context, looper, true,
                settings, SignInClientImpl.createBundleFromClientSettings(settings), callbacks, listener);
    }
}
