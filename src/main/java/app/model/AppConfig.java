/*
 * Holds run-time settings filled by Gson from a JSON object whose keys are the @SerializedName
 * strings, some in snake_case and some in camelCase. It groups per-level switches and snackbar
 * texts for the elementary, preparatory and secondary levels, community settings, user lists,
 * sticker and media limits, home page ad and maintenance texts, and version numbers. No method
 * writes a field, so each value is what the JSON held, or the Java default when the key was
 * absent: false, 0, null, or the empty list from an initializer. Getters return the stored value,
 * except the cooldown, which is scaled, and the boxed fields, which are unboxed.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The class declares no constructor, so Gson can use the implicit no-arg one, which runs the list
 * initializers before the JSON values are applied.
 */
@SuppressWarnings("WeakerAccess")
public class AppConfig {

    @SerializedName("elementary_status")
    private boolean elementaryStatus;

    @SerializedName("preparatory_status")
    private boolean preparatoryStatus;

    @SerializedName("secondary_status")
    private boolean secondaryStatus;

    @SerializedName("community_status")
    private boolean communityStatus;

    /**
     * An absent key leaves this empty list in place because the initializer has already run.
     * getModerators() hands out this same list, not a copy, so a caller that adds to it changes
     * the config for anyone else holding this instance.
     */
    @SerializedName("moderators")
    private List<String> moderators = new ArrayList<>();

    /**
     * Kept apart from moderators. This class never copies a uid from one list into the other, so a
     * check against one list does not see entries of the other.
     */
    @SerializedName("hidden_moderators")
    private List<String> hiddenModerators = new ArrayList<>();

    @SerializedName("loved_users")
    private List<String> lovedUsers = new ArrayList<>();

    @SerializedName("premium_users")
    private List<String> premiumUsers = new ArrayList<>();

    @SerializedName("active_users")
    private List<String> activeUsers = new ArrayList<>();

    /**
     * Read separately from elementary_status. This class does not relate the two flags, so both
     * can be true or both false at once, and the reader decides which wins.
     */
    @SerializedName("elementary_status_partial")
    private boolean elementaryStatusPartial;

    @SerializedName("preparatory_status_partial")
    private boolean preparatoryStatusPartial;

    @SerializedName("secondary_status_partial")
    private boolean secondaryStatusPartial;

    @SerializedName("isBacResultsShowing")
    private boolean isBacResultsShowing;

    @SerializedName("recaptchaUrl")
    private String recaptchaUrl;

    @SerializedName("isPrivateChatEnabled")
    private boolean isPrivateChatEnabled;

    @SerializedName("isPrivateChatOnlyPremium")
    private boolean isPrivateChatOnlyPremium;

    @SerializedName("isElementaryReactionsEnabled")
    private boolean isElementaryReactionsEnabled;

    @SerializedName("isPreparatoryReactionsEnabled")
    private boolean isPreparatoryReactionsEnabled;

    @SerializedName("isSecondaryReactionsEnabled")
    private boolean isSecondaryReactionsEnabled;

    @SerializedName("isElementarySnackbarShowing")
    private boolean isElementarySnackbarShowing;

    @SerializedName("isPreparatorySnackbarShowing")
    private boolean isPreparatorySnackbarShowing;

    @SerializedName("isSecondarySnackbarShowing")
    private boolean isSecondarySnackbarShowing;

    @SerializedName("isElementarySnackbarClickable")
    private boolean isElementarySnackbarClickable;

    @SerializedName("isPreparatorySnackbarClickable")
    private boolean isPreparatorySnackbarClickable;

    @SerializedName("isSecondarySnackbarClickable")
    private boolean isSecondarySnackbarClickable;

    @SerializedName("isNSFWVerificationEnabled")
    private boolean isNSFWVerificationEnabled;

    @SerializedName("isUsingAppOpenAds")
    private boolean isUsingAppOpenAds;

    @SerializedName("isElementarySnackbarUsingIntent")
    private boolean isElementarySnackbarUsingIntent;

    @SerializedName("isPreparatorySnackbarUsingIntent")
    private boolean isPreparatorySnackbarUsingIntent;

