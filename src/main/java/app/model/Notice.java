/*
 * Carries a fixed set of eight values about a message: the sender's username, uid and profile
 * image, the message text, a picked image url, a sticker url, a key, and a private-reply flag. A
 * caller chains with... calls on NoticeBuilder in any order, where the last value set wins, and
 * then calls build(), which copies the builder's current values into a new Notice. Nothing here
 * validates the values, so any string getter can return null for a value that was never set.
 */
package app.model;

/**
 * The message a reply being written points at, immutable. It can only be created through
 * NoticeBuilder because the constructor is private.
 */
public class Notice {
    private final String username;
    private final String key;
    private final boolean replyingPrivately;
    private final String uid;
    private final String profileImage;
    /**
     * pickedImgUrl, stickerUrl and message are independent. The class does not require exactly one
     * of them, so a Notice can hold all three or none.
     */
    private final String pickedImgUrl;
    private final String stickerUrl;
    private final String message;

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public String getKey() {
        return key;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getPickedImgUrl() {
        return pickedImgUrl;
    }

    public String getStickerUrl() {
        return stickerUrl;
    }

    public String getMessage() {
        return message;
    }

    public boolean isReplyingPrivately() {
        return replyingPrivately;
    }

    /**
     * The parameter order differs from the field order, with message second and key sixth. Seven
     * of the eight parameters are Strings, so the compiler does not catch a swapped pair.
     */
    private Notice(String username, String message, String uid, String profileImage, String stickerUrl, String key, String pickedImgUrl, boolean replyingPrivately) {
        this.username = username;
        this.message = message;
        this.uid = uid;
        this.profileImage = profileImage;
        this.stickerUrl = stickerUrl;
        this.key = key;
        this.pickedImgUrl = pickedImgUrl;
        this.replyingPrivately = replyingPrivately;
    }

    /**
     * Unset strings stay null, and replyingPrivately defaults to false unless
     * withReplyingPrivately(true) is called.
     */
    public static class NoticeBuilder {
        private String username;
        private String key;
        private boolean replyingPrivately;
        private String uid;
        private String profileImage;
        private String pickedImgUrl;
        private String stickerUrl;
        private String message;

        public NoticeBuilder() {
        }

        /**
         * Arguments must follow the constructor order: username, message, uid, profileImage,
         * stickerUrl, key, pickedImgUrl, replyingPrivately.
         */
        public Notice build() {
            return new Notice(username, message, uid, profileImage, stickerUrl, key, pickedImgUrl, replyingPrivately);
        }

        /**
         * Each setter overwrites its field and returns the same builder, so chained calls all act
         * on one instance.
         */
        public NoticeBuilder withUsername(String username) {
            this.username = username;
            return this;
        }

        public NoticeBuilder withUid(String uid) {
            this.uid = uid;
            return this;
        }

        public NoticeBuilder withKey(String key) {
            this.key = key;
            return this;
        }

        public NoticeBuilder withReplyingPrivately(boolean replyingPrivately) {
            this.replyingPrivately = replyingPrivately;
            return this;
        }

        public NoticeBuilder withProfileImage(String profileImage) {
            this.profileImage = profileImage;
            return this;
        }

        public NoticeBuilder withPickedImgUrl(String pickedImgUrl) {
            this.pickedImgUrl = pickedImgUrl;
            return this;
        }

        public NoticeBuilder withStickerUrl(String stickerUrl) {
            this.stickerUrl = stickerUrl;
            return this;
        }

        public NoticeBuilder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
