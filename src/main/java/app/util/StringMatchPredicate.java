package app.util;

import java.util.function.Predicate;

public final class StringMatchPredicate implements Predicate {
    public final String value;

    public StringMatchPredicate(String value) {
        this.value = value;
    }

    @Override
    public final boolean test(Object obj) {
        return ContentModerator.containsKeyword(this.value, (String) obj);
    }
}
