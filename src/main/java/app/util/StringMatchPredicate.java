/*
 * Adapts containsKeyword to a raw Predicate, so a stream of keywords can be filtered against one
 * fixed message.
 */
package app.util;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate {
    public final String message;

    public StringMatchPredicate(String message) {
        this.message = message;
    }

    @Override
    public final boolean test(Object keyword) {
        return ContentModerator.containsKeyword(this.message, (String) keyword);
    }
}