    @SerializedName("isSecondarySnackbarUsingIntent")
    private boolean isSecondarySnackbarUsingIntent;

    /**
     * Stored as plain text. No lookup or check on the string happens here, and an absent key gives
     * null to whoever reads it.
     */
    @SerializedName("elementaryNotificationSnackbarClassName")
    private String elementaryNotificationSnackbarClassName;

    @SerializedName("elementarySnackbarTitle")
    private String elementarySnackbarTitle;

    @SerializedName("elementarySnackbarDesc")
    private String elementarySnackbarDesc;

    @SerializedName("preparatoryNotificationSnackbarClassName")
    private String preparatoryNotificationSnackbarClassName;

    @SerializedName("preparatorySnackbarTitle")
    private String preparatorySnackbarTitle;

    @SerializedName("preparatorySnackbarDesc")
    private String preparatorySnackbarDesc;

    @SerializedName("secondaryNotificationSnackbarClassName")
    private String secondaryNotificationSnackbarClassName;

    @SerializedName("secondarySnackbarTitle")
    private String secondarySnackbarTitle;

    @SerializedName("secondarySnackbarDesc")
    private String secondarySnackbarDesc;

    @SerializedName("elementaryNotificationSnackbarGoTo")
    private String elementaryNotificationSnackbarGoTo;

    @SerializedName("preparatoryNotificationSnackbarGoTo")
    private String preparatoryNotificationSnackbarGoTo;

    @SerializedName("secondaryNotificationSnackbarGoTo")
    private String secondaryNotificationSnackbarGoTo;

    @SerializedName("isElementarySnackbarBrowsable")
    private boolean isElementarySnackbarBrowsable;

    @SerializedName("isPreparatorySnackbarBrowsable")
    private boolean isPreparatorySnackbarBrowsable;

    @SerializedName("isSecondarySnackbarBrowsable")
    private boolean isSecondarySnackbarBrowsable;

    /**
     * Both community addresses are plain strings with no format check, and either one is null when
     * its key is missing.
     */
    @SerializedName("communityHost")
    private String communityHost;

    @SerializedName("communityWebsocketServer")
    private String communityWebsocketServer;

    /**
     * Reads as 0 when the key is missing because the field is a primitive int, and
     * mandatoryMaxVersion below behaves the same way.
     */
    @SerializedName("allowed_version")
    private int allowedVersion;

    @SerializedName("mandatoryMaxVersion")
    private int mandatoryMaxVersion;

    @SerializedName("verified_users")
    private List<String> verifiedUsers = new ArrayList<>();

    @SerializedName("banned_users")
    private List<String> bannedUsers = new ArrayList<>();

    @SerializedName("fake_banned_users")
    private List<String> fakeBannedUsers = new ArrayList<>();

    /**
     * Entries are kept exactly as they appear in the JSON. No case folding or trimming happens in
     * this class, so matching against these lists works on the raw strings.
     */
    @SerializedName("banned_insults")
    private List<String> bannedInsults = new ArrayList<>();

    @SerializedName("banned_words")
    private List<String> bannedWords = new ArrayList<>();

    @SerializedName("showRealNames")
    private boolean showRealNames;

    @SerializedName("notifyJoins")
    private boolean notifyJoins;

    @SerializedName("shouldBanRootedDevices")
    private boolean shouldBanRootedDevices;

    @SerializedName("isImageEnabled")
    private boolean isImageEnabled;

    @SerializedName("isStickersEnabled")
    private boolean isStickersEnabled;

    @SerializedName("isAudioEnabled")
    private boolean isAudioEnabled;

    /**
     * Both sticker limits are Integer rather than int, so a missing key leaves them null. Their
     * getters unbox to int, which throws NullPointerException in that case instead of returning a
     * default.
     */
    @SerializedName("maxAnimatedStickers")
    private Integer maxAnimatedStickers;

    @SerializedName("maxStaticStickers")
    private Integer maxStaticStickers;

    @SerializedName("isMuteFeatureEnabled")
    private boolean isMuteFeatureEnabled;

