/*
 * Wraps the application's SharedPreferences in typed getters and setters, each tied to a fixed key
 * and to a default returned when that key is absent. Setters write with apply(), which updates the
 * in-memory value at once, so the next getter sees it while the disk write finishes later. Several
 * keys are suffixed with the current user type: the auto-login flag, its fail reason, and the
 * massar username and password. Calling setUserType therefore switches which of those stored
 * values later calls read and write. The theme and locale setters also recreate the given Activity
 * so the new setting takes effect.
 */
package app.util;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.pririnex.educational.career.EduCareerApplication;

import app.util3.AppLanguage;

public class AppPreferences {
    /**
     * Fetched once when the object is built; every method reads and writes through this one
     * reference.
     */
    private final SharedPreferences prefs = EduCareerApplication.getPreferences();

    public AppPreferences() {
    }

    /**
     * Parses the stored string. A missing key yields "1" and so 1, and a value that does not
     * parse, such as "abc", also falls back to 1 instead of throwing.
     */
    public int getUserInterestInt(){
        try {
            return Integer.parseInt(prefs.getString("user_interest", "1"));
        }catch (Exception e){
            return 1;
        }
    }

    /**
     * Stored as a string, so getUserInterestInt has to parse it back.
     */
    public void setUserInterest(String interest){
        prefs.edit().putString("user_interest", interest).apply();
    }

    public String getUserInterest(){
        return prefs.getString("user_interest", "1");
    }

    public void setUserLevel(String level){
        prefs.edit().putString("user_lvl", level).apply();
    }

    /**
     * Returns "" when the level has never been set.
     */
    public String getUserLevel(){
        if (!prefs.contains("user_lvl")){
            return "";
        }
        return prefs.getString("user_lvl", "");
    }

    public void setUserImage(String imagePath){
        prefs.edit().putString("user_image", imagePath).apply();
    }

    public void setUserCity(String city){
        prefs.edit().putString("user_city", city).apply();
    }

    public void setUserType(String type){
        prefs.edit().putString("userType", type).apply();
    }

    /**
     * Defaults to "student". The result becomes part of several key names, e.g.
     * "isAutoLoginEnabled_student" when no type is stored.
     */
    public String getUserType(){
        if (!prefs.contains("userType")){
            return "student";
        }
        return prefs.getString("userType", "student");
    }

    /**
     * With usePreferences true, the username wins when non-empty, otherwise the full name is used;
     * with false, the full name wins when non-empty. For full name "A B" and username "ab", true
     * gives "ab" and false gives "A B"; if both are empty, "" is returned.
     */
    public String getDisplayName(boolean usePreferences) {
        String massarName = getMassarFullnameStudent();
        String username = getUsername();
        if (massarName.isEmpty() && username.isEmpty()){
            return "";
        } else if (usePreferences) {
            if (!username.isEmpty()){
                return username;
            }
            return massarName;
        }
        if (massarName.isEmpty()){
            return username;
        }
        return massarName;
    }

    /**
     * Reads the current count, which defaults to 0, so the first call stores 1.
     */
    public void incrementBadReputation(){
        var count = getBadReputation() + 1;
        prefs.edit().putInt("community_bad_reputation", count).apply();
    }

    public boolean isAgeVisible(){
        return prefs.getBoolean("isAgeVisible", true);
    }

    public boolean isAutoLoginEnabled(){
        return prefs.getBoolean("isAutoLoginEnabled_" + getUserType(), false);
    }

    public boolean isNotificationsEnabled(){
        return prefs.getBoolean("community_settings_notifications", true);
    }

    public boolean isNotifyJoinsEnabled(){
        return prefs.getBoolean("community_settings_notify_joins", false);
    }

    public boolean isOnlyPrivate(){
        return prefs.getBoolean("community_settings_only_private", false);
    }

    public boolean isQuickReplyPrivate(){
        return prefs.getBoolean("community_settings_quick_reply_private", false);
    }

    public boolean isPsAccountMenuTipShown(){
        return prefs.getBoolean("PSAccountMenuTipShown", false);
    }

    public boolean isMassarStatusNotifications(){
        return prefs.getBoolean("massar_status_notifications", false);
    }

    /**
     * True for any non-empty stored value. An unset key counts as no subscription, even though
     * getSubscribedTo reports "random" in that case.
     */
    public boolean hasSubscription(){
        return !prefs.getString("subscribedTo", "").isEmpty();
    }

    public boolean isUsingAppOpenAds() {
        return prefs.getBoolean("isUsingAppOpenAds", true);
    }

    /**
     * Both keys are applied before recreate() so the rebuilt activity already reads the new locale
     * from memory.
     */
    public void applyLocale(Activity context, AppLanguage locale){
        var languageCode = locale.getCode();
        var countryCode = locale.getCountry();

        prefs.edit().putString("app_locale", languageCode).apply();
        prefs.edit().putString("app_locale_country", countryCode).apply();
        context.recreate();
    }

