package app.shared;

import androidx.recyclerview.widget.DiffUtil;

import j$.util.Objects;
import app.model.ChatItem;

/**
 * Provides diffing functionality for the list of 'ChatItem' objects
 */
public class ListItemDiffCallback extends DiffUtil.ItemCallback<ChatItem> {

    /**
     * Items from the same user count as the same item, matched with null-safe equality.
     */
    @Override
    public boolean a(ChatItem oldItem, ChatItem newItem) {
        return Objects.equals(oldItem.getUser(), newItem.getUser());
    }

    /**
     * Contents are treated as unchanged when ids match, compared with ==.
     */
    @Override
    public boolean b(ChatItem oldItem, ChatItem newItem) {
        return oldItem.getId() == newItem.getId();
    }

}
