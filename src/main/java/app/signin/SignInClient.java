package app.signin;

import com.google.android.gms.common.api.Api;

import signinclient.SignInCallbacks;

public interface SignInClient extends Api.Client {
    void setCallbacks(SignInCallbacks callbacks);
    void disconnect();
}
