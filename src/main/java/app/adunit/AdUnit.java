package app.adunit;

import app.adtype.AdType;

/**
 * An ad unit id together with the format it serves.
 */
public class AdUnit {
    private final AdType type;
    private final String id;

    /**
     * Neither argument is checked, and the id goes unchanged into ad requests.
     */
    public AdUnit(AdType type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
