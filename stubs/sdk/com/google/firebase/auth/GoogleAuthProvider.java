/* Stand-in for Firebase Auth (not served): turns a Google id token into a credential. */
package com.google.firebase.auth;

public class GoogleAuthProvider {
    /**
     * accessToken is ignored, unlike Firebase.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
