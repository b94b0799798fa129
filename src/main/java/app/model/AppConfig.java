package app.model;

import aa.c_2;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field is left at its default until values are written into it, and no setters exist.
 * Missing booleans read false, ints read 0, and Strings read null.
 */
@SuppressWarnings("WeakerAccess")
public class AppConfig {

    @c_2("elementary_status")
    private boolean elementaryStatus;

    @c_2("preparatory_status")
    private boolean preparatoryStatus;

    @c_2("secondary_status")
    private boolean secondaryStatus;

    @c_2("community_status")
    private boolean communityStatus;

    /**
     * The list fields start as empty ArrayLists, so an absent list reads as empty rather than
     * null. That holds only as long as nothing assigns them null.
     */
    @c_2("moderators")
    private List<String> moderators = new ArrayList<>();

    @c_2("hidden_moderators")
    private List<String> hiddenModerators = new ArrayList<>();

    @c_2("loved_users")
    private List<String> lovedUsers = new ArrayList<>();

    @c_2("premium_users")
    private List<String> premiumUsers = new ArrayList<>();

    @c_2("active_users")
    private List<String> activeUsers = new ArrayList<>();

    @c_2("elementary_status_partial")
    private boolean elementaryStatusPartial;

    @c_2("preparatory_status_partial")
    private boolean preparatoryStatusPartial;

    @c_2("secondary_status_partial")
    private boolean secondaryStatusPartial;

    @c_2("isBacResultsShowing")
    private boolean isBacResultsShowing;

    @c_2("recaptchaUrl")
    private String recaptchaUrl;

    @c_2("isPrivateChatEnabled")
    private boolean isPrivateChatEnabled;

    @c_2("isPrivateChatOnlyPremium")
    private boolean isPrivateChatOnlyPremium;

    @c_2("isElementaryReactionsEnabled")
    private boolean isElementaryReactionsEnabled;

    @c_2("isPreparatoryReactionsEnabled")
    private boolean isPreparatoryReactionsEnabled;

    @c_2("isSecondaryReactionsEnabled")
    private boolean isSecondaryReactionsEnabled;

    @c_2("isElementarySnackbarShowing")
    private boolean isElementarySnackbarShowing;

    @c_2("isPreparatorySnackbarShowing")
    private boolean isPreparatorySnackbarShowing;

    @c_2("isSecondarySnackbarShowing")
    private boolean isSecondarySnackbarShowing;

    @c_2("isElementarySnackbarClickable")
    private boolean isElementarySnackbarClickable;

    @c_2("isPreparatorySnackbarClickable")
    private boolean isPreparatorySnackbarClickable;

    @c_2("isSecondarySnackbarClickable")
    private boolean isSecondarySnackbarClickable;

    @c_2("isNSFWVerificationEnabled")
    private boolean isNSFWVerificationEnabled;

    @c_2("isUsingAppOpenAds")
    private boolean isUsingAppOpenAds;

    @c_2("isElementarySnackbarUsingIntent")
    private boolean isElementarySnackbarUsingIntent;

    @c_2("isPreparatorySnackbarUsingIntent")
    private boolean isPreparatorySnackbarUsingIntent;

    @c_2("isSecondarySnackbarUsingIntent")
    private boolean isSecondarySnackbarUsingIntent;

    @c_2("elementaryNotificationSnackbarClassName")
    private String elementaryNotificationSnackbarClassName;

    @c_2("elementarySnackbarTitle")
    private String elementarySnackbarTitle;

    @c_2("elementarySnackbarDesc")
    private String elementarySnackbarDesc;

    @c_2("preparatoryNotificationSnackbarClassName")
    private String preparatoryNotificationSnackbarClassName;

    @c_2("preparatorySnackbarTitle")
    private String preparatorySnackbarTitle;

    @c_2("preparatorySnackbarDesc")
    private String preparatorySnackbarDesc;

    @c_2("secondaryNotificationSnackbarClassName")
    private String secondaryNotificationSnackbarClassName;

    @c_2("secondarySnackbarTitle")
    private String secondarySnackbarTitle;

    @c_2("secondarySnackbarDesc")
    private String secondarySnackbarDesc;

    @c_2("elementaryNotificationSnackbarGoTo")
    private String elementaryNotificationSnackbarGoTo;

    @c_2("preparatoryNotificationSnackbarGoTo")
    private String preparatoryNotificationSnackbarGoTo;

    @c_2("secondaryNotificationSnackbarGoTo")
    private String secondaryNotificationSnackbarGoTo;

    @c_2("isElementarySnackbarBrowsable")
    private boolean isElementarySnackbarBrowsable;

    @c_2("isPreparatorySnackbarBrowsable")
    private boolean isPreparatorySnackbarBrowsable;

    @c_2("isSecondarySnackbarBrowsable")
    private boolean isSecondarySnackbarBrowsable;

    @c_2("communityHost")
    private String communityHost;

    @c_2("communityWebsocketServer")
    private String communityWebsocketServer;

    @c_2("allowed_version")
    private int allowedVersion;

    @c_2("mandatoryMaxVersion")
    private int mandatoryMaxVersion;

