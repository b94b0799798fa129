package app.model;

/**
 * This is an immutable notice. It can only be created through NoticeBuilder because the
 * constructor is private.
 */
public class Notice {
    private final String title;
    private final String secondaryText;
    private final boolean dismissible;
    private final String buttonText;
    private final String iconUrl;
    private final String actionUrl;
    private final String secondaryLink;
    private final String message;

    public String getTitle() {
        return title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getSecondaryLink() {
        return secondaryLink;
    }

    public String getMessage() {
        return message;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    /**
     * Parameter order differs from the field declaration order. With seven String parameters,
     * swapping two arguments still compiles, so build() must match this order exactly.
     */
    private Notice(String title, String message, String buttonText, String iconUrl, String secondaryLink, String secondaryText, String actionUrl, boolean dismissible) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.iconUrl = iconUrl;
        this.secondaryLink = secondaryLink;
        this.secondaryText = secondaryText;
        this.actionUrl = actionUrl;
        this.dismissible = dismissible;
    }

    /**
     * Unset strings stay null, and dismissible defaults to false unless withDismissible(true) is
     * called.
     */
    public static class NoticeBuilder {
        private String title;
        private String secondaryText;
        private boolean dismissible;
        private String buttonText;
        private String iconUrl;
        private String actionUrl;
        private String secondaryLink;
        private String message;

        public NoticeBuilder() {
        }

        /**
         * Arguments must follow the constructor order: title, message, buttonText, iconUrl,
         * secondaryLink, secondaryText, actionUrl, dismissible.
         */
        public Notice build() {
            return new Notice(title, message, buttonText, iconUrl, secondaryLink, secondaryText, actionUrl, dismissible);
        }

        public NoticeBuilder withTitle(String title) {
            this.title = title;
            return this;
        }

        public NoticeBuilder withButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public NoticeBuilder withSecondaryText(String secondaryText) {
            this.secondaryText = secondaryText;
            return this;
        }

        public NoticeBuilder withDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            return this;
        }

        public NoticeBuilder withIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public NoticeBuilder withActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
            return this;
        }

        public NoticeBuilder withSecondaryLink(String secondaryLink) {
            this.secondaryLink = secondaryLink;
            return this;
        }

        public NoticeBuilder withMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
