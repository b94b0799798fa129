/*
 * Gson maps an update message onto this class: an action string, a chat id, an optional ChatUser
 * payload and a list of ids.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChatUpdate {

    @SerializedName("action")
    private String action;
    @SerializedName("id")
    private int chatId;
    @SerializedName("data")
    private ChatUser data;
    /**
     * The list starts empty, so it is non-null when the "ids" key is absent from the JSON.
     */
    @SerializedName("ids")
    private final List<Integer> ids = new ArrayList<>();

    public String getAction() {
        return action;
    }

    public ChatUser getData() {
        return data;
    }

    public int getChatId() {
        return chatId;
    }

    public List<Integer> getIds() {
        return ids;
    }
}
