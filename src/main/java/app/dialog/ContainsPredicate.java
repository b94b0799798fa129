/*
 * Tests whether the stored text contains the given word, casting it to String, so any non-String
 * argument throws ClassCastException.
 */
package app.dialog;

import java.util.function.Predicate;

public final class ContainsPredicate implements Predicate {
    public final String text;

    public ContainsPredicate(String text) {
        this.text = text;
    }

    @Override
    public final boolean test(Object word) {
        return this.text.contains((String) word);
    }
}
