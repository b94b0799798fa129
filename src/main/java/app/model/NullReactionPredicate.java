package app.model;

import java.util.Objects;

import java.util.function.Predicate;

/**
 * A {@link Predicate} that tests whether a {@link Reaction} is null.
 */
public final class NullReactionPredicate implements Predicate<Reaction> {

    @Override
    public boolean test(final Reaction reaction) {
        // Only null references match; ensureReactions applies this first so the later predicates
        // never see a null.
        return Objects.isNull(reaction);
    }

}
