/*
 * Forwards each int position it receives to ChatAdapter.stopPlaybackAt, together with the adapter
 * and list fixed at construction.
 */
package chat;

import java.util.List;
import java.util.function.IntConsumer;

public final class ItemConsumer implements IntConsumer {
    public final ChatAdapter owner;
    public final List items;

    @Override public final void accept(int i) {
      ChatAdapter.stopPlaybackAt(owner, items, i);
    }

    public ItemConsumer(ChatAdapter owner, List items) {
      super();
      this.owner = owner;
      this.items = items;
    }
}
