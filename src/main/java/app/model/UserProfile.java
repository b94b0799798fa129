/*
 * Models a user profile as a value that is either built in code through UserProfileBuilder or
 * filled by Gson from the key on each field. The builder collects values through chained with...
 * setters, and build() passes them all to the private constructor in one call; anything not set
 * arrives as null, 0 or false. After construction the only derived value is the real name, whose
 * getter turns null into an empty string; every other getter returns its field as stored.
 */
package app.model;

import com.google.gson.annotations.SerializedName;
import java.util.Optional;

/**
 * Each field carries a @SerializedName string equal to its Java name. The fields are not final, although the
 * class exposes no setters.
 */
@SuppressWarnings("WeakerAccess")
public class UserProfile {

    @SerializedName("username")
    private String username;

    /**
     * No range check is made; the value reads 0 when neither the builder nor the JSON set it.
     */
    @SerializedName("userBirthYear")
    private int userBirthYear;

    @SerializedName("uid")
    private String uid;

    @SerializedName("profileImage")
    private String profileImage;

    @SerializedName("coverImage")
    private String coverImage;

    @SerializedName("about")
    private String about;

    @SerializedName("location")
    private String location;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("isPremiumUser")
    private boolean isPremiumUser;

    @SerializedName("interest")
    private String interest;

    @SerializedName("seniority")
    private long seniority;

    @SerializedName("gender")
    private int gender;

    @SerializedName("realName")
    private String realName;

    @SerializedName("reputation")
    private int reputation;

    public String getAbout() {
        return about;
    }

    public int getUserBirthYear() {
        return userBirthYear;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getGender() {
        return gender;
    }

    public String getInterest() {
        return interest;
    }

    public String getLocation() {
        return location;
    }

    public String getProfileImage() {
        return profileImage;
    }

    /**
     * Falls back to "" when realName is null. A profile built without withRealName, or read from
     * JSON without that key, therefore yields an empty string instead of null, and a stored empty
     * string comes back unchanged.
     */
    public String getRealName() {
        return Optional.ofNullable(realName).orElse("");
    }

    public int getReputation() {
        return reputation;
    }

    public long getSeniority() {
        return seniority;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isPremiumUser() {
        return isPremiumUser;
    }

    /**
     * Takes fourteen values by position in an order unlike the field list. For example, deviceId
     * comes ninth and userBirthYear tenth. Nine parameters are Strings, and reputation and gender
     * are adjacent ints, so swapping two of the same type compiles without error. build() supplies
     * the values in exactly this order.
     */
    private UserProfile(String username, String uid, String profileImage, String coverImage, String about,
                        String location, String interest, long seniority, String deviceId, int userBirthYear, boolean isPremiumUser, String realName, int reputation, int gender) {
        this.username = username;
        this.userBirthYear = userBirthYear;
        this.uid = uid;
        this.profileImage = profileImage;
        this.coverImage = coverImage;
        this.about = about;
        this.location = location;
        this.interest = interest;
        this.seniority = seniority;
        this.deviceId = deviceId;
        this.isPremiumUser = isPremiumUser;
        this.realName = realName;
        this.reputation = reputation;
        this.gender = gender;
    }

    /**
     * Numeric fields start at 0 and isPremiumUser at false. A profile built without
     * withUserBirthYear, withSeniority, withReputation or withGender therefore carries 0 in those
     * fields.
     */
    public static class UserProfileBuilder {
        private String username;
        private String uid;
        private String profileImage;
        private String coverImage;
        private String about;
        private String location;
        private String interest;
        private long seniority;
        private String deviceId;
        private int userBirthYear;
        private boolean isPremiumUser;
        private String realName;
        private int reputation;
        private int gender;

        public UserProfileBuilder() {
        }

        public UserProfileBuilder withAbout(String about) {
            this.about = about;
            return this;
        }

        public UserProfileBuilder withUserBirthYear(int userBirthYear) {
            this.userBirthYear = userBirthYear;
            return this;
        }

        public UserProfileBuilder withCoverImage(String coverImage) {
            this.coverImage = coverImage;
            return this;
        }

        public UserProfile build() {
            // Each call makes a new profile from the builder's current values. The builder keeps
            // those values, so one builder can produce several profiles that differ only in the
            // fields changed between calls.
            return new UserProfile(username, uid, profileImage, coverImage, about, location, interest, seniority, deviceId, userBirthYear, isPremiumUser, realName, reputation, gender);
        }

        public UserProfileBuilder withDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public UserProfileBuilder withGender(int gender) {
            this.gender = gender;
            return this;
        }

        public UserProfileBuilder withInterest(String interest) {
            this.interest = interest;
            return this;
        }

        public UserProfileBuilder withPremiumUser(boolean isPremiumUser) {
            this.isPremiumUser = isPremiumUser;
            return this;
        }

        public UserProfileBuilder withLocation(String location) {
            this.location = location;
            return this;
        }

        public UserProfileBuilder withProfileImage(String profileImage) {
            this.profileImage = profileImage;
            return this;
        }

        public UserProfileBuilder withRealName(String realName) {
            this.realName = realName;
            return this;
        }

        public UserProfileBuilder withReputation(int reputation) {
            this.reputation = reputation;
            return this;
        }

        public UserProfileBuilder withSeniority(long seniority) {
            this.seniority = seniority;
            return this;
        }

        public UserProfileBuilder withUid(String uid) {
            this.uid = uid;
            return this;
        }

        public UserProfileBuilder withUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
