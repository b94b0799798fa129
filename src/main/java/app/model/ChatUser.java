/*
 * Gson maps a chat message and its author's profile onto this class: identity, re_* reply-target
 * fields, media URLs, flags and a list of reactions. Each reaction accessor first calls
 * ensureReactions, which creates the list when it is null and strips incomplete entries through
 * the predicate classes. Those classes call back into this class's public static checks, which
 * delegate to the private helpers. copy round-trips through Gson, and toPayload maps the profile
 * fields into a UserProfile through its builder.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public class ChatUser
{
    @SerializedName("username")
    private String username;
    @SerializedName("uid")
    private String uid;
    @SerializedName("key")
    private String key;
    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("re_key")
    private String reKey;
    @SerializedName("re_img")
    private String reImg;
    @SerializedName("re_user")
    private String reUser;
    @SerializedName("re_msg")
    private String reMsg;
    @SerializedName("re_uid")
    private String reUid;
    @SerializedName("re_picked_img")
    private String rePickedImg;
    @SerializedName("re_sticker")
    private String reSticker;
    @SerializedName("isReplying")
    private boolean replying;
    @SerializedName("isReplyingPrivately")
    private boolean replyingPrivately;
    @SerializedName("audio_url")
    private String audioUrl;
    @SerializedName("pickedimg_url")
    private String pickedImgUrl;
    @SerializedName("pickedStickerUrl")
    private String pickedStickerUrl;
    @SerializedName("userBirthYear")
    private int birthYear;

    @SerializedName("isPremiumUser")
    private boolean premiumUser;

    /**
     * The list is initialised here, but an explicit JSON null leaves it null, which
     * ensureReactions repairs before any list operation.
     */
    @SerializedName("reactions")
    private List<Reaction> reactions = new ArrayList<>();
    @SerializedName("isMuteNotification")
    private boolean muteNotification;
    @SerializedName("isJoinedChat")
    private boolean joinedChat;
    @SerializedName("miniUsername")
    private String miniUsername;
    @SerializedName("realName")
    private String realName;
    @SerializedName("reputation")
    private int reputation;
    @SerializedName("gender")
    private int gender;

    /**
     * Because this field is transient, Gson neither writes nor reads it, and equals and hashCode
     * ignore it, so it only tracks local playback.
     */
    private transient PlaybackState playbackState = PlaybackState.NOT_PLAYING;
    @SerializedName("about_user")
    private String aboutUser;
    @SerializedName("user_interest")
    private String userInterest;
    @SerializedName("location")
    private String location;
    @SerializedName("message")
    private String message;
    @SerializedName("profile_img")
    private String profileImg;
    @SerializedName("cover_img")
    private String coverImg;
    @SerializedName("timestamp")
    private long timestamp;
    @SerializedName("firstUseTimestamp")
    private long firstUseTimestamp;

    /**
     * The uid comes from the caller and is compared with the reaction's uid. The text is compared
     * against getDisplayText, so it matches the text value when that is set and the reaction value
     * otherwise.
     */
    private static boolean equalsUidAndText(final String uid, final String text, final Reaction reaction) {
        return uid.equals(reaction.getUid()) && text.equals(reaction.getDisplayText());
    }

    private static boolean equalsUid(final String uid, final Reaction reaction) {
        return uid.equals(reaction.getUid());
    }

    private static boolean isContentNull(final Reaction reaction) {
        return null == reaction.getDisplayText();
    }

    private static boolean isSeniorityZero(final Reaction reaction) {
        return reaction.getSeniority() == 0;
    }

    private static boolean isUidNull(final Reaction reaction) {
        return null == reaction.getUid();
    }

    private static boolean isUsernameNull(final Reaction reaction) {
        return null == reaction.getUsername();
    }

    private static boolean isProfilePicNull(final Reaction reaction) {
        return null == reaction.getUserProfilePicture();
    }

    // Creates the list if missing, otherwise drops incomplete reactions
    private void ensureReactions() {
        if (null == reactions)
            reactions = new ArrayList<>();
        else {
            // NullReactionPredicate must run first, because every later predicate calls getters on
            // the element and would fail on a null entry.
            reactions.removeIf(new NullReactionPredicate());
            reactions.removeIf(new EmptyContentPredicate());
            // A seniority of 0 also counts as incomplete. ReactionBuilder defaults seniority to 0,
            // so a reaction built without setSeniority is removed on the next ensureReactions
            // call.
            reactions.removeIf(new ZeroSeniorityPredicate());
            reactions.removeIf(new NullUidPredicate());
            reactions.removeIf(new NullUsernamePredicate());
            reactions.removeIf(new NullProfilePicPredicate());
        }
    }

    /**
     * These public wrappers give the predicate classes access to the private checks; each passes
     * its argument through unchanged.
     */
    public static boolean hasNoContent(final Reaction reaction) {
        return isContentNull(reaction);
    }

    public static boolean hasNoProfilePic(final Reaction reaction) {
        return isProfilePicNull(reaction);
    }

    public static boolean hasNoUid(final Reaction reaction) {
        return isUidNull(reaction);
    }

    public static boolean matchesUidAndText(final String uid, final String text, final Reaction reaction) {
        return equalsUidAndText(uid, text, reaction);
    }

    public static boolean hasNoUsername(final Reaction reaction) {
        return isUsernameNull(reaction);
    }

    public static boolean matchesUid(final String uid, final Reaction reaction) {
        return equalsUid(uid, reaction);
    }

    public static boolean hasZeroSeniority(final Reaction reaction) {
        return isSeniorityZero(reaction);
    }

    public String getPickedStickerUrl() {
        return pickedStickerUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    public boolean isJoinedChat() {
        return joinedChat;
    }

    public boolean isMuteNotification() {
        return muteNotification;
    }

    public boolean isReplying() {
        return replying;
    }

    public boolean isReplyingPrivately() {
        return replyingPrivately;
    }

    /**
     * This removes every reaction whose uid and display text both match, so duplicates of the same
     * reaction by one user all go in one call.
     */
    public void removeReaction(final String uid, final String text) {
        ensureReactions();
        reactions.removeIf(new MatchUidTextPredicate(uid, text));
    }

    /**
     * This removes all reactions by the given uid, whatever their text.
     */
    public void removeReactionsByUid(final String uid) {
        ensureReactions();
        reactions.removeIf(new MatchUidPredicate(uid));
    }

    public void setAboutUser(final String aboutUser) {
        this.aboutUser = aboutUser;
    }

    public void setAudioUrl(final String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCoverImg(final String coverImg) {
        this.coverImg = coverImg;
    }

    public void setDeviceId(final String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFirstUseTimestamp(final long firstUseTimestamp) {
        this.firstUseTimestamp = firstUseTimestamp;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setJoinedChat(final boolean joinedChat) {
        this.joinedChat = joinedChat;
    }

    public void setMuteNotification(boolean muteNotification) {
        this.muteNotification = muteNotification;
    }

    public void setReplying(boolean replying) {
        this.replying = replying;
    }

    public void setReplyingPrivately(boolean replyingPrivately) {
        this.replyingPrivately = replyingPrivately;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        var chatUser = (ChatUser) o;
        // Thirty-one fields are compared, including the reactions list element by element and in
        // order. Two users that differ only in replyingPrivately, pickedStickerUrl or
        // playbackState compare equal.
        return replying == chatUser.replying && Objects.equals(timestamp, chatUser.timestamp) && Objects.equals(firstUseTimestamp, chatUser.firstUseTimestamp) && Objects.equals(location, chatUser.location) && Objects.equals(aboutUser, chatUser.aboutUser) && Objects.equals(userInterest, chatUser.userInterest) && Objects.equals(message, chatUser.message) && Objects.equals(profileImg, chatUser.profileImg) && Objects.equals(coverImg, chatUser.coverImg) && Objects.equals(uid, chatUser.uid) && Objects.equals(username, chatUser.username) && Objects.equals(key, chatUser.key) && Objects.equals(deviceId, chatUser.deviceId) && Objects.equals(reKey, chatUser.reKey) && Objects.equals(reImg, chatUser.reImg) && Objects.equals(reUser, chatUser.reUser) && Objects.equals(reMsg, chatUser.reMsg) && Objects.equals(reUid, chatUser.reUid) && Objects.equals(rePickedImg, chatUser.rePickedImg) && Objects.equals(reSticker, chatUser.reSticker) && Objects.equals(audioUrl, chatUser.audioUrl) && Objects.equals(pickedImgUrl, chatUser.pickedImgUrl) && Objects.equals(birthYear, chatUser.birthYear) && Objects.equals(premiumUser, chatUser.premiumUser) && Objects.equals(reactions, chatUser.reactions) && Objects.equals(muteNotification, chatUser.muteNotification) && Objects.equals(joinedChat, chatUser.joinedChat) && Objects.equals(miniUsername, chatUser.miniUsername)  && Objects.equals(realName, chatUser.realName) && Objects.equals(reputation, chatUser.reputation) && Objects.equals(gender, chatUser.gender);
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setMiniUsername(final String miniUsername) {
        this.miniUsername = miniUsername;
    }

    /**
     * The reaction is appended without checks. An incomplete one stays in the list only until the
     * next call to ensureReactions, for example through getReactions, which removes it.
     */
    public void addReaction(final Reaction reaction) {
        ensureReactions();
        reactions.add(reaction);
    }

    public void setPickedImgUrl(final String pickedImgUrl) {
        this.pickedImgUrl = pickedImgUrl;
    }

    @Override
    public int hashCode() {
        // The hash covers the same fields as equals, so equal users hash equally. The object is
        // mutable, so changing any of these fields changes the hash while it sits in a hash-based
        // collection.
        return Objects.hash(timestamp, firstUseTimestamp, location, aboutUser, userInterest, message, profileImg, coverImg, uid, username, key, deviceId, reKey, reImg, reUser, reMsg, reUid, rePickedImg, reSticker, replying, audioUrl, pickedImgUrl, birthYear, premiumUser, reactions, muteNotification, joinedChat, miniUsername, realName, reputation, gender);
    }

    /**
     * The copy is deep because it is serialised to JSON and parsed back, which also rebuilds the
     * reaction objects. The transient playbackState is not carried over, and the field initialiser
     * resets it to NOT_PLAYING in the copy.
     */
    public ChatUser copy(){
        var gson = new Gson();
        var chatUserJson = gson.toJson(this);
        return gson.fromJson(chatUserJson, ChatUser.class);
    }

    public void setPickedStickerUrl(final String pickedStickerUrl) {
        this.pickedStickerUrl = pickedStickerUrl;
    }

    /**
     * firstUseTimestamp is passed as seniority. The message, media and reply fields are not part
     * of the payload.
     */
    public UserProfile toPayload(){
        return new UserProfile.UserProfileBuilder()
                .withUsername(username)
                .withUid(uid)
                .withProfileImage(profileImg)
                .withCoverImage(coverImg)
                .withAbout(aboutUser)
                .withLocation(location)
                .withInterest(userInterest)
                .withSeniority(firstUseTimestamp)
                .withDeviceId(deviceId)
                .withUserBirthYear(birthYear)
                .withPremiumUser(premiumUser)
                .withRealName(realName)
                .withReputation(reputation)
                .withGender(gender).build();
    }

    public void setProfileImg(final String profileImg) {
        this.profileImg = profileImg;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setReImg(String reImg) {
        this.reImg = reImg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setReKey(String reKey) {
        this.reKey = reKey;
    }

    public String getKey() {
        return key;
    }

    public void setReMsg(String reMsg) {
        this.reMsg = reMsg;
    }

    public String getLocation() {
        return location;
    }

    public void setRePickedImg(String rePickedImg) {
        this.rePickedImg = rePickedImg;
    }

    public String getMessage() {
        return message;
    }

    public void setReSticker(String reSticker) {
        this.reSticker = reSticker;
    }

    public String getMiniUsername() {
        return miniUsername;
    }

    public void setReUid(String reUid) {
        this.reUid = reUid;
    }

    public String getPickedImgUrl() {
        return pickedImgUrl;
    }

    public void setReUser(String reUser) {
        this.reUser = reUser;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setRealName(final String realName) {
        this.realName = realName;
    }

    public String getReImg() {
        return reImg;
    }

    public void setReputation(int reputation) {
        this.reputation = reputation;
    }

    public String getReKey() {
        return reKey;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getReMsg() {
        return reMsg;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRePickedImg() {
        return rePickedImg;
    }

    public void setBirthYear(int birthYear) {
        this.birthYear = birthYear;
    }

    public String getReSticker() {
        return reSticker;
    }

    public void setUserInterest(String userInterest) {
        this.userInterest = userInterest;
    }

    public String getReUid() {
        return reUid;
    }

    public void setPremiumUser(boolean premiumUser) {
        this.premiumUser = premiumUser;
    }

    public String getReUser() {
        return reUser;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * After cleaning, the live list is returned, so changes the caller makes to it change this
     * user's reactions.
     */
    public List<Reaction> getReactions() {
        ensureReactions();
        return reactions;
    }

    public void setPlaybackState(PlaybackState playbackState) {
        this.playbackState = playbackState;
    }

    /**
     * Only the playbackState field uses this enum, and it starts at NOT_PLAYING.
     */
    public enum PlaybackState{
        PLAYING, LOADING, NOT_PLAYING
    }
}
