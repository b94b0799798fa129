package app.model;

import java.util.function.Predicate;

/**
 * A functional {@link Predicate} implementation that evaluates whether a {@link Reaction}
 * is missing content.
 *
 * @see Predicate
 * @see Reaction
 * @see ChatUser#hasNoContent(Reaction)
 */
public final class EmptyContentPredicate implements Predicate<Reaction> {

    @Override
    public boolean test(final Reaction reaction) {
        // This is true when getDisplayText is null, meaning both text and reaction are null.
        return ChatUser.hasNoContent(reaction);
    }

}
