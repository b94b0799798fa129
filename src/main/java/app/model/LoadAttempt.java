package app.model;

/**
 * This tracks one keyed load and how many times it has been retried.
 */
@SuppressWarnings("WeakerAccess")
public class LoadAttempt {
    private boolean enabled;
    private int retryCount;
    private final String key;
    private String errorMessage;

    private LoadAttempt(boolean enabled, int retryCount, String key) {
        this.enabled = enabled;
        this.retryCount = retryCount;
        this.key = key;
    }

    /**
     * This is the "no load" state: disabled, with a null key, and retryCount set to -1 to
     * distinguish it from a fresh attempt.
     */
    public static LoadAttempt empty() {
        return new LoadAttempt(false, -1, null);
    }

    /**
     * A fresh attempt starts enabled with retryCount 0. The key cannot change afterward.
     */
    public static LoadAttempt ofKey(String key) {
        return new LoadAttempt(true, 0, key);
    }

    public String getPath() {
        return key;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUrl() {
        return errorMessage;
    }

    /**
     * There is no upper bound. For an empty() attempt, the first increment brings the count to 0.
     */
    public void incrementRetryCount() {
        retryCount++;
    }

    public boolean isRecording() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * errorMessage stays null until this method is called.
     */
    public void setUrl(String msg) {
        this.errorMessage = msg;
    }
}
