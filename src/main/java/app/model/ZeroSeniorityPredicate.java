package app.model;

import java.util.function.Predicate;

/**
 * A functional predicate that evaluates whether a {@link Reaction}
 * has a seniority level of zero.
 *
 * @see Predicate
 * @see ChatUser#hasZeroSeniority(Reaction)
 * @see Reaction#getSeniority()
 */
public final class ZeroSeniorityPredicate implements Predicate<Reaction> {

    @Override
    public boolean test(final Reaction reaction) {
        // A seniority of 0 is also what a builder leaves when setSeniority is never called.
        return ChatUser.hasZeroSeniority(reaction);
    }

}