    @SerializedName("isDeleteMessageFeatureEnabled")
    private boolean isDeleteMessageFeatureEnabled;

    /**
     * Boxed so that absence shows as null. Its getter turns null into false, unlike the sticker
     * limits, which are unboxed without a check.
     */
    @SerializedName("isHomePageAdShowing")
    private Boolean isHomePageAdShowing;

    @SerializedName("homePageAdTitle")
    private String homePageAdTitle;

    @SerializedName("homePageAdDesc")
    private String homePageAdDesc;

    @SerializedName("homePageAdImage")
    private String homePageAdImage;

    @SerializedName("homePageAdButtonText")
    private String homePageAdButtonText;

    @SerializedName("homePageAdButtonLink")
    private String homePageAdButtonLink;

    @SerializedName("globalAnnouncementText")
    private String globalAnnouncementText;

    @SerializedName("isGlobalAnnouncementShowing")
    private boolean isGlobalAnnouncementShowing;

    /**
     * Returned exactly as stored, unlike communityCooldown below, whose getter multiplies by 1000.
     */
    @SerializedName("communityMuteDuration")
    private int communityMuteDuration;

    /**
     * Keeps the raw JSON number; only getCommunityCooldown() applies the factor.
     */
    @SerializedName("communityCooldown")
    private int communityCooldown;

    /**
     * Kept apart from allowed_version and mandatoryMaxVersion. Nothing in this class compares
     * versions or derives this flag from them.
     */
    @SerializedName("isMandatoryUpdate")
    private boolean isMandatoryUpdate;

    /**
     * Primitive long, so a missing key reads as 0.
     */
    @SerializedName("serverTimestamp")
    private long serverTimestamp;

    @SerializedName("globalNotificationSnackbarClassName")
    private String globalNotificationSnackbarClassName;

    @SerializedName("globalSnackbarTitle")
    private String globalSnackbarTitle;

    @SerializedName("globalSnackbarDesc")
    private String globalSnackbarDesc;

    @SerializedName("globalNotificationSnackbarGoTo")
    private String globalNotificationSnackbarGoTo;

    @SerializedName("isGlobalSnackbarClickable")
    private boolean isGlobalSnackbarClickable;

    @SerializedName("isGlobalSnackbarBrowsable")
    private boolean isGlobalSnackbarBrowsable;

    /**
     * Independent of the three per-level isXSnackbarShowing flags. This class does not combine
     * them, so any order of precedence between the global snackbar and the per-level ones is up to
     * the reader.
     */
    @SerializedName("isSnackbarShowingGlobally")
    private boolean isSnackbarShowingGlobally;

    @SerializedName("isGlobalSnackbarUsingIntent")
    private boolean isGlobalSnackbarUsingIntent;

    @SerializedName("maintenanceTitle")
    private String maintenanceTitle;

    @SerializedName("maintenanceSubtitle")
    private String maintenanceSubtitle;

    @SerializedName("maintenanceButtonLink")
    private String maintenanceButtonLink;

    @SerializedName("maintenanceButtonText")
    private String maintenanceButtonText;

    /**
     * A missing key reads as false, the same value an explicit false gives, so the two cannot be
     * told apart here.
     */
    @SerializedName("app_status")
    private boolean appStatus;

    @SerializedName("isStoreAvailable")
    private boolean isStoreAvailable;

    @SerializedName("isStoreTipAvailable")
    private boolean isStoreTipAvailable;

    /**
     * Returns the stored list itself. It is empty rather than null when the key was absent, and
     * changes a caller makes are visible through this instance.
     */
    public List<String> getLovedUsers() {
        return lovedUsers;
    }

    public List<String> getActiveUsers() {
        return activeUsers;
    }

    public boolean isSecondarySnackbarShowing() {
        return isSecondarySnackbarShowing;
    }

    public String getMaintenanceButtonLink() {
        return maintenanceButtonLink;
    }

    public boolean isSecondarySnackbarUsingIntent() {
        return isSecondarySnackbarUsingIntent;
    }

    public String getMaintenanceButtonText() {
        return maintenanceButtonText;
    }

    public boolean isSecondaryReactionsEnabled() {
        return isSecondaryReactionsEnabled;
    }

