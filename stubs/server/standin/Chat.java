/*
 * Stand-in for the app's community chat server: the HTTP endpoints under the config's communityHost
 * (get_chat_messages, add_chat_message, edit_chat_message, delete_chat_message) and the websocket at
 * communityWebsocketServer?room_id=R that broadcasts each change as the ChatUpdate JSON the app parses
 * (a delete with "ids" is a moderator's bulk delete, sent as one multi_delete frame).
 * Rooms live in memory, seeded from stubs/server/data/chat.json. Part of standin.StandIn.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.mockwebserver.MockResponse;

final class Chat {
    /** The history answer holds at most this many of the latest messages. */
    private static final int HISTORY = 100;

    private final StandIn server;
    private final Map<String, TreeMap<Integer, String>> rooms = new HashMap<>();
    private final Map<String, Set<WebSocket>> sockets = new HashMap<>();
    private int lastId;
    private boolean socketsDown;
    List<String> keys = new ArrayList<>();

    Chat(StandIn server) {
        this.server = server;
    }

    void reset(JsonObject seed) {
        rooms.clear();
        keys = new ArrayList<>();
        socketsDown = false;
        long now = System.currentTimeMillis() / 1000;
        for (Map.Entry<String, JsonElement> room : seed.entrySet()) {
            for (JsonElement e : room.getValue().getAsJsonArray()) {
                JsonObject user = e.getAsJsonObject();
                long t = user.has("timestamp") ? user.get("timestamp").getAsLong() : 0;
                if (t <= 0) user.addProperty("timestamp", now + t);
                room(room.getKey()).put(++lastId, user.toString());
            }
        }
    }

    private TreeMap<Integer, String> room(String id) {
        return rooms.computeIfAbsent(id, k -> new TreeMap<>());
    }

    /** host + path of a config URL (ws/wss read as http/https). */
    private String place(String key) {
        HttpUrl url = HttpUrl.parse(server.configString(key).replaceFirst("^ws", "http"));
        return url == null ? "?" : url.host() + url.encodedPath().replaceFirst("/$", "");
    }

    /** The chat endpoints and the websocket; null when the request is not for them. */
    MockResponse handle(StandIn.Req r) {
        String at = r.host + r.path;
        if (at.equals(place("communityWebsocketServer")) && "websocket".equalsIgnoreCase(r.header("Upgrade"))) {
            if (socketsDown) return StandIn.send(503, "text/plain", "websocket server down");
            return socket(r.q("room_id"));
        }
        String base = place("communityHost") + "/";
        if (!at.startsWith(base)) return null;
        String op = at.substring(base.length());
        if (!List.of("get_chat_messages", "add_chat_message", "edit_chat_message", "delete_chat_message").contains(op)) {
            return null;
        }
        if (!r.method.equals("POST")) return StandIn.send(405, "application/json", "{\"status\":false}");
        JsonObject body;
        try {
            body = JsonParser.parseString(r.text()).getAsJsonObject();
        } catch (RuntimeException e) {
            return StandIn.send(400, "application/json", "{\"status\":false,\"error\":\"bad json\"}");
        }
        String roomId = body.has("room_id") ? body.get("room_id").getAsString() : null;
        if (roomId == null) return StandIn.send(400, "application/json", "{\"status\":false,\"error\":\"no room_id\"}");
        switch (op) {
            case "get_chat_messages": {
                String key = r.header("key");
                if (key == null || key.isEmpty() || !keys.isEmpty() && !keys.contains(key)) {
                    return StandIn.send(401, "application/json", "{\"status\":false,\"error\":\"not authorized\"}");
                }
                return StandIn.send(200, "application/json", history(roomId));
            }
            case "add_chat_message": {
                JsonObject user = parseUser(body);
                if (user == null) return StandIn.send(400, "application/json", "{\"status\":false,\"error\":\"bad json\"}");
                return StandIn.send(200, "application/json", "{\"status\":true,\"id\":" + add(roomId, user) + "}");
            }
            case "edit_chat_message": {
                JsonObject user = parseUser(body);
                int id = body.has("id") ? body.get("id").getAsInt() : -1;
                if (user == null || !room(roomId).containsKey(id)) {
                    return StandIn.send(404, "application/json", "{\"status\":false,\"error\":\"no such message\"}");
                }
                room(roomId).put(id, user.toString());
                broadcast(roomId, update("edit", id, user));
                return StandIn.send(200, "application/json", "{\"status\":true}");
            }
            default: {
                if (body.has("ids")) return deleteMany(roomId, body.getAsJsonArray("ids"));
                int id = body.has("id") ? body.get("id").getAsInt() : -1;
                if (room(roomId).remove(id) == null) {
                    return StandIn.send(404, "application/json", "{\"status\":false,\"error\":\"no such message\"}");
                }
                broadcast(roomId, update("delete", id, null));
                return StandIn.send(200, "application/json", "{\"status\":true}");
            }
        }
    }

    /** A moderator's bulk delete ({"ids":[..]}): one multi_delete frame for the ids that existed. */
    private MockResponse deleteMany(String roomId, JsonArray ids) {
        JsonArray gone = new JsonArray();
        for (JsonElement id : ids) {
            if (room(roomId).remove(id.getAsInt()) != null) gone.add(id.getAsInt());
        }
        JsonObject out = new JsonObject();
        out.addProperty("action", "multi_delete");
        out.add("ids", gone);
        broadcast(roomId, out.toString());
        return StandIn.send(200, "application/json", "{\"status\":true,\"deleted\":" + gone.size() + "}");
    }

    /** Down: every open websocket is cut and new ones are refused (503); up: they are accepted again. */
    void socketsDown(boolean down) {
        socketsDown = down;
        if (!down) return;
        for (Set<WebSocket> room : sockets.values()) {
            // a cut connection: the server side has no call to cancel, so its streams are failed
            for (WebSocket ws : new ArrayList<>(room)) ((RealWebSocket) ws).failWebSocket(new IOException("stand-in: connection cut"), null);
            room.clear();
        }
    }

    /** The "json" field: a ChatUser as a JSON string (as the app sends it) or as an object. */
    private static JsonObject parseUser(JsonObject body) {
        try {
            JsonElement json = body.get("json");
            return json.isJsonPrimitive() ? JsonParser.parseString(json.getAsString()).getAsJsonObject() : json.getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    int add(String roomId, JsonObject user) {
        int id = ++lastId;
        room(roomId).put(id, user.toString());
        broadcast(roomId, update("add", id, user));
        return id;
    }

    /** [{"id":N,"json":"<ChatUser JSON>"}], oldest first. */
    String history(String roomId) {
        JsonArray out = new JsonArray();
        TreeMap<Integer, String> room = room(roomId);
        int skip = Math.max(0, room.size() - HISTORY);
        for (Map.Entry<Integer, String> m : room.entrySet()) {
            if (skip-- > 0) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", m.getKey());
            item.addProperty("json", m.getValue());
            out.add(item);
        }
        return out.toString();
    }

    /** A ChatUpdate: {"action":"add"|"edit","id":N,"data":{ChatUser}} or {"action":"delete","id":N}. */
    private static String update(String action, int id, JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("action", action);
        out.addProperty("id", id);
        if (user != null) out.add("data", user);
        return out.toString();
    }

    private void broadcast(String roomId, String text) {
        for (WebSocket ws : sockets.getOrDefault(roomId, new HashSet<>())) ws.send(text);
    }

    /** The room comes from ?room_id=, or from a first frame {"room_id":R}. */
    private MockResponse socket(String firstRoom) {
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            private String room = firstRoom;

            @Override
            public void onOpen(WebSocket ws, Response response) {
                join(ws, room);
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                try {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    if (o.has("room_id")) {
                        leave(ws, room);
                        room = o.get("room_id").getAsString();
                        join(ws, room);
                    }
                } catch (RuntimeException ignored) {
                    // the app only listens; other frames are ignored
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                leave(ws, room);
                ws.close(1000, null);
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                leave(ws, room);
            }
        });
    }

    private void join(WebSocket ws, String roomId) {
        if (roomId == null) return;
        synchronized (server) {
            sockets.computeIfAbsent(roomId, k -> new HashSet<>()).add(ws);
        }
    }

    private void leave(WebSocket ws, String roomId) {
        if (roomId == null) return;
        synchronized (server) {
            sockets.getOrDefault(roomId, new HashSet<>()).remove(ws);
        }
    }
}
