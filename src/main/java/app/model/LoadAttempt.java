package app.model;

/**
 * This tracks one voice recording: its file path, how many seconds it has run, and the url it
 * gets once uploaded.
 */
@SuppressWarnings("WeakerAccess")
public class LoadAttempt {
    private boolean recording;
    private int duration;
    private final String path;
    private String url;

    private LoadAttempt(boolean recording, int duration, String path) {
        this.recording = recording;
        this.duration = duration;
        this.path = path;
    }

    /**
     * This is the "no recording" state: not recording, with a null path, and duration set to -1 to
     * distinguish it from a fresh recording.
     */
    public static LoadAttempt empty() {
        return new LoadAttempt(false, -1, null);
    }

    /**
     * A fresh recording starts recording with duration 0. The path cannot change afterward.
     */
    public static LoadAttempt ofPath(String path) {
        return new LoadAttempt(true, 0, path);
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }

    /**
     * There is no upper bound. For an empty() recording, the first increment brings the count to 0.
     */
    public void incrementDuration() {
        duration++;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    /**
     * url stays null until this method is called.
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
