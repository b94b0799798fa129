/*
 * Click listener that holds an adapter, chat item, tag array, index and popup window, and passes
 * them to ChatAdapter.selectReactionItem on each click.
 */
package chat;

import android.view.View;
import android.widget.PopupWindow;

import app.model.ChatItem;

public final class PopupClickListener implements View.OnClickListener {
    public final ChatAdapter owner;
    public final ChatItem item;
    public final String[] tags;
    public final int index;
    public final PopupWindow popup;

    /**
     * The clicked view goes last, after the values bound at construction.
     */
    @Override public final void onClick(View view) {
      ChatAdapter.selectReactionItem(owner, item, tags, index, popup, view);
    }

    public PopupClickListener(
      ChatAdapter owner,
      ChatItem item,
      String[] tags,
      int index,
      PopupWindow popup
    ) {
      this.owner = owner;
      this.item = item;
      this.tags = tags;
      this.index = index;
      this.popup = popup;
    }
}
