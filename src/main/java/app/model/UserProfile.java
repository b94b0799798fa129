package app.model;

import aa.c_2;
import j$.util.Optional;

/**
 * Each field carries a c_2 string equal to its Java name. The fields are not final, although the
 * class exposes no setters.
 */
@SuppressWarnings("WeakerAccess")
public class UserProfile {

    @c_2("username")
    private String username;

    @c_2("userBirthYear")
    private int userBirthYear;

    @c_2("uid")
    private String uid;

    @c_2("profileImage")
    private String profileImage;

    @c_2("coverImage")
    private String coverImage;

    @c_2("about")
    private String about;

    @c_2("location")
    private String location;

    @c_2("deviceId")
    private String deviceId;

    @c_2("isPremiumUser")
    private boolean isPremiumUser;

    @c_2("interest")
    private String interest;

    @c_2("seniority")
    private long seniority;

    @c_2("gender")
    private int gender;

    @c_2("realName")
    private String realName;

    @c_2("reputation")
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
     * This never returns null. A missing real name comes back as "".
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
     * The parameter order here differs from the field order; for example, seniority comes before
     * deviceId, and gender comes last. build() must pass arguments in exactly this order.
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
     * Unset strings stay null, numeric values default to 0, and isPremiumUser defaults to false.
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

        /**
         * The argument order must match the constructor, not the field list. Several adjacent
         * parameters share a type, so a swap would compile silently.
         */
        public UserProfile build() {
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
