package app.adtype;

/**
 * The ad formats the app requests by unit id.
 */
public enum AdType {
    /**
     * This is the only constant, so every AdUnit built carries APP_OPEN.
     */
    APP_OPEN
}