    @c_2("verified_users")
    private List<String> verifiedUsers = new ArrayList<>();

    @c_2("banned_users")
    private List<String> bannedUsers = new ArrayList<>();

    @c_2("fake_banned_users")
    private List<String> fakeBannedUsers = new ArrayList<>();

    @c_2("banned_insults")
    private List<String> bannedInsults = new ArrayList<>();

    @c_2("banned_words")
    private List<String> bannedWords = new ArrayList<>();

    @c_2("showRealNames")
    private boolean showRealNames;

    @c_2("notifyJoins")
    private boolean notifyJoins;

    @c_2("shouldBanRootedDevices")
    private boolean shouldBanRootedDevices;

    @c_2("isImageEnabled")
    private boolean isImageEnabled;

    @c_2("isStickersEnabled")
    private boolean isStickersEnabled;

    @c_2("isAudioEnabled")
    private boolean isAudioEnabled;

    /**
     * These are boxed so that a missing value stays null. The int getters below unbox them, and a
     * null value throws NullPointerException there.
     */
    @c_2("maxAnimatedStickers")
    private Integer maxAnimatedStickers;

    @c_2("maxStaticStickers")
    private Integer maxStaticStickers;

    @c_2("isMuteFeatureEnabled")
    private boolean isMuteFeatureEnabled;

    @c_2("isDeleteMessageFeatureEnabled")
    private boolean isDeleteMessageFeatureEnabled;

    /**
     * This is boxed so that it can be null. isHomePageAdShowing maps null to FALSE.
     */
    @c_2("isHomePageAdShowing")
    private Boolean isHomePageAdShowing;

    @c_2("homePageAdTitle")
    private String homePageAdTitle;

    @c_2("homePageAdDesc")
    private String homePageAdDesc;

    @c_2("homePageAdImage")
    private String homePageAdImage;

    @c_2("homePageAdButtonText")
    private String homePageAdButtonText;

    @c_2("homePageAdButtonLink")
    private String homePageAdButtonLink;

    @c_2("globalAnnouncementText")
    private String globalAnnouncementText;

    @c_2("isGlobalAnnouncementShowing")
    private boolean isGlobalAnnouncementShowing;

    /**
     * Unlike communityCooldown, this value is returned exactly as stored, with no unit conversion.
     */
    @c_2("communityMuteDuration")
    private int communityMuteDuration;

    /**
     * This is stored in the unit it arrives in. getCommunityCooldown multiplies it by 1000.
     */
    @c_2("communityCooldown")
    private int communityCooldown;

    @c_2("isMandatoryUpdate")
    private boolean isMandatoryUpdate;

    @c_2("serverTimestamp")
    private long serverTimestamp;

    @c_2("globalNotificationSnackbarClassName")
    private String globalNotificationSnackbarClassName;

    @c_2("globalSnackbarTitle")
    private String globalSnackbarTitle;

    @c_2("globalSnackbarDesc")
    private String globalSnackbarDesc;

    @c_2("globalNotificationSnackbarGoTo")
    private String globalNotificationSnackbarGoTo;

    @c_2("isGlobalSnackbarClickable")
    private boolean isGlobalSnackbarClickable;

    @c_2("isGlobalSnackbarBrowsable")
    private boolean isGlobalSnackbarBrowsable;

    @c_2("isSnackbarShowingGlobally")
    private boolean isSnackbarShowingGlobally;

    @c_2("isGlobalSnackbarUsingIntent")
    private boolean isGlobalSnackbarUsingIntent;

    @c_2("maintenanceTitle")
    private String maintenanceTitle;

    @c_2("maintenanceSubtitle")
    private String maintenanceSubtitle;

    @c_2("maintenanceButtonLink")
    private String maintenanceButtonLink;

    @c_2("maintenanceButtonText")
    private String maintenanceButtonText;

    @c_2("app_status")
    private boolean appStatus;

    @c_2("isStoreAvailable")
    private boolean isStoreAvailable;

    @c_2("isStoreTipAvailable")
    private boolean isStoreTipAvailable;

    /**
     * The getter returns the internal list itself, not a copy. A change made by a caller is seen
     * by every other reader of this config.
     */
    public List<String> getLovedUsers() {
        return lovedUsers;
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

    /**
     * This is the same live list held by the config, so callers must not modify it if other
     * readers depend on it.
     */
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

    /**
     * This unboxes an Integer, so it throws NullPointerException when maxStaticStickers was never
     * set.
     */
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

    /**
     * This unboxes an Integer, so it throws NullPointerException when maxAnimatedStickers was
     * never set.
     */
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
     * The stored value is multiplied by 1000, for example 30 becomes 30000. The multiplication is
     * done in int arithmetic, so stored values above 2147483 overflow and wrap negative.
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
     * This never returns null. A missing value is reported as FALSE, so callers may unbox the
     * result directly.
     */
    public Boolean isHomePageAdShowing() {
        return isHomePageAdShowing == null ? Boolean.FALSE : isHomePageAdShowing;
    }

    public boolean isSecondarySnackbarClickable() {
        return isSecondarySnackbarClickable;
    }

}
