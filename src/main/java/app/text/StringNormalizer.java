package app.text;

import java.util.Locale;

/**
 * String normalization helpers.
 * <p>
 * Uses a default constructor with static helpers only.
 *
 */
public final class StringNormalizer {

  /**
   * Normalizes a string to lower case using the {@link Locale#ENGLISH}
   * locale.
   *
   * @param text a string to normalize
   * @return an empty string if the input is {@code null}
   *         or the normalized text
   */
  public static String lowerCase(final String text) {
    // Null becomes an empty string. The trim and the callers then never receive null.
    if (text == null) {
      return "";
    }
    // A fixed locale keeps the result the same on every device. Default-locale rules such as
    // Turkish dotted and dotless i would otherwise change the mapping.
    return text.toLowerCase(Locale.ENGLISH);
  }

  /**
   * Normalizes a string to lower case using {@link Locale#ENGLISH} and trims
   * leading and trailing whitespace.
   *
   * @param text a string to normalize
   * @return the normalized text
   */
  public static String trimLowerCase(final String text) {
    return lowerCase(text).trim();
  }

  /**
   * Normalizes a string to lower case using {@link Locale#ENGLISH} and
   * trims leading and trailing whitespace unless it should be kept.
   *
   * @param text a string to normalize
   * @param keepWhitespace whether leading and trailing whitespace should be kept
   * @return the normalized text
   */
  public static String normalize(final String text, final boolean keepWhitespace) {
    // Both paths go through lowerCase. A null input yields an empty string whichever flag is
    // passed.
    return keepWhitespace ? lowerCase(text) : trimLowerCase(text);
  }
}
