/*
 * Sends named analytics events to Firebase Analytics through the application instance. Callers
 * pick an AnalyticsEvent constant, and its eventName string is the name actually logged.
 * logEventWithInfo attaches one extra text parameter, while logEvent sends none.
 */
package app.shared;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pririnex.educational.career.EduCareerApplication;

public class Analytics {

    /**
     * Fetches the Firebase instance on each call and logs with an empty parameter bundle.
     */
    public static void logEvent(AnalyticsEvent event) {
        FirebaseAnalytics firebaseAnalytics =
                FirebaseAnalytics.getInstance(EduCareerApplication.getInstance());
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(event.eventName, params);
    }

    public static void logEventWithInfo(AnalyticsEvent event, String additionalInfo) {
        FirebaseAnalytics firebaseAnalytics =
                FirebaseAnalytics.getInstance(EduCareerApplication.getInstance());

        Bundle params = new Bundle();
        // The extra text is logged under the parameter key additionalInfo, so reports find it by
        // that key.
        params.putString("additionalInfo", additionalInfo);
        firebaseAnalytics.logEvent(event.eventName, params);

        params.clear();
    }

    /**
     * Renaming a constant keeps the logged name, but changing its string changes what is logged,
     * so data before and after no longer shares a name.
     */
    public enum AnalyticsEvent {
        DASHBOARD_OPENED("dashboard_activity_opened"),
        PERSONAL_SPACE_LOGGED_IN("personal_space_logged"),
        COMMUNITY_LOGGED_IN("community_logged"),
        COMMUNITY_LOGGED_IN_ELEMENTARY("community_logged_elementary"),
        COMMUNITY_LOGGED_IN_PREPARATORY("community_logged_preparatory"),
        COMMUNITY_LOGGED_IN_SECONDARY("community_logged_secondary"),
        COMMUNITY_LOGGED_IN_UNKNOWN("community_logged_unknown"),
        COMMUNITY_MESSAGE_SENT("community_message_sent"),
        COMMUNITY_MESSAGE_SENT_ELEMENTARY("community_message_sent_elementary"),
        COMMUNITY_MESSAGE_SENT_PREPARATORY("community_message_sent_preparatory"),
        COMMUNITY_MESSAGE_SENT_SECONDARY("community_message_sent_secondary"),
        COMMUNITY_IMAGE_SENT("community_image_sent"),
        COMMUNITY_AUDIO_SENT("community_audio_sent"),
        COMMUNITY_STICKER_SENT("community_sticker_sent"),
        COMMUNITY_MESSAGE_POLICY_FAIL("community_message_policy_fail"),
        BAC_RESULT_CHECK_SUCCESS("bac_result_check_success"),
        BAC_RESULT_CHECK_NOTFOUND("bac_result_check_notfound");

        public final String eventName;

        AnalyticsEvent(String eventName) {
            this.eventName = eventName;
        }
    }
}
