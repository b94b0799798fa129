package app.model;

import java.util.function.Predicate;

/**
 * An immutable predicate designed to filter {@link Reaction} objects based on specific
 * user identification and content values.
 * <p>
 * This class performs an exact string comparison between the predicate's internal
 * configuration (UID and text) and the properties of the reaction instance.
 * </p>
 *
 * @see Predicate
 * @see Reaction
 * @see ChatUser#matchesUidAndText(String, String, Reaction)
 */
public final class MatchUidTextPredicate implements Predicate<Reaction> {

    /**
     * The unique identifier (UID) used to match the user.
     */
    private final String uid;
    /**
     * The reaction text to match.
     */
    private final String text;

    /**
     * Constructs a new predicate instance holding the criteria for filtering.
     *
     * @param uid  the unique identifier to match against
     * @param text the reaction text content to match against
     */
    public MatchUidTextPredicate(final String uid, final String text) {
        // Neither value is checked here; a null uid or text makes test throw, because equals is
        // called on it.
        this.uid = uid;
        this.text = text;
    }

    /**
     * Evaluates whether the provided {@link Reaction} matches both the UID and text
     * criteria stored in this instance.
     *
     * @param reaction the reaction to test
     * @return {@code true} if the reaction's UID and display text exactly match the predicate's
     * configuration; {@code false} otherwise
     */
    @Override
    public boolean test(final Reaction reaction) {
        // The text is compared with getDisplayText, so a reaction without text is matched on its
        // reaction value.
        return ChatUser.matchesUidAndText(uid, text, reaction);
    }

}
