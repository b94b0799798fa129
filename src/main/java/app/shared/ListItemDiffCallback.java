package app.shared;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;
import app.model.ChatItem;

/**
 * Provides diffing functionality for the list of 'ChatItem' objects
 */
public class ListItemDiffCallback extends DiffUtil.ItemCallback<ChatItem> {

    /**
     * Contents are unchanged when the message's user data is equal, matched with null-safe equality.
     */
    @Override
    public boolean areContentsTheSame(ChatItem oldItem, ChatItem newItem) {
        return Objects.equals(oldItem.getUser(), newItem.getUser());
    }

    /**
     * Items with the same id are the same message, compared with ==.
     */
    @Override
    public boolean areItemsTheSame(ChatItem oldItem, ChatItem newItem) {
        return oldItem.getId() == newItem.getId();
    }

}
