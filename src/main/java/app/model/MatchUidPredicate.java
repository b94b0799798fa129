package app.model;

import java.util.function.Predicate;

/**
 * A functional predicate that tests whether a {@link Reaction} matches a specific
 * User ID (UID).
 *
 * @see Predicate
 * @see Reaction#getUid()
 * @see ChatUser#matchesUid(String, Reaction)
 */
public final class MatchUidPredicate implements Predicate<Reaction> {

    /**
     * The User ID (UID) to match against.
     */
    private final String uid;

    /**
     * Constructs a new predicate instance with the specified UID.
     *
     * @param uid the unique identifier of the user to filter by
     */
    public MatchUidPredicate(final String uid) {
        // A null uid makes test throw a NullPointerException, because equals is called on it.
        this.uid = uid;
    }

    /**
     * Evaluates whether the specific {@link Reaction} matches the instance's UID.
     *
     * @param reaction the reaction object to evaluate
     * @return {@code true} if the reaction's UID matches the instance's UID; {@code false} otherwise
     */
    @Override
    public boolean test(final Reaction reaction) {
        // An exact, case-sensitive comparison of the stored uid against the reaction's uid.
        return ChatUser.matchesUid(uid, reaction);
    }

}
