/*
 * Turns a JSON array of rows, each holding an integer id and a nested JSON string, into ChatItem
 * objects that wrap a Gson-decoded ChatUser. While parsing it drops rows that decode to null and
 * private replies the current user may not see. copy builds a new item with the same id and a
 * separate ChatUser produced by ChatUser.copy.
 */
package app.model;

import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;

import app.util.ContentModerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatItem {

    private final int id;
    private final ChatUser user;

    public ChatItem(int id, ChatUser user) {
        this.id = id;
        this.user = user;
    }

    public static List<ChatItem> parseList(String input) throws JSONException {
        var jsonArray = new JSONArray(input);
        List<ChatItem> chatItems = new ArrayList<>(jsonArray.length());
        var appState = EduCareerApplication.getAppState();
        var myUid = appState.getUserId();
        // Verified status depends only on the current uid, so it is computed once before the loop
        // rather than for each row.
        var isVerifiedUser = ContentModerator.isVerifiedUser(myUid);
        for (var i = 0; i < jsonArray.length(); i++) {
            var jsonChatItem = jsonArray.getJSONObject(i);
            var id = jsonChatItem.getInt("id");
            var json = jsonChatItem.getString("json");
            // Gson returns null when the nested string is empty or the JSON literal null, and such
            // rows are skipped rather than added.
            var chatUser = new Gson().fromJson(json, ChatUser.class);
            if (chatUser == null)
                continue;
            // The private-reply filter only runs for entries where both joinedChat and
            // muteNotification are false; entries with either flag set are always kept.
            if (!chatUser.isJoinedChat() && !chatUser.isMuteNotification()){
                var uid = chatUser.getUid();
                var reUid = chatUser.getReUid();
                // Example: with myUid "b", a message from uid "a" whose reUid is "b" is shown, and
                // the same message with reUid "c" is shown only if the current user is verified.
                var showPrivateMessage = uid.equals(myUid) || isVerifiedUser || (reUid != null && reUid.equals(myUid));
                // Private replies are only kept when showPrivateMessage holds
                if (chatUser.isReplyingPrivately() && !showPrivateMessage){
                    continue;
                }
            }
            ChatItem chatItem = new ChatItem(id, chatUser);
            chatItems.add(chatItem);
        }
        return chatItems;
    }

    public ChatItem copy(){
        // The id is shared, but the user is a separate object, so mutating the copy's reactions or
        // fields leaves the original untouched.
        return new ChatItem(this.id, this.user.copy());
    }

    public ChatUser getUser() {
        return user;
    }

    public int getId() {
        return id;
    }
}
