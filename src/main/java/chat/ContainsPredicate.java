package chat;

import java.util.List;
import java.util.function.IntPredicate;

/**
 * Predicate over item positions that delegates to the chat adapter with a
 * fixed list.
 */
public final class ContainsPredicate implements IntPredicate {
    public final List values;

    /**
     * @param values - The list checked for each position.
     */
    public ContainsPredicate(List values) { this.values = values; }

    /**
     * The result for position i comes entirely from ChatAdapter.isItemPlaying, using the list
     * fixed at construction.
     */
    @Override public boolean test(int i) {
      return ChatAdapter.isItemPlaying(values, i);
    }
}
