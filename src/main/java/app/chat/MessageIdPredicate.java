package app.chat;

import j$.util.function.Predicate$_CC;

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

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }
}
