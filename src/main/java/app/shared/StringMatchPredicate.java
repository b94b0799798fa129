/*
 * A Predicate that passes the fixed pattern and each tested string to AppUtils.containsText, in
 * that order.
 */
package app.shared;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate<String> {
    public final String pattern;

    public StringMatchPredicate(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public boolean test(String value) {
        return AppUtils.containsText(pattern, value);
    }
}
