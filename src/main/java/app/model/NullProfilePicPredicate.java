package app.model;

import java.util.function.Predicate;

/**
 * A predicate that determines whether a {@link Reaction} has no user profile picture.
 *
 * @see Predicate
 * @see ChatUser
 * @see Reaction
 */
public final class NullProfilePicPredicate implements Predicate<Reaction> {

    /**
     * Evaluates whether the provided reaction has no user profile picture.
     *
     * @param reaction the reaction instance to evaluate
     * @return {@code true} if the reaction's user profile picture is null,
     * {@code false} otherwise
     */
    @Override
    public boolean test(final Reaction reaction) {
        // This is the last filter in ensureReactions, so it only sees reactions that passed the
        // earlier ones.
        return ChatUser.hasNoProfilePic(reaction);
    }

}
