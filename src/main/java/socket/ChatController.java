package socket;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pririnex.educational.career.EduCareerApplication;

import java.util.function.Consumer;

import app.model.ChatUpdate;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Live chat updates for one room over the community websocket. Each text frame is a ChatUpdate
 * (add, edit, delete, multi_delete). The socket only receives; messages are sent over HTTP.
 * A lost connection is retried with a growing delay; after MAX_RETRIES failures in a row the
 * failure callback runs on the main thread.
 */
public class ChatController {
    private static final int MAX_RETRIES = 5;

    private final OkHttpClient client;
    private final String room;
    /**
     * Reconnects and the failure callback are posted through the main looper, and stop() empties
     * that queue.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * No-op defaults, so the listeners can be called without a null check.
     */
    private Consumer<ChatUpdate> messageListener = update -> { };
    private Consumer<Boolean> statusListener = disconnected -> { };
    private Runnable onFailure = () -> { };
    private WebSocket webSocket;
    private int failures;
    private boolean stopped;

    public ChatController(OkHttpClient client, String room) {
        this.client = client;
        this.room = room;
    }

    public void setMessageListener(Consumer<ChatUpdate> messageListener) {
        this.messageListener = messageListener;
    }

    /** Receives true when the socket is lost, false once it is open again. */
    public void setStatusListener(Consumer<Boolean> statusListener) {
        this.statusListener = statusListener;
    }

    public void setOnFailure(Runnable onFailure) {
        this.onFailure = onFailure;
    }

    public synchronized void connect() {
        if (stopped) return;
        String url = EduCareerApplication.getAppConfig().getCommunityWebsocketServer() + "?room_id=" + room;
        // Each call replaces webSocket. From then on, isCurrent makes callbacks from the old
        // socket do nothing.
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                if (isCurrent(socket)) {
                    // Reset only when a socket opens, so failures counts losses in a row.
                    failures = 0;
                    // OkHttp runs these callbacks on its own socket thread, not on the main
                    // thread.
                    statusListener.accept(false);
                }
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                if (!isCurrent(socket)) return;
                try {
                    ChatUpdate update = gson.fromJson(text, ChatUpdate.class);
                    if (update != null) messageListener.accept(update);
                } catch (JsonParseException ignored) {
                    // A frame that is not a ChatUpdate is skipped.
                }
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                lost(socket);
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                lost(socket);
            }
        });
    }

    /**
     * A socket is retired by stop() or by a newer connect(). After that its late callbacks see
     * false.
     */
    private synchronized boolean isCurrent(WebSocket socket) {
        return !stopped && socket == webSocket;
    }

    private void lost(WebSocket socket) {
        if (!isCurrent(socket)) return;
        statusListener.accept(true);
        // Example: failures 1 to 4 retry after 2, 4, 8 and 16 seconds. The fifth loss in a row
        // runs onFailure and stops retrying.
        if (++failures >= MAX_RETRIES) {
            mainHandler.post(() -> {
                // Checked again on the main thread, because stop() may run after the post.
                if (!stopped) onFailure.run();
            });
            return;
        }
        mainHandler.postDelayed(this::connect, 1000L << failures);
    }

    /** Closes the socket; no callback runs after this. */
    public synchronized void stop() {
        stopped = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (webSocket != null) {
            // 1000 is the normal-closure code. stopped is already set, so this socket's onClosed
            // is ignored.
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
