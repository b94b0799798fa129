/*
 * Holds the chat screen's state as LiveData and does the work behind it: saving picked images,
 * voice recording, uploads, an image content check and the room's message requests. Incoming
 * ChatUpdate events are applied to the shared message list by applyMessageChange, which filters
 * new messages by the current user's stored preferences, while submitMessage appends locally.
 * Requests go through ApiRequest or HttpClient and report back through Consumer callbacks or by
 * switching the Page value, which names the current screen state. Recording owns a MediaRecorder
 * and a Timer: startRecording creates both, and stopRecording or discardRecording releases the
 * recorder and stops the ticks.
 */
package app.chat;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pririnex.educational.career.EduCareerApplication;

import app.shared.AppUtils;
import app.shared.FileUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import app.model.AppConfig;
import app.model.ChatCooldown;
import app.model.ChatItem;
import app.model.ChatUpdate;
import app.model.ChatUser;
import app.model.Label;
import app.model.LoadAttempt;
import app.model.MediaItem;
import app.model.Notice;

import app.util.AppPreferences;
import app.util.ContentModerator;

import app.util3.AesCrypto;

import app.net.HttpClient;
import app.net.ApiRequest;
import app.net.ProgressHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatViewModel extends ViewModel
{
    /**
     * Set in startRecording and cleared to null by stopRecording after release; stopRecording
     * checks for null, so it can run when nothing is recording.
     */
    private MediaRecorder recorder;
    
    private final MutableLiveData<Page> page;
    private final MutableLiveData<UserStatus> chatStatus;
    private final MutableLiveData<RecordState> snackBarState;
    private final MutableLiveData<Boolean> showScrollButton;
    /**
     * getCooldown returns this with its MediatorLiveData type, so callers can add sources to it;
     * it starts as ChatCooldown.noCooldown().
     */
    private final MediatorLiveData<ChatCooldown> cooldown;
    private final MutableLiveData<String> messageText;
    /**
     * The list held here is mutated in place by applyMessageChange and submitMessage and then set
     * again, so observers receive the same instance each time.
     */
    private final MutableLiveData<List<ChatItem>> messages;
    private final MutableLiveData<Notice> replyTarget;
    private final MutableLiveData<MediaItem> attachment;
    private final MutableLiveData<Label> sticker;
    private final MutableLiveData<LoadAttempt> audioClip;
    /**
     * Drives the once-per-second duration ticks; a new Timer is built for each recording because a
     * cancelled Timer accepts no more tasks.
     */
    private Timer timer;
    
    /**
     * Starts on the new-user greeting page, not banned, record state IDLE, no scroll button, empty
     * text and an empty list; reply target, attachment, sticker and audio clip start null.
     */
    public ChatViewModel() {
        this.page = new MutableLiveData<>(Page.GREETING_NEW_USER_PAGE);
        this.chatStatus = new MutableLiveData<>(UserStatus.NOT_BANNED);
        this.snackBarState = new MutableLiveData<>(RecordState.IDLE);
        this.showScrollButton = new MutableLiveData<>(false);
        this.cooldown = AppUtils.liveDataOf(ChatCooldown.noCooldown());
        this.messageText = new MutableLiveData<>("");
        this.messages = new MutableLiveData<>(new ArrayList<>());
        this.replyTarget = new MutableLiveData<>();
        this.attachment = new MutableLiveData<>();
        this.sticker = new MutableLiveData<>();
        this.audioClip = new MutableLiveData<>();
        this.timer = new Timer();
    }

    public LiveData<LoadAttempt> getAudioClip() {
        return this.audioClip;
    }

    /**
     * Copies a picked image into the app's UserImages folder on a background thread and publishes
     * the result as the attachment. The runnable serves as a failure hook: it runs on the main
     * thread when the files directory is missing or saving throws, but not when the application
     * instance is null; every failure path posts a null attachment.
     */
    public void copyImageToStorage(final Uri fileUri, final Runnable runnable) {
        final Context context = EduCareerApplication.getInstance();
        if (context == null) {
            this.attachment.postValue(null);
            return;
        }
        final String filesDirPath = FileUtils.getFilesDirPath(context);
        if (filesDirPath == null) {
            AppUtils.runOnMainThread(runnable);
            this.attachment.postValue(null);
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        final String imagesDir = filesDirPath + "/UserImages/";
        // A one-off single-thread executor; calling shutdown right after execute only blocks new
        // tasks, so the queued save still runs to completion.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> saveImage(imagesDir, contentResolver, fileUri, runnable));
        executor.shutdown();
    }

    /**
     * Names the file from the user id and the current second, writes the decoded bitmap through
     * FileUtils.saveBitmap and posts a MediaItem that keeps both the saved path and the source
     * uri. Example: uid abc at second 12345 gives user_image_abc_12345.jpg inside the given
     * directory.
     */
    private void saveImage(final String directory, final ContentResolver contentResolver, final Uri uri, final Runnable runnable) {
        final StringBuilder builder = new StringBuilder().append("user_image_");
        final String uid = FirebaseAuth.getInstance().getUid();
        final long seconds = System.currentTimeMillis() / 1000L;
        final String fileName = builder.append(uid).append("_").append(seconds).append(".jpg").toString();
        final String filePath = directory + fileName;
        try {
            // Only IOException is handled here; the MediaItem is posted only after the save
            // returns normally.
            FileUtils.saveBitmap(MediaStore.Images.Media.getBitmap(contentResolver, uri), directory, fileName);
        }
        catch (IOException ex) {
            AppUtils.runOnMainThread(runnable);
            this.attachment.postValue(null);
            return;
        }
        final MediaItem mediaItem = new MediaItem.MediaItemBuilder().withName(fileName).withMimeType("image/jpeg").withPath(filePath).withUri(uri).build();
        this.attachment.postValue(mediaItem);
    }
    
    /**
     * Wraps the URL in a Label, passed to the constructor and also set through setUrl, and
     * publishes it with setValue, so this must be called on the main thread.
     */
    public void selectSticker(final String stickerUrl) {
        final Label label = new Label(stickerUrl);
        label.setUrl(stickerUrl);
        this.sticker.setValue(label);
    }
    
    /**
     * Applies one server-side change to the current message list in place and republishes the same
     * list with postValue, so it may run on any thread. Unknown actions leave the list unchanged
     * but still republish it; an edit without data returns before anything is posted.
     */
    public void applyMessageChange(final ChatUpdate chatUpdate) {
        final List<ChatItem> list = (this.messages.getValue() != null) ? this.messages.getValue() : new ArrayList<>();
        final ChatUser data = chatUpdate.getData();
        final int chatId = chatUpdate.getChatId();
        final String action = chatUpdate.getAction();
        // Switching on a String throws NullPointerException when the action is null.
        switch (action) {
            case "delete": {
                // Removes every item whose id equals chatId; when none matches the list is
                // unchanged.
                list.removeIf(new MessageIdPredicate(chatId));
                break;
            }
            case "edit": {
                if (data == null) {
                    return;
                }
                // Replaces only the first item with the matching id; if none matches, nothing is
                // added.
                for (int i = 0; i < list.size(); ++i) {
                    if (list.get(i).getId() == chatId) {
                        list.set(i, new ChatItem(chatId, data));
                        break;
                    }
                }
                break;
            }
            case "add": {
                if (data == null) {
                    break;
                }
                // New messages are filtered by stored preferences: join notices appear only when
                // join notifications are on; private replies appear to their author, to the user
                // they answer, or to a user ContentModerator verifies; other messages appear to
                // everyone unless only-private mode limits them to the author and the user replied
                // to.
                final AppPreferences appState = EduCareerApplication.getAppState();
                final String uid = data.getUid();
                final String reUid = data.getReUid();
                final String userId = appState.getUserId();
                final boolean onlyPrivate = appState.isOnlyPrivate();
                final boolean notifyJoinsEnabled = appState.isNotifyJoinsEnabled();
                if (data.isJoinedChat()) {
                    if (notifyJoinsEnabled) {
                        list.add(new ChatItem(chatId, data));
                    }
                    break;
                }
                if (data.isReplyingPrivately()) {
                    // uid must be non-null here because equals is called on it, while reUid may be
                    // null. Example: current user u1, author u2, reUid u1 gives a shown message;
                    // with reUid null and u1 not verified it is dropped.
                    if (uid.equals(userId) || ContentModerator.isVerifiedUser(userId) || (reUid != null && reUid.equals(userId))) {
                        list.add(new ChatItem(chatId, data));
                        break;
                    }
                    break;
                }
                else {
                    if (onlyPrivate) {
                        if (uid.equals(userId) || (reUid != null && reUid.equals(userId))) {
                            list.add(new ChatItem(chatId, data));
                            break;
                        }
                        break;
                    }
                    else {
                        list.add(new ChatItem(chatId, data));
                        break;
                    }
                }
            }
            case "multi_delete": {
                // Without this check matchesIdSet would call contains on a null id list.
                if (chatUpdate.getIds() == null) {
                    break;
                }
                list.removeIf(new IdListPredicate(chatUpdate));
                break;
            }
            default:
                break;
        }
        // Posts the same list instance so observers are notified of the change.
        this.messages.postValue(list);
    }

    private static boolean matchesId(final int messageId, final ChatItem chatItem) {
        return chatItem.getId() == messageId;
    }

    /**
     * Requires getIds() to be non-null; applyMessageChange checks this before building the
     * predicate.
     */
    private static boolean matchesIdSet(final ChatUpdate chatUpdate, final ChatItem chatItem) {
        return chatUpdate.getIds().contains(chatItem.getId());
    }

    // Entry points used by the predicate classes.
    public static boolean isMessageWithId(final int messageId, final ChatItem chatItem) {
        return matchesId(messageId, chatItem);
    }

    public static boolean isMessageInIds(final ChatUpdate chatUpdate, final ChatItem chatItem) {
        return matchesIdSet(chatUpdate, chatItem);
    }

    public void setSticker(final Label label) {
        this.sticker.setValue(label);
    }

    public void setAttachment(final MediaItem mediaItem) {
        this.attachment.setValue(mediaItem);
    }
    
    public void setChatStatus(final UserStatus value) {
        this.chatStatus.setValue(value);
    }
    
    public void setAudioClip(final LoadAttempt clip) {
        this.audioClip.setValue(clip);
    }
    
    public void setMessages(final List<ChatItem> value) {
        this.messages.setValue(value);
    }
    
    /**
     * Appends a message to the local list without any request; sendMessage is the call that posts
     * it to the server. The item id comes from AppUtils.randomInt(0, 1000), and setValue means
     * main thread only.
     */
    public void submitMessage(final ChatUser chatUser) {
        final int randomInt = AppUtils.randomInt(0, 1000);
        final List<ChatItem> list = (this.messages.getValue() != null) ? this.messages.getValue() : new ArrayList<>();
        list.add(new ChatItem(randomInt, chatUser));
        this.messages.setValue(list);
    }
    
    public void setCooldown(final ChatCooldown value) {
        this.cooldown.setValue(value);
    }
    
    public void setReplyTarget(final Notice value) {
        this.replyTarget.setValue(value);
    }
    
    public void setSnackBarState(final RecordState value) {
        this.snackBarState.setValue(value);
    }
    
    public void setShowScrollButton(final boolean show) {
        this.showScrollButton.setValue(show);
    }
    
    public void setMessageText(final String value) {
        this.messageText.setValue(value);
    }
    
    /**
     * Sets the page synchronously with setValue, which LiveData allows only on the main thread;
     * setPage below queues the value with postValue from any thread.
     */
    public void postPage(final Page value) {
        this.page.setValue(value);
    }
    
    public void setPage(final Page value) {
        this.page.postValue(value);
    }
    
    public LiveData<UserStatus> getChatStatus() {
        return this.chatStatus;
    }
    
    public LiveData<Page> getPage() {
        return this.page;
    }
    
    public MediatorLiveData<ChatCooldown> getCooldown() {
        return this.cooldown;
    }
    
    public LiveData<RecordState> getSnackBarState() {
        return this.snackBarState;
    }
    
    public LiveData<MediaItem> getAttachment() {
        return this.attachment;
    }
    
    public LiveData<Label> getSticker() {
        return this.sticker;
    }
    
    public LiveData<Boolean> getShowScrollButton() {
        return this.showScrollButton;
    }
    
    public LiveData<List<ChatItem>> getMessages() {
        return this.messages;
    }
    
    public LiveData<Notice> getReplyTarget() {
        return this.replyTarget;
    }
    
    public LiveData<String> getMessageText() {
        return this.messageText;
    }
    
    /**
     * Starts a voice recording into the app's Records folder, publishes a LoadAttempt for its path
     * before the recorder starts, then ticks the clip's duration every second. Example: at second
     * 12345 the path ends in Records/user_record_12345.mp3. If setting up or starting the recorder
     * throws, discardRecording releases it and resets the clip to empty, and no timer is started.
     */
    public void startRecording() {
        // Short haptic cue; a NullPointerException from a missing application instance or vibrator
        // service is swallowed so recording still starts.
        try {
            ((Vibrator)EduCareerApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(80L);
        }
        catch (NullPointerException ex) { }
        final String recordsDir = FileUtils.getFilesDirPath(EduCareerApplication.getInstance()) + "/Records/";
        FileUtils.ensureDirectory(recordsDir);
        final String recordPath = recordsDir + "user_record_" + System.currentTimeMillis() / 1000L + ".mp3";
        final LoadAttempt clip = LoadAttempt.ofPath(recordPath);
        this.setAudioClip(clip);
        try {
            this.recorder = new MediaRecorder();
            // Mono AAC in an MPEG-4 container at 24 kbit/s and 44.1 kHz; MediaRecorder needs the
            // source before the format, the format before the encoder and output file, and all of
            // them before prepare and start.
            this.recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
            this.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            this.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            this.recorder.setAudioChannels(1);
            this.recorder.setAudioEncodingBitRate(24000);
            this.recorder.setAudioSamplingRate(44100);
            this.recorder.setOutputFile(recordPath);
            this.recorder.prepare();
            this.recorder.start();
        }
        catch (Exception ex) {
            this.discardRecording();
            return;
        }
        // Ticks once per second while recording; the timer before it is stopped first.
        this.timer.cancel();
        (this.timer = new Timer()).scheduleAtFixedRate(new TimerTask() {
            // Runs on the Timer's own thread; with a zero delay the first tick fires at once, so
            // the duration is incremented as soon as recording begins.
            @Override
            public void run() {
                // Mutates the same LoadAttempt that startRecording published, then posts it again
                // so observers see the new duration.
                clip.incrementDuration();
                audioClip.postValue(clip);
            }
        }, 0L, 1000L);
    }
    
    /**
     * Ends a recording: marks the clip as no longer recording and republishes it, stops and
     * releases the recorder, and cancels the ticking timer. With no clip an empty one is
     * published, and a null recorder is skipped; setAudioClip uses setValue, so this runs on the
     * main thread.
     */
    public void stopRecording() {
        final LoadAttempt clip = this.getAudioClip().getValue();
        if (clip != null) {
            clip.setRecording(false);
            this.setAudioClip(clip);
        }
        else {
            this.setAudioClip(LoadAttempt.empty());
        }
        try {
            if (this.recorder != null) {
                // stop must come before release; the 30 ms vibration follows only a clean stop.
                this.recorder.stop();
                this.recorder.release();
                this.recorder = null;
                try {
                    ((Vibrator)EduCareerApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30L);
                }
                catch (NullPointerException ex) {}
            }
        }
        catch (Exception ex) {
            // stop throws when nothing was recorded; the recorder is released all the same.
            if (this.recorder != null) this.recorder.release();
            this.recorder = null;
        }
        // Cancelling the timer stops further duration ticks; cancelling a Timer that is already
        // cancelled has no effect.
        this.timer.cancel();
    }
    
    /**
     * Stops exactly as stopRecording does, then replaces the clip with LoadAttempt.empty(), so
     * observers see no clip instead of a finished one.
     */
    public void discardRecording() {
        this.stopRecording();
        this.setAudioClip(LoadAttempt.empty());
    }
    
    /**
     * Uploads the saved image file by name and path through HttpClient, forwarding progress to
     * ProgressHelper. On success onUploaded receives only the file name, whereas uploadAudio
     * passes a full URL; on error onFailed receives the error code.
     */
    public void uploadImage(final HttpClient httpClient, final MediaItem mediaItem, final Consumer<String> onUploaded, final Consumer<Integer> onFailed) {
        final String fileName = mediaItem.getName();
        final String imageUrl = "https://backend.example/apps/educationalcareer/community/media/users_pickedimages/" + fileName;
        httpClient.uploadFile(fileName, mediaItem.getPath(), "https://backend.example/apps/educationalcareer/community/scripts/upload_media.php?file_type=picked_img", new HttpClient.UploadListener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength) {
                ProgressHelper.notifyProgress(this, bytesWritten, contentLength);
            }
            
            @Override
            public void onComplete() {
                final StringBuilder sb = new StringBuilder();
                sb.append("Image uploaded successfully: ");
                sb.append(imageUrl);
                onUploaded.accept(fileName);
            }
            
            @Override
            public void onError(final String message, final int code) {
                onFailed.accept(code);
            }
        });
    }
    
    /**
     * Uploads a recording under a new name built from the current user id and the upload second,
     * not the local file name. Example: uid abc at second 12345 gives user_record_abc_12345.mp3,
     * and onUploaded receives the audio media base URL followed by that name.
     */
    public void uploadAudio(final HttpClient httpClient, final LoadAttempt clip, final Consumer<String> onUploaded, final Consumer<Integer> onFailed) {
        final StringBuilder builder = new StringBuilder().append("user_record_");
        final String uid = FirebaseAuth.getInstance().getUid();
        final long seconds = System.currentTimeMillis() / 1000L;
        final String fileName = builder.append(uid).append("_").append(seconds).append(".mp3").toString();
        final String audioUrl = "https://backend.example/apps/educationalcareer/community/media/users_audios/" + fileName;
        httpClient.uploadFile(fileName, clip.getPath(), "https://backend.example/apps/educationalcareer/community/scripts/upload_media.php?file_type=audio", new HttpClient.UploadListener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength) {
                ProgressHelper.notifyProgress(this, bytesWritten, contentLength);
            }
            
            @Override
            public void onComplete() {
                final StringBuilder sb = new StringBuilder();
                sb.append("Voice uploaded successfully: ");
                sb.append(audioUrl);
                onUploaded.accept(audioUrl);
            }
            
            @Override
            public void onError(final String message, final int code) {
                onFailed.accept(code);
            }
        });
    }
    
    /**
     * Asks the scan script whether the image at imageUrl is flagged and reports a boolean. Only an
     * HTTP 200 whose JSON holds is_nsfw true yields true; any other status, a missing key or
     * malformed JSON (getBoolean throws JSONException) and a transport failure all yield false.
     */
    public void checkNsfw(final String imageUrl, final Consumer<Boolean> consumer) {
        final StringBuilder sb = new StringBuilder();
        sb.append("Verifying if image is NSFW... [");
        sb.append(imageUrl);
        sb.append("]");
        final ApiRequest request = new ApiRequest();
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("url", imageUrl);
        request.setParams(hashMap, 0);
        request.execute("GET", "https://backend.example/apps/educationalcareer/community/scripts/nsfw_scan.php/", "", new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(final String url, final String response, final int code, final HashMap<String, Object> headers) {
                final StringBuilder sb = new StringBuilder();
                sb.append("NSFW request responded successfully:\n");
                sb.append(response);
                try {
                    if (code == HttpURLConnection.HTTP_OK) {
                        final boolean isNsfw = new JSONObject(response).getBoolean("is_nsfw");
                        consumer.accept(isNsfw);
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("NSFW request success with result: is_nsfw ");
                        sb2.append(isNsfw);
                    }
                    else {
                        consumer.accept(false);
                    }
                }
                catch (JSONException ex) {
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append("Received malformed JSON from NSFW request: ");
                    sb3.append(ex);
                    consumer.accept(false);
                }
            }
            
            @Override
            public void onFailure(final String url, final String error) {
                consumer.accept(false);
                final StringBuilder sb = new StringBuilder();
                sb.append("NSFW request failed to respond with error: ");
                sb.append(error);
            }
        });
    }
    
    /**
     * Posts the message, serialized by Gson into the json field next to room_id, to the community
     * host's add_chat_message endpoint.
     */
    public void sendMessage(final String roomId, final ChatUser chatUser) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("room_id", roomId);
        hashMap.put("json", new Gson().toJson(chatUser));
        this.postRequest(EduCareerApplication.getAppConfig().getCommunityHost() + "/add_chat_message", hashMap);
    }
    
    /**
     * Shared by send, delete and edit: a POST with the given params whose response goes to
     * ApiRequest.EMPTY_LISTENER, so neither success nor failure reaches the caller.
     */
    private void postRequest(final String url, final HashMap<String, Object> hashMap) {
        final ApiRequest request = new ApiRequest();
        request.setParams(hashMap, 1);
        request.execute("POST", url, "", ApiRequest.EMPTY_LISTENER);
    }
    
    public void deleteMessage(final String roomId, final int messageId) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("room_id", roomId);
        hashMap.put("id", messageId);
        this.postRequest(EduCareerApplication.getAppConfig().getCommunityHost() + "/delete_chat_message", hashMap);
    }
    
    /**
     * Sends the item id together with only the item's user payload, serialized by Gson, not the
     * whole ChatItem.
     */
    public void editMessage(final String roomId, final ChatItem chatItem) {
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("room_id", roomId);
        hashMap.put("id", chatItem.getId());
        hashMap.put("json", new Gson().toJson(chatItem.getUser()));
        this.postRequest(EduCareerApplication.getAppConfig().getCommunityHost() + "/edit_chat_message", hashMap);
    }
    
    /**
     * Fetches the room's full message list, sending key as a request header and room_id as a
     * parameter. On a parsable response the list replaces the current one, the page switches to
     * CHAT_PAGE and the consumer gets true. With no AppConfig yet it reports false at once and
     * sends nothing.
     */
    public void loadMessages(final String roomId, final String key, final Consumer<Boolean> consumer) {
        final AppConfig appConfig = EduCareerApplication.getAppConfig();
        if (appConfig == null) {
            consumer.accept(false);
            return;
        }
        final String url = appConfig.getCommunityHost() + "/get_chat_messages";
        final StringBuilder sb = new StringBuilder();
        sb.append("Initial messages fetch using SHA1 key: ");
        sb.append(key);
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("key", key);
        final HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("room_id", roomId);
        final ApiRequest newsApi = new ApiRequest();
        newsApi.setHeaders(hashMap);
        newsApi.setParams(hashMap2, 1);
        newsApi.execute("POST", url, "", new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(final String url, final String response, final int n, final HashMap<String, Object> hashMap) {
                try {
                    ChatViewModel.this.setMessages(ChatItem.parseList(response));
                    ChatViewModel.this.postPage(Page.CHAT_PAGE);
                    consumer.accept(true);
                }
                catch (JSONException | JsonSyntaxException ex) {
                    final Throwable ex2 = ex;
                    // A body that fails to parse counts as an error: the consumer gets false
                    // first, then a body containing not authorized leads to
                    // ERROR_UNOFFICIAL_APP_PAGE and anything else to ERROR_INTERNET_PAGE.
                    consumer.accept(false);
                    if (response.contains("not authorized")) {
                        ChatViewModel.this.postPage(Page.ERROR_UNOFFICIAL_APP_PAGE);
                    }
                    else {
                        ChatViewModel.this.postPage(Page.ERROR_INTERNET_PAGE);
                    }
                    ex2.printStackTrace();
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Error loading messages: ");
                    sb.append(response);
                    sb.append(" (status code: ");
                    sb.append(n);
                    sb.append(")");
                }
            }
            
            @Override
            public void onFailure(final String url, final String str) {
                // A transport failure reports false and shows the internet error page.
                consumer.accept(false);
                final StringBuilder sb = new StringBuilder();
                sb.append("Error loading messages: ");
                sb.append(str);
                ChatViewModel.this.postPage(Page.ERROR_INTERNET_PAGE);
            }
        });
    }
    
    /**
     * Downloads the encrypted app info, decrypts it with AesCrypto and parses it into an AppConfig
     * for the consumer; unlike ConnectivityViewModel.fetchAppInfo it does not store the result in
     * the application. When errorPageEnabled is true, parse and transport failures switch the page
     * instead of calling the consumer, so the consumer then hears nothing.
     */
    public void fetchAppInfo(final boolean errorPageEnabled, final Consumer<AppConfig> consumer) {
        final ApiRequest newsApi = new ApiRequest();
        newsApi.execute("GET", "https://backend.example/apps/educationalcareer/scripts/get_app_info.php", "", new ApiRequest.ResponseCallback() {
            @Override
            public void onResponse(final String url, final String s, final int n, final HashMap<String, Object> hashMap) {
                try {
                    final String decoded = AesCrypto.decrypt(s);
                    // A failed decryption reports null whatever errorPageEnabled is.
                    if (decoded == null) {
                        consumer.accept(null);
                        return;
                    }
                    final AppConfig premiumManager = new Gson().fromJson(decoded, AppConfig.class);
                    consumer.accept(premiumManager);
                }
                catch (JsonSyntaxException ex) {
                    if (errorPageEnabled) {
                        // A 403 status maps to ERROR_NETWORK_INSECURE_PAGE, any other status to
                        // ERROR_INTERNET_PAGE.
                        ChatViewModel.this.postPage((n == 403) ? Page.ERROR_NETWORK_INSECURE_PAGE : Page.ERROR_INTERNET_PAGE);
                    }
                    else {
                        consumer.accept(null);
                    }
                }
            }
            
            @Override
            public void onFailure(final String url, final String str) {
                final StringBuilder sb = new StringBuilder();
                sb.append("Request failed to respond with error: ");
                sb.append(str);
                if (errorPageEnabled) {
                    ChatViewModel.this.postPage(Page.ERROR_INTERNET_PAGE);
                }
                else {
                    consumer.accept(null);
                }
            }
        });
    }
    
    /**
     * Screen states published through getPage; GREETING_NEW_USER_PAGE is the initial value.
     */
    public enum Page
    {
        GREETING_NEW_USER_PAGE, 
        GREETING_EXISTING_USER_PAGE, 
        LOADING_PAGE, 
        ERROR_INTERNET_PAGE, 
        ERROR_NETWORK_INSECURE_PAGE, 
        ERROR_CHAT_DISABLED_PAGE, 
        ERROR_UNOFFICIAL_APP_PAGE, 
        UPDATE_APP_PAGE, 
        UNSECURE_DEVICE_PAGE, 
        CHAT_PAGE;
    }
    
    /**
     * Values for snackBarState, which starts at IDLE.
     */
    public enum RecordState
    {
        HIDDEN, 
        SHOWN, 
        IDLE;
    }
    
    /**
     * Values for chatStatus, which starts at NOT_BANNED.
     */
    public enum UserStatus
    {
        CHAT_DISABLED_PARTIALLY, 
        MUTED, 
        BANNED_RULE_VIOLATION, 
        NOT_BANNED;
    }
}
