/*
 * Predicate for removeIf that matches chat items whose id is in the update's id list; each item is
 * cast to ChatItem and getIds() must be non-null.
 */
package app.chat;

import java.util.function.Predicate;

import app.model.ChatItem;
import app.model.ChatUpdate;

public final class IdListPredicate implements Predicate {
    public final ChatUpdate update;

    public IdListPredicate(ChatUpdate chatUpdate) {
        this.update = chatUpdate;
    }

    @Override
    public final boolean test(Object chatItem) {
        return ChatViewModel.isMessageInIds(this.update, ((ChatItem)chatItem));
    }
}
