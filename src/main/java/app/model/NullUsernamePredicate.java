package app.model;

import java.util.function.Predicate;

/**
 * A utility implementation of the {@link Predicate} interface designed to identify
 * {@link Reaction} objects where the username is null.
 *
 * @see Predicate
 * @see Reaction
 * @see ChatUser
 */
public final class NullUsernamePredicate implements Predicate<Reaction> {

    @Override
    public boolean test(final Reaction reaction) {
        // This only tests for null; an empty username still passes.
        return ChatUser.hasNoUsername(reaction);
    }

}
