/* Stand-in for Firebase In-App Messaging (not served, no Firebase project): no campaign exists, so a trigger shows nothing. */
package com.google.firebase.inappmessaging;

import android.util.Log;

public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        Log.i("InAppMessaging", eventName);
    }
}
