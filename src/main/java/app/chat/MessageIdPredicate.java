/*
 * Predicate for removeIf that matches chat items whose id equals the stored message id; each
 * argument is cast to ChatItem.
 */
package app.chat;

import java.util.function.Predicate;

import app.model.ChatItem;

public final class MessageIdPredicate implements Predicate {
    public final int messageId;

    public MessageIdPredicate(int messageId) {
        this.messageId = messageId;
    }

    @Override
    public final boolean test(Object chatItem) {
        return ChatViewModel.isMessageWithId(this.messageId, ((ChatItem)chatItem));
    }
}
