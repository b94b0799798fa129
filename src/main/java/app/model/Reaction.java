/*
 * Holds one user's reaction: uid, reaction value, profile picture, username, seniority and premium
 * flag, set through the private constructor by ReactionBuilder or filled by Gson. Apart from text,
 * the fields are final. text is filled only from the JSON "text" key, because neither the
 * constructor nor the builder sets it. getDisplayText prefers text over the reaction value, and
 * ChatUser's cleaning and matching rely on that display value.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Reaction
{
    /**
     * No builder method or constructor assigns this field, so it stays null unless Gson decodes a
     * "text" value.
     */
    @SerializedName("text")
    private String text;
    @SerializedName("uid")
    private final String uid;
    @SerializedName("reaction")
    private final String reaction;
    @SerializedName("userProfilePicture")
    private final String userProfilePicture;
    @SerializedName("username")
    private final String username;
    @SerializedName("seniority")
    private final long seniority;
    @SerializedName("isPremiumUser")
    private final boolean premiumUser;

    public String getDisplayText() {
        // Example: text "x" with reaction "y" gives "x", and text null gives "y". When both are
        // null the result is null, and ChatUser then drops the reaction as having no content.
        return text != null ? text : reaction;
    }

    public long getSeniority() {
        return seniority;
    }

    public String getUid() {
        return uid;
    }

    public String getUserProfilePicture() {
        return userProfilePicture;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        var reaction1 = (Reaction) o;
        // equals and hashCode ignore text. Two reactions differing only in text are therefore
        // equal, even though getDisplayText returns different values for them.
        return Objects.equals(uid, reaction1.uid) && Objects.equals(reaction, reaction1.reaction) && Objects.equals(userProfilePicture, reaction1.userProfilePicture) && Objects.equals(username, reaction1.username) && Objects.equals(seniority, reaction1.seniority) && Objects.equals(premiumUser, reaction1.premiumUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, reaction, userProfilePicture, username, seniority, premiumUser);
    }

    /**
     * The constructor takes every field except text and stores the values as given.
     */
    private Reaction(final String uid, final String reaction, final String userProfilePicture, final String username, final long seniority, final boolean premiumUser) {
        this.uid = uid;
        this.reaction = reaction;
        this.userProfilePicture = userProfilePicture;
        this.username = username;
        this.seniority = seniority;
        this.premiumUser = premiumUser;
    }

    /**
     * Fields left unset keep Java defaults: null strings, seniority 0 and premiumUser false. A
     * reaction without uid, username, profile picture, reaction value or a non-zero seniority is
     * removed by ChatUser's cleaning.
     */
    public static class ReactionBuilder {

        private String uid;
        private String reaction;
        private String userProfilePicture;
        private String username;
        private long seniority;
        private boolean premiumUser;

        public Reaction build() {
            return new Reaction(uid, reaction, userProfilePicture, username, seniority, premiumUser);
        }

        public ReactionBuilder setPremiumUser(final boolean premiumUser) {
            this.premiumUser = premiumUser;
            return this;
        }

        public ReactionBuilder setReaction(final String reaction) {
            this.reaction = reaction;
            return this;
        }

        public ReactionBuilder setSeniority(final long seniority) {
            this.seniority = seniority;
            return this;
        }

        public ReactionBuilder setUid(final String uid) {
            this.uid = uid;
            return this;
        }

        public ReactionBuilder setUserProfilePicture(final String userProfilePicture) {
            this.userProfilePicture = userProfilePicture;
            return this;
        }

        public ReactionBuilder setUsername(final String username) {
            this.username = username;
            return this;
        }

    }

}
