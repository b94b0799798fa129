package app.model;

import java.util.function.Predicate;

/**
 * A {@link Predicate} implementation that tests whether a {@link Reaction} has a null UID.
 * <p>
 * This class provides a stateless check to identify reaction objects that lack
 * a unique identifier.
 * </p>
 *
 * @see Predicate
 * @see ChatUser#hasNoUid(Reaction)
 */
public final class NullUidPredicate implements Predicate<Reaction> {

    @Override
    public boolean test(final Reaction reaction) {
        // Reactions without a uid can never match MatchUidPredicate, and ensureReactions removes
        // them.
        return ChatUser.hasNoUid(reaction);
    }

}
