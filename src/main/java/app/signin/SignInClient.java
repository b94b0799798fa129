/*
 * Play services API client contract with a callback setter and a disconnect call.
 */
package app.signin;

import com.google.android.gms.common.api.Api;

import com.google.android.gms.signin.internal.zae;

public interface SignInClient extends Api.Client {
    void setCallbacks(zae callbacks);
    void disconnect();
}
