package app.chat;

import j$.util.function.Predicate$_CC;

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