    /**
     * Writes the same keys as applyLocale, without recreating any activity.
     */
    public void saveLocale(String lang, String country){
        prefs.edit().putString("app_locale", lang).apply();
        prefs.edit().putString("app_locale_country", country).apply();
    }

    public void setSha1(String sha1){
        prefs.edit().putString("sha1", sha1).apply();
    }

    public void setAppVersionCode(long versionCode){
        prefs.edit().putLong("appVersionCode", versionCode).apply();
    }

    /**
     * Stored under the current user type, so the type should be set before this call.
     */
    public void setAutoLoginEnabled(boolean enabled){
        prefs.edit().putBoolean("isAutoLoginEnabled_" + getUserType(), enabled).apply();
    }

    /**
     * A null reason is stored as "", so getAutoLoginFailReason returns "" rather than null for it.
     */
    public void setAutoLoginFailReason(String reason){
        if (reason == null){
            reason = "";
        }
        prefs.edit().putString("autoLoginFailReason_" + getUserType(), reason).apply();
    }

    public void setUsername(String value){
        prefs.edit().putString("username", value).apply();
    }

    public void setNotifyJoinsEnabled(boolean value){
        prefs.edit().putBoolean("community_settings_notify_joins", value).apply();
    }
    /**
     * Uses code "ar" when nothing is stored.
     */
    public AppLanguage getLocale(){
        return AppLanguage.fromCode(prefs.getString("app_locale", "ar"));
    }

    public void setOnlyPrivate(boolean value){
        prefs.edit().putBoolean("community_settings_only_private", value).apply();
    }

    public String getLocaleCode(){
        return prefs.getString("app_locale", "ar");
    }

    public void setQuickReplyPrivate(boolean value){
        prefs.edit().putBoolean("community_settings_quick_reply_private", value).apply();
    }

    /**
     * Defaults to "MA" when unset, independently of the language key.
     */
    public String getLocaleCountry(){
        return prefs.getString("app_locale_country", "MA");
    }

    public void setNotificationsEnabled(boolean value){
        prefs.edit().putBoolean("community_settings_notifications", value).apply();
    }

    public String getSha1(){
        return prefs.getString("sha1", "");
    }

