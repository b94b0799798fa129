/*
 * Maps level label strings to enum constants, matching without regard to case and falling back to
 * PREPARATORY for any unknown or null label.
 */
package app.model;

public enum Level {
    ELEMENTARY("elementary"),
    PREPARATORY("preparatory"),
    SECONDARY("secondary"),
    DEBUG("debug");

    public final String label;

    Level(String label) {
        this.label = label;
    }

    public static Level fromLabel(String lbl) {
        for (Level val : values()) {
            if (val.label.equalsIgnoreCase(lbl))
                return val;
        }
        return PREPARATORY; // Pass default selected
    }

}
