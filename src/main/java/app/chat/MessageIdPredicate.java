package app.chat;

import java.util.function.Predicate;

import app.model.ChatItem;

public final class MessageIdPredicate implements Predicate {
    public final int messageId;

    public MessageIdPredicate(int n) {
        this.messageId = n;
    }

    @Override
    public final boolean test(Object chatItem) {
        return ChatViewModel.isMessageWithId(this.messageId, ((ChatItem)chatItem));
    }
}