    /**
     * value must not be null, because switching on a null string throws. Strings other than
     * "false", "true" or "auto" are still stored but leave the night mode unchanged, and the
     * activity is recreated in every case.
     */
    public void setDarkTheme(String value, Activity activity){
        prefs.edit().putString("isDarkThemeEnabled", value).apply();
        switch (value){
            case "false" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            case "true" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            case "auto" -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

        activity.recreate();
    }

    public long getAppVersionCode(){
        return prefs.getLong("appVersionCode", 0L);
    }

    public void setUserDeviceId(String id){
        prefs.edit().putString("user_device_id", id).apply();
    }

    public String getAutoLoginFailReason() {
        return prefs.getString("autoLoginFailReason_" + getUserType(), "");
    }

    public void setFirstUseTimestamp(long timestamp){
        prefs.edit().putLong("firstUseTimestamp", timestamp).apply();
    }

    public int getBadReputation() {
        return prefs.getInt("community_bad_reputation", 0);
    }

    public void setGlobalAnnouncementText(String text){
        prefs.edit().putString("globalAnnouncementText", text).apply();
    }

    public String getUsername(){
        return prefs.getString("username", "");
    }

    public void setAgeVisible(boolean value){
        prefs.edit().putBoolean("isAgeVisible", value).apply();
    }

    /**
     * Defaults to "auto", which matches the follow-system branch of setDarkTheme.
     */
    public String getDarkTheme() {
        return prefs.getString("isDarkThemeEnabled", "auto");
    }

    public void setUsingAppOpenAds(boolean value){
        prefs.edit().putBoolean("isUsingAppOpenAds", value).apply();
    }

    public String getUserDeviceId() {
        return prefs.getString("user_device_id", "");
    }

    public void setLastSelectedSublevelId(String value){
        prefs.edit().putString("courses_last_selected_sublevel_id", value).apply();
    }

    /**
     * 0 means no first use has been recorded.
     */
    public long getFirstUseTimestamp() {
        return prefs.getLong("firstUseTimestamp", 0);
    }

    public void setLastSelectedSubjectId(String value) {
        prefs.edit().putString("courses_last_selected_subject_id", value).apply();
    }

    public String getGlobalAnnouncementText(){
        return prefs.getString("globalAnnouncementText", "");
    }

    public void setMassarCookies(String value){
        prefs.edit().putString("massar_cookies", value).apply();
    }

    public String getLastSelectedSublevelId(){
        return prefs.getString("courses_last_selected_sublevel_id", "");
    }

    public void setMassarFirstnameStudent(String value){
        prefs.edit().putString("massar_firstname_student", value).apply();
    }

    public String getLastSelectedSubjectId() {
        return prefs.getString("courses_last_selected_subject_id", "");
    }

    public void setMassarFullnameStudent(String value){
        prefs.edit().putString("massar_fullname_student", value).apply();
    }

    public String getMassarCookies(){
        return prefs.getString("massar_cookies", "");
    }

    /**
     * The key includes the user type, e.g. "massar_username_student" by default, so each type
     * keeps its own value.
     */
    public void setMassarUsername(String value){
        prefs.edit().putString("massar_username_" + getUserType(), value).apply();
    }

    public String getMassarFullnameStudent(){
        return prefs.getString("massar_fullname_student", "");
    }

    public void setMassarPassword(String value){
        prefs.edit().putString("massar_password_" + getUserType(), value).apply();
    }

    /**
     * Returns "" when the per-type key is unset.
     */
    public String getMassarUsername(){
        if (!prefs.contains("massar_username_" + getUserType())) {
            return "";
        }
        return prefs.getString("massar_username_" + getUserType(), "");
    }

    public void setSubscribedTo(String value){
        prefs.edit().putString("subscribedTo", value).apply();
    }

    public String getMassarPassword(){
        if (!prefs.contains("massar_password_" + getUserType())) {
            return "";
        }
        return prefs.getString("massar_password_" + getUserType(), "");
    }

    public void setMassarUserGender(int value){
        prefs.edit().putInt("massar_usergender_student", value).apply();
    }

    /**
     * -1 marks a gender that was never stored.
     */
    public int getMassarUserGender(){
        return prefs.getInt("massar_usergender_student", -1);
    }

    public void setMassarUserRegion(String value){
        prefs.edit().putString("massar_userregion_student", value).apply();
    }

    public String getMassarUserRegion(){
        return prefs.getString("massar_userregion_student", "");
    }

    public void setPsAccountMenuTipShown(boolean value){
        prefs.edit().putBoolean("PSAccountMenuTipShown", value).apply();
    }

    /**
     * Index 0 holds the server key and index 1 the API key. Each is "invalid" until
     * setServerPublicKeys stores it.
     */
    public String[] getServerPublicKeys() {
        String key1 = prefs.getString("server_public_key_server", "invalid");
        String key2 = prefs.getString("server_public_key_api", "invalid");
        return new String[]{key1, key2};
    }

    /**
     * keys needs at least two elements. With one element, keys[0] is saved first and then keys[1]
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setServerPublicKeys(String[] keys) {
        prefs.edit().putString("server_public_key_server", keys[0]).apply();
        prefs.edit().putString("server_public_key_api", keys[1]).apply();
    }

    public String getSubscribedTo() {
        return prefs.getString("subscribedTo", "random");
    }

    public void setMassarStatusNotifications(boolean value) {
        prefs.edit().putBoolean("massar_status_notifications", value).apply();
    }

    /**
     * Turns an empty or missing value into null, so callers detect "no about text" with a null
     * check.
     */
    public String getUserAbout() {
        var about = prefs.getString("user_about", "");
        if (about.isEmpty())
            return null;
        return about;
    }

    public void setUserAbout(String value){
        prefs.edit().putString("user_about", value).apply();
    }

    /**
     * Returns -1 when no year is stored.
     */
    public int getUserBirthYear() {
        return prefs.getInt("user_birthyear", -1);
    }

    public void setUserBirthYear(int year){
        prefs.edit().putInt("user_birthyear", year).apply();
    }

    /**
     * Returns the part after the last "/", e.g. "covers/x.png" gives "x.png". A value with no "/"
     * is returned whole, because lastIndexOf gives -1 and the substring starts at 0. Empty or
     * missing gives null.
     */
    public String getUserCoverName() {
        var cover = prefs.getString("user_cover", "");
        if (!cover.isEmpty())
            return cover.substring(cover.lastIndexOf("/")+1);
        return null;
    }

    public void setUserCover(String value){
        prefs.edit().putString("user_cover", value).apply();
    }

    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    public void setUserId(String id) {
        prefs.edit().putString("user_id", id).apply();
    }

    /**
     * Uses the same last-segment rule as getUserCoverName, but returns "" instead of null when
     * nothing is stored.
     */
    public String getUserImageName() {
        var image = prefs.getString("user_image", "");
        if (!image.isEmpty())
            return image.substring(image.lastIndexOf("/")+1);
        return "";
    }

    /**
     * When "user_city" is unset, falls back to the value under "location", then to "".
     */
    public String getUserCity() {
        return prefs.getString("user_city", prefs.getString("location", ""));
    }
}