    public String getMaintenanceSubtitle() {
        return maintenanceSubtitle;
    }

    public boolean isSecondaryStatus() {
        return secondaryStatus;
    }

    public String getMaintenanceTitle() {
        return maintenanceTitle;
    }

    public boolean isSecondaryStatusPartial() {
        return secondaryStatusPartial;
    }

    public int getMandatoryMaxVersion() {
        return mandatoryMaxVersion;
    }

    public boolean shouldBanRootedDevices() {
        return shouldBanRootedDevices;
    }

    public List<String> getModerators() {
        return moderators;
    }

    public boolean isStickersEnabled() {
        return isStickersEnabled;
    }

    public List<String> getPremiumUsers() {
        return premiumUsers;
    }

    public boolean isStoreAvailable() {
        return isStoreAvailable;
    }

    public String getPreparatoryNotificationSnackbarClassName() {
        return preparatoryNotificationSnackbarClassName;
    }

    public boolean isStoreTipAvailable() {
        return isStoreTipAvailable;
    }

    public String getPreparatorySnackbarDesc() {
        return preparatorySnackbarDesc;
    }

    public boolean isUsingAppOpenAds() {
        return isUsingAppOpenAds;
    }

    public String getPreparatorySnackbarTitle() {
        return preparatorySnackbarTitle;
    }

    public boolean notifyJoins() {
        return notifyJoins;
    }

    public String getPreparatoryNotificationSnackbarGoTo() {
        return preparatoryNotificationSnackbarGoTo;
    }

    public boolean showRealNames() {
        return showRealNames;
    }

    public String getRecaptchaUrl() {
        return recaptchaUrl;
    }

    public String getSecondaryNotificationSnackbarClassName() {
        return secondaryNotificationSnackbarClassName;
    }

    public String getSecondarySnackbarDesc() {
        return secondarySnackbarDesc;
    }

    public String getSecondarySnackbarTitle() {
        return secondarySnackbarTitle;
    }

    public String getSecondaryNotificationSnackbarGoTo() {
        return secondaryNotificationSnackbarGoTo;
    }

    public long getServerTimestamp() {
        return serverTimestamp;
    }

    public int getMaxStaticStickers() {
        return maxStaticStickers;
    }

    public List<String> getVerifiedUsers() {
        return verifiedUsers;
    }

    public boolean isAppStatus() {
        return appStatus;
    }

    public boolean isAudioEnabled() {
        return isAudioEnabled;
    }

    public boolean isBacResultsShowing() {
        return isBacResultsShowing;
    }

    public boolean isCommunityStatus() {
        return communityStatus;
    }

    public boolean isDeleteMessageFeatureEnabled() {
        return isDeleteMessageFeatureEnabled;
    }

    public boolean isElementarySnackbarBrowsable() {
        return isElementarySnackbarBrowsable;
    }

    public int getAllowedVersion() {
        return allowedVersion;
    }

    public boolean isElementarySnackbarClickable() {
        return isElementarySnackbarClickable;
    }

    public int getMaxAnimatedStickers() {
        return maxAnimatedStickers;
    }

    public boolean isElementarySnackbarShowing() {
        return isElementarySnackbarShowing;
    }

    public List<String> getBannedInsults() {
        return bannedInsults;
    }

    public boolean isElementarySnackbarUsingIntent() {
        return isElementarySnackbarUsingIntent;
    }

    public List<String> getBannedUsers() {
        return bannedUsers;
    }

    public boolean isElementaryReactionsEnabled() {
        return isElementaryReactionsEnabled;
    }

    public List<String> getBannedWords() {
        return bannedWords;
    }

    public boolean isElementaryStatus() {
        return elementaryStatus;
    }

    /**
     * Scales the stored number by 1000 in int arithmetic: 5 becomes 5000, and a missing key gives
     * 0. Stored values above 2147483 do not fit in an int once multiplied, and they wrap around.
     */
    public int getCommunityCooldown() {
        return communityCooldown * 1000;
    }

    public boolean isElementaryStatusPartial() {
        return elementaryStatusPartial;
    }

