/*
 * Passes each accepted value, cast to ChatUpdate, to the view model's applyMessageChange; any
 * other type fails the cast.
 */
package app.community;

import java.util.function.Consumer;

import app.chat.ChatViewModel;

import app.model.ChatUpdate;

public final class ResultConsumer implements Consumer {
    public final ChatViewModel viewModel;

    public ResultConsumer(ChatViewModel chatViewModel) {
        this.viewModel = chatViewModel;
    }

    @Override
    public final void accept(Object value) {
        this.viewModel.applyMessageChange((ChatUpdate) value);
    }
}
