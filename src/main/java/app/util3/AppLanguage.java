/*
 * Fixed set of supported languages, each pairing a language code with a country code used to build
 * locales.
 */
package app.util3;

public enum AppLanguage {
    ENGLISH("en", "US"),
    FRENCH("fr", "FR"),
    ARABIC("ar", "MA");

    private final String code;
    private final String country;

    AppLanguage(String code, String country) {
        this.code = code;
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Matches case-insensitively, so "EN" gives ENGLISH, while null or an unlisted code such as
     * "de" gives ARABIC.
     */
    public static AppLanguage fromCode(String code) {
        for (AppLanguage language : values()) {
            if (language.code.equalsIgnoreCase(code)) {
                return language;
            }
        }
        return ARABIC; // Default fallback
    }
}