    public String getCommunityHost() {
        return communityHost;
    }

    public boolean isGlobalAnnouncementShowing() {
        return isGlobalAnnouncementShowing;
    }

    public int getCommunityMuteDuration() {
        return communityMuteDuration;
    }

    public boolean isGlobalSnackbarBrowsable() {
        return isGlobalSnackbarBrowsable;
    }

    public String getCommunityWebsocketServer() {
        return communityWebsocketServer;
    }

    public boolean isGlobalSnackbarClickable() {
        return isGlobalSnackbarClickable;
    }

    public String getElementaryNotificationSnackbarClassName() {
        return elementaryNotificationSnackbarClassName;
    }

    public boolean isGlobalSnackbarUsingIntent() {
        return isGlobalSnackbarUsingIntent;
    }

    public String getElementarySnackbarDesc() {
        return elementarySnackbarDesc;
    }

    public boolean isSnackbarShowingGlobally() {
        return isSnackbarShowingGlobally;
    }

    public String getElementarySnackbarTitle() {
        return elementarySnackbarTitle;
    }

    public boolean isImageEnabled() {
        return isImageEnabled;
    }

    public String getElementaryNotificationSnackbarGoTo() {
        return elementaryNotificationSnackbarGoTo;
    }

    public boolean isMandatoryUpdate() {
        return isMandatoryUpdate;
    }

    public List<String> getFakeBannedUsers() {
        return fakeBannedUsers;
    }

    public boolean isMuteFeatureEnabled() {
        return isMuteFeatureEnabled;
    }

    public String getGlobalAnnouncementText() {
        return globalAnnouncementText;
    }

    public boolean isNSFWVerificationEnabled() {
        return isNSFWVerificationEnabled;
    }

    public String getGlobalNotificationSnackbarClassName() {
        return globalNotificationSnackbarClassName;
    }

    public boolean isPreparatorySnackbarBrowsable() {
        return isPreparatorySnackbarBrowsable;
    }

    public String getGlobalSnackbarDesc() {
        return globalSnackbarDesc;
    }

    public boolean isPreparatorySnackbarClickable() {
        return isPreparatorySnackbarClickable;
    }

    public String getGlobalSnackbarTitle() {
        return globalSnackbarTitle;
    }

    public boolean isPreparatorySnackbarShowing() {
        return isPreparatorySnackbarShowing;
    }

    public String getGlobalNotificationSnackbarGoTo() {
        return globalNotificationSnackbarGoTo;
    }

    public boolean isPreparatorySnackbarUsingIntent() {
        return isPreparatorySnackbarUsingIntent;
    }

    public List<String> getHiddenModerators() {
        return hiddenModerators;
    }

    public boolean isPreparatoryReactionsEnabled() {
        return isPreparatoryReactionsEnabled;
    }

    public String getHomePageAdButtonLink() {
        return homePageAdButtonLink;
    }

    public boolean isPreparatoryStatus() {
        return preparatoryStatus;
    }

    public String getHomePageAdButtonText() {
        return homePageAdButtonText;
    }

    public boolean isPreparatoryStatusPartial() {
        return preparatoryStatusPartial;
    }

    public String getHomePageAdDesc() {
        return homePageAdDesc;
    }

    public boolean isPrivateChatEnabled() {
        return isPrivateChatEnabled;
    }

    public String getHomePageAdImage() {
        return homePageAdImage;
    }

    public boolean isPrivateChatOnlyPremium() {
        return isPrivateChatOnlyPremium;
    }

    public String getHomePageAdTitle() {
        return homePageAdTitle;
    }

    public boolean isSecondarySnackbarBrowsable() {
        return isSecondarySnackbarBrowsable;
    }

    /**
     * Returns Boolean.FALSE when the key was absent, so callers can unbox the result without a
     * null check. A present true or false passes through unchanged.
     */
    public Boolean isHomePageAdShowing() {
        return isHomePageAdShowing == null ? Boolean.FALSE : isHomePageAdShowing;
    }

    public boolean isSecondarySnackbarClickable() {
        return isSecondarySnackbarClickable;
    }

}
