/*
 * Turns a list of chat items into RecyclerView rows of three kinds: outgoing bubbles, incoming
 * bubbles, and one-line system notices for users who joined or were muted. Items arrive through
 * submitMessages into an AsyncListDiffer, and every position used here indexes that differ's
 * current list. getItemViewType picks the row kind from the item's user flags and a comparison
 * with the user id stored in shared preferences. onBindViewHolder then fills text, media, reply
 * preview, badges, audio state and reactions, and wires handlers that open sheets or the options
 * popup or call the MessageActionListener. One MediaPlayer field is shared by every row, while the
 * playback state lives on each ChatUser and is redrawn through notifyItemChanged.
 */
package chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.pririnex.educational.career.EduCareerApplication;
import com.pririnex.educational.career.R;
import com.pririnex.educational.career.activities.ImagePreviewActivity;

import app.dialog.CommunityTipBinder;
import app.dialog.DialogHelper;

import app.shared.AdManager;
import app.shared.AppUtils;
import app.shared.ListItemDiffCallback;
import app.shared.UiUtils;

import app.social.ReactionViews;

import app.util.AppPreferences;
import app.util.ContentModerator;

import app.model.ChatItem;
import app.model.ChatUser;
import app.model.Level;
import app.model.Reaction;
import app.model.UserProfile;

import app.chat.ChatViewModel;

import app.binding.PopupChatoptionsBinding;
import app.binding.IncomingChatBoxBinding;
import app.binding.OutgoingChatBoxBinding;
import app.binding.ChatMiniNotificationBinding;
import app.binding.ReactionBarBinding;
import app.binding.AdditionalInformationBinding;

import app.community.CommunityFragment;
import app.community.ReportMessageSheet;
import app.community.OverviewSheet;
import app.community.ReactionsDialog;

import com.bumptech.glide.request.RequestOptions;

import app.anim.AnimUtils;

import java.util.stream.IntStream;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Callbacks set by the host through setMessageActionListener; the handlers call it without a
   * null check, so it must be set before any tap reaches reply, react, unreact or delete.
   */
  public interface MessageActionListener {
    void onReact(ChatItem item, String reactionType);
    /**
     * isAutoReply carries true for the forward option and for a double-tap while the quick private
     * reply preference holds, and false for the plain reply option.
     */
    void onReply(ChatItem item, String userMessage, String senderUid, boolean isAutoReply);
    void onDelete(ChatItem item);
    void onUnreact(ChatItem item, String reactionType);
  }

  // Constants
  private static final int VIEW_TYPE_SELF = 0;
  /**
   * Joined and mute notices share one holder and layout and differ only in the text written during
   * bind.
   */
  private static final int VIEW_TYPE_OTHER = 1;
  private static final int VIEW_TYPE_MINI_NOTIFICATION = 2;
  private static final int VIEW_TYPE_MUTE_NOTIFICATION = 3;

  /**
   * Stagger in milliseconds between reaction icons fading in on the popup: icon n starts n × 100
   * ms after the first, so 0, 100, 200 and so on.
   */
  private static final int ITEM_DELAY = 100;
  private final CommunityFragment fragment;

  // Fields

  private final FragmentActivity activity;
  private final DialogHelper dialogHelper;
  /**
   * Diffs submitted lists off the main thread and dispatches the resulting insert, move and change
   * events to this adapter.
   */
  private final AsyncListDiffer<ChatItem> differ =
          new AsyncListDiffer<>(this, new ListItemDiffCallback());

  /**
   * Set by scrollToMessage and consumed by the next bind of highlightPosition, which flashes the
   * row once and clears the flag.
   */
  private boolean highlightPending = false;
  private int highlightPosition = -1;
  /**
   * Single player for all rows; preparePlayback releases the old instance before replacing it, so
   * only one clip exists at a time.
   */
  private MediaPlayer player;
  /**
   * Non-null only while attached; scrollToMessage returns early when it is null.
   */
  private RecyclerView recyclerView;
  private MessageActionListener listener;
  /**
   * Private preferences file read only for the stored user id in currentUserId.
   */
  private final SharedPreferences prefs;

  public ChatAdapter(FragmentActivity activity, CommunityFragment fragment) {

    this.fragment = fragment;

    this.activity = activity;
    this.dialogHelper = new DialogHelper(activity);
    this.prefs = activity.getSharedPreferences("AppFiles", Context.MODE_PRIVATE);
  }

  @Override
  public int getItemViewType(int position) {
    // Checks run in a fixed order: the joined flag beats the mute flag, and only then is the uid
    // compared. A user with both flags therefore gets the notice layout chosen by the joined
    // check.
    ChatItem item = differ.getCurrentList().get(position);
    ChatUser user = item.getUser();
    if (user.isJoinedChat()) return VIEW_TYPE_MINI_NOTIFICATION;
    if (user.isMuteNotification()) return VIEW_TYPE_MUTE_NOTIFICATION;
    // When no user id is stored the comparison is against an empty string, so every message with a
    // non-empty uid renders as incoming.
    return !user.getUid().equals(currentUserId()) ? VIEW_TYPE_OTHER : VIEW_TYPE_SELF;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(
          ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      case VIEW_TYPE_SELF:
        return new SelfMessageViewHolder(
                OutgoingChatBoxBinding.inflate(inflater, parent, false));
      case VIEW_TYPE_OTHER:
        return new OtherMessageViewHolder(
                IncomingChatBoxBinding.inflate(inflater, parent, false));
      case VIEW_TYPE_MINI_NOTIFICATION:
      case VIEW_TYPE_MUTE_NOTIFICATION:
        return new SystemMessageViewHolder(
                ChatMiniNotificationBinding.inflate(inflater, parent, false));
      default:
        // getItemViewType only yields 0 to 3, so this branch is not reached for types produced by
        // this adapter.
        return null;
    }
  }

  @Override
  public void onBindViewHolder(
          RecyclerView.ViewHolder holder, int position) {
    ChatItem item = differ.getCurrentList().get(position);
    ChatUser user = item.getUser();

    // The holder's class, not the item, decides which binding the locals below are taken from.
    boolean isOutgoing  = holder instanceof SelfMessageViewHolder;
    boolean isIncoming  = holder instanceof OtherMessageViewHolder;

    // SET UP MESSAGE NOTIFICATION
    if(holder instanceof SystemMessageViewHolder) {

      ChatMiniNotificationBinding binding = ((SystemMessageViewHolder)holder).binding;

      // The two ifs are not exclusive: with both flags set, the mute text is written second and is
      // the one that shows.
      if (user.isJoinedChat()) binding.miniNotificationText.setText(activity.getString(R.string.community_user_joined, user.getMiniUsername()));
      if (user.isMuteNotification()) {
        int muteMinutes = EduCareerApplication.getAppConfig().getCommunityMuteDuration();
        // The plural resource picks its quantity form from muteMinutes, e.g. 1 gives the singular
        // form and 5 the plural, and the count is also passed as the format argument.
        binding.miniNotificationText.setText(activity.getString(R.string.community_user_muted_for, user.getMiniUsername(), activity.getResources().getQuantityString(R.plurals.minute_count, muteMinutes, muteMinutes)));
      }
    }

    // POP ON SCREEN
    if (isOutgoing || isIncoming) {

      // Each local picks the matching view from whichever binding the holder has, so the rest of
      // the bind treats outgoing and incoming rows alike.
      View rootView = isOutgoing ? ((SelfMessageViewHolder)holder).binding.getRoot() : ((OtherMessageViewHolder)holder).binding.getRoot();

      // UI COMPONENTS
      View chatBox = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outBox : ((OtherMessageViewHolder)holder).binding.inBox;
      TextView messageContent = isOutgoing ? ((SelfMessageViewHolder)holder).binding.b1Line : ((OtherMessageViewHolder)holder).binding.a1Line;
      TextView senderUsername = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outUsername : ((OtherMessageViewHolder)holder).binding.inUsername;
      TextView sentDate = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outDate : ((OtherMessageViewHolder)holder).binding.inDate;
      ShapeableImageView userAvatarImage = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outImage : ((OtherMessageViewHolder)holder).binding.inImg;
      TextView location = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outLocation : ((OtherMessageViewHolder)holder).binding.inLocation;
      ImageView privateIcon = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outPrivateChatIcon : ((OtherMessageViewHolder)holder).binding.inPrivateChatIcon;
      LinearLayout userRanks = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outUserRanksHolder : ((OtherMessageViewHolder)holder).binding.inUserRanksHolder;
      MaterialCardView msgImgCard = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outgoingCard : ((OtherMessageViewHolder)holder).binding.inComingCard;
      ImageView messageImage = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outgoingImage : ((OtherMessageViewHolder)holder).binding.inComingImg;
      ImageView sticker = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outSticker : ((OtherMessageViewHolder)holder).binding.inSticker;
      FrameLayout audioPlayer = isOutgoing ? ((SelfMessageViewHolder)holder).binding.audioPlayer.rootLayout : ((OtherMessageViewHolder)holder).binding.incomingAudioPlayer.rootLayout;
      View replyBox = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outReBox : ((OtherMessageViewHolder)holder).binding.inReBox;
      TextView replyMessage = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outReMsg : ((OtherMessageViewHolder)holder).binding.inReMsg;
      TextView replyUsername = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outReUsername : ((OtherMessageViewHolder)holder).binding.inReUsername;
      ShapeableImageView replyAvatar = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outReImage : ((OtherMessageViewHolder)holder).binding.inReImg;
      ImageView replyPreview = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outRePreview : ((OtherMessageViewHolder)holder).binding.inReImgPreview;
      MaterialCardView replyPreviewCard = isOutgoing ? ((SelfMessageViewHolder)holder).binding.outRePreviewCard : ((OtherMessageViewHolder)holder).binding.inReImgPreviewCard;
      TextView duration = isOutgoing ? ((SelfMessageViewHolder)holder).binding.audioPlayer.audioTime : ((OtherMessageViewHolder)holder).binding.incomingAudioPlayer.audioTime;
      ImageView playButton = isOutgoing ? ((SelfMessageViewHolder)holder).binding.audioPlayer.playAudio : ((OtherMessageViewHolder)holder).binding.incomingAudioPlayer.playAudio;
      LottieAnimationView audioWave = isOutgoing ? ((SelfMessageViewHolder)holder).binding.audioPlayer.audioAnimation : ((OtherMessageViewHolder)holder).binding.incomingAudioPlayer.audioAnimation;
      CircularProgressIndicator playerProgressBar = isOutgoing ? ((SelfMessageViewHolder)holder).binding.audioPlayer.audioProgressBar : ((OtherMessageViewHolder)holder).binding.incomingAudioPlayer.audioProgressBar;
      ReactionBarBinding reactions = isOutgoing ? ((SelfMessageViewHolder)holder).binding.reactions : ((OtherMessageViewHolder)holder).binding.incomingReactions;
      AdditionalInformationBinding messageTips = isOutgoing ? ((SelfMessageViewHolder)holder).binding.messageTips : ((OtherMessageViewHolder)holder).binding.messageTips;

      // SET UP MESSAGE BOX
      senderUsername.setText(user.getUsername());
      sentDate.setText(AppUtils.formatTime(user.getTimestamp()));
      UiUtils.loadAvatarWithFallback(userAvatarImage, user.getProfileImg(), userAvatarImage.getContext());

      userAvatarImage.setOnClickListener(v -> onProfileClick(user, v));

      // SET UP MESSAGE
      if ((user.getPickedImgUrl() != null && user.getMessage().isEmpty()) || (user.getAudioUrl() != null) || (user.getPickedStickerUrl() != null && user.getMessage().isEmpty()))
        UiUtils.setVisibleIf(messageContent, false);
      else {
        // Holders are recycled and a tap may have lifted the limit to Integer.MAX_VALUE, so each
        // bind puts the five-line collapse back.
        if(messageContent.getMaxLines() != 5)
          messageContent.setMaxLines(5);
        if(!messageContent.getText().toString().equals(user.getMessage()))  // Reduce unnecessary changes
          messageContent.setText(user.getMessage());
        UiUtils.setVisibleIf(messageContent, true);
      }
      location.setText(user.getLocation());

      // Prepare user payload for badge helper
      UserProfile userPayload = user.toPayload();

      // CHAT BADGES / RANKS
      bindUserBadges(isOutgoing, userPayload, location, messageContent, userRanks);

      // CHAT IMAGE ASSET
      UiUtils.setVisibleIf(msgImgCard, user.getPickedImgUrl() != null);
      if(user.getPickedImgUrl() != null) {
        loadImage(messageImage, user.getPickedImgUrl());

        messageImage.setOnClickListener(v -> onImageClick(user, v));
      }

      UiUtils.setVisibleIf(sticker, user.getPickedStickerUrl() != null);
      if(user.getPickedStickerUrl() != null)
        UiUtils.loadSticker(sticker, user.getPickedStickerUrl());

      // IF ITS A REPLY
      UiUtils.setVisibleIf(replyBox, user.isReplying());
      if(user.isReplying()) {

        // A marquee only scrolls while the TextView is selected.
        replyMessage.setSelected(true); // MARQUEE
        replyMessage.setText(user.getReMsg());
        replyUsername.setText(user.getReUser());
        UiUtils.loadAvatarWithFallback(replyAvatar, user.getReImg(), replyAvatar.getContext());

        // A picked image takes precedence over a sticker; with neither, the preview card is
        // hidden.
        if(user.getRePickedImg() != null) {
          loadImage(replyPreview, user.getRePickedImg());
          UiUtils.setVisibleIf(replyPreviewCard, true);
        } else if (user.getReSticker() != null) {
          UiUtils.loadSticker(replyPreview, user.getReSticker());
          UiUtils.setVisibleIf(replyPreviewCard, true);
        } else
          UiUtils.setVisibleIf(replyPreviewCard, false);

        replyBox.setOnClickListener(v -> onReplyBoxClick(user, v));
      }

      // IF ITS A PRIVATE CHAT
      UiUtils.setVisibleIf(privateIcon, user.isReplyingPrivately());
      // IF ITS A REPLY TO MY MSG
      if ((user.isReplying()) && user.getReUid().equals(currentUserId())) {
        rootView.setBackgroundColor(UiUtils.getColorCompat(R.color.colorReplyHighlight, activity));
      } else {
        rootView.setBackgroundColor(UiUtils.getColorCompat(R.color.backgroundColor, activity));
      }

      // SOUND PLAYBACK
      UiUtils.setVisibleIf(audioPlayer, user.getAudioUrl() != null);
      if (user.getAudioUrl() != null) {
        // The stored state picks the icons: PLAYING shows pause with the wave animation,
        // NOT_PLAYING shows play, LOADING swaps the button for the spinner.
        switch (user.getPlaybackState()) {
          case PLAYING:

            try {
              // The duration comes from the shared player, not from this row's clip, and integer
              // division drops the remainder: 65432 ms shows as 65 secs. A null player throws here
              // and the text is left as it was.
              duration.setText(player.getDuration() / 1000 + " secs");
            } catch (NullPointerException npe) {
              // player not available yet, ignore
            }
            playButton.setImageResource(R.drawable.round_pause_black_48dp);
            AnimUtils.setAnimation(audioWave, R.raw.audio);
            UiUtils.setVisibleIf(playerProgressBar, false);
            UiUtils.setVisibleIf(playButton, true);
            break;
          case NOT_PLAYING:
            audioWave.cancelAnimation();
            playButton.setImageResource(R.drawable.round_play_arrow_black_48dp);
            duration.setText("");
            UiUtils.setVisibleIf(playerProgressBar, false);
            UiUtils.setVisibleIf(playButton, true);
            break;
          case LOADING:
            audioWave.cancelAnimation();
            UiUtils.setVisibleIf(playerProgressBar, true);
            UiUtils.setVisibleIf(playButton, false);
            break;
        }
        // The position is read from the holder at click time, so a row that moved after a diff
        // still addresses its current index.
        playButton.setOnClickListener(v -> onAudioClick(user, holder, v));
      }

      // REACTIONS
      if (!user.getReactions().isEmpty()) {
        UiUtils.setVisibleIf(reactions.getRoot(), true);
        bindReactions(reactions, item);
        View.OnLongClickListener reactionsLongClick = v -> onReactionsLongClick(user, v);
        // Every child of the reaction bar gets the same long-press handler, which opens the sheet
        // listing who reacted.
        for (int i = 0; i < reactions.getRoot().getChildCount(); i++) {
          View child = reactions.getRoot().getChildAt(i);
          child.setOnLongClickListener(reactionsLongClick);
        }
      } else
        UiUtils.setVisibleIf(reactions.getRoot(), false);

      // MESSAGE TAPPING & LONG CLICKING
      final long[] lastTapTime = {0};
      View.OnClickListener messageClick = v -> {
        onMessageClick(lastTapTime, item, user, messageContent, v);
      };

      chatBox.setOnClickListener(messageClick);
      messageContent.setOnClickListener(messageClick);

      View.OnLongClickListener messageLongClick = v -> {
        onMessageLongClick(messageContent, item, v);
        return true;
      };

      chatBox.setOnLongClickListener(messageLongClick);
      messageContent.setOnLongClickListener(messageLongClick);
      // The picked image also opens the options popup on long press, with the message text as the
      // popup's anchor.
      messageImage.setOnLongClickListener(messageLongClick);

      // HIGHLIGHT MESSAGE REPLIED TO
      if(highlightPending && highlightPosition == position) {
        AnimUtils.flashBackground(rootView, R.color.colorControlHighlight, R.color.backgroundColor, 3000,activity);
        highlightPending=false;
      }

      // Runs for both bubble kinds with the raw message text; system notice rows never reach it.
      CommunityTipBinder.bindCommunityTip(activity, messageTips, user.getMessage());
    }
  }

  @Override
  public int getItemCount() {
    return differ.getCurrentList().size();
  }

  public void setMessageActionListener(MessageActionListener listener) {
    this.listener = listener;
  }

  /**
   * AsyncListDiffer ignores a submission of the same list instance it already holds, so a copy
   * lets a caller that mutates and resubmits one list still trigger a diff.
   */
  public void submitMessages(List<ChatItem> newMessages) {
    differ.submitList(new ArrayList<>(newMessages));
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = null;
  }

  /**
   * Holder for incoming messages; the binding is kept so bind can reach its views without lookups.
   */
  public static class OtherMessageViewHolder extends RecyclerView.ViewHolder {

    public final IncomingChatBoxBinding binding;

    public OtherMessageViewHolder(IncomingChatBoxBinding b) {
      super(b.getRoot());
      binding = b;
    }
  }

  /**
   * Holder for the current user's own messages.
   */
  public static class SelfMessageViewHolder extends RecyclerView.ViewHolder {

    public final OutgoingChatBoxBinding binding;

    public SelfMessageViewHolder(OutgoingChatBoxBinding b) {
      super(b.getRoot());
      binding = b;
    }
  }

  /**
   * Holder for the joined and muted notices.
   */
  public static class SystemMessageViewHolder extends RecyclerView.ViewHolder {

    public final ChatMiniNotificationBinding binding;

    public SystemMessageViewHolder(ChatMiniNotificationBinding b) {
      super(b.getRoot());
      binding = b;
    }
  }

  /**
   * Reached from the prepared callback. It starts the shared field, not the mp argument, then
   * registers the completion and error listeners, which both fall back to NOT_PLAYING.
   */
  private void startPlayback(ChatUser user, int position, MediaPlayer mp) {
    player.start();
    updatePlaybackState(ChatUser.PlaybackState.PLAYING, user, position);
    player.setOnCompletionListener(mpCompletion -> onPlaybackCompleted(user, position, mpCompletion));
    player.setOnErrorListener((mpError, what, extra) -> onPlaybackError(user, position, mpError, what, extra));
  }

  // Runs off the main thread: checks that the audio URL answers with HTTP 200
  private void verifyAudioUrl(ChatUser user, Handler mainHandler, int position) {
    boolean isAudioUrlValid;

    try {
      URL url = new URL(user.getAudioUrl());
      HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
      // Only the response code is read; any code other than 200, or any IOException, counts as
      // invalid.
      isAudioUrlValid = urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
      urlConnection.disconnect();
    } catch (IOException e) {
      isAudioUrlValid = false;
    }
    final boolean finalIsAudioUrlValid = isAudioUrlValid;

    // The result is posted back to the main looper because MediaPlayer setup and adapter
    // notifications below run there.
    mainHandler.post(() -> preparePlayback(finalIsAudioUrlValid, user, position));

  }

  private void preparePlayback(boolean isAudioUrlValid, ChatUser user, int position) {

    if (isAudioUrlValid) {

      try {
        // The previous player is released before the field takes the new one, and togglePlayback
        // and the PLAYING bind read only this latest instance.
        if (player != null) player.release();
        player = new MediaPlayer();
        // setDataSource can throw for a bad source and prepareAsync for a wrong player state; both
        // are caught below and turn the row back to NOT_PLAYING so the spinner stops.
        player.setDataSource(user.getAudioUrl());
        player.prepareAsync();
        player.setOnPreparedListener(mp -> startPlayback(user, position, mp));
      } catch (IOException | IllegalStateException e) {
        updatePlaybackState(ChatUser.PlaybackState.NOT_PLAYING, user, position);
      }
    } else {
      updatePlaybackState(ChatUser.PlaybackState.NOT_PLAYING, user, position);
    }
  }

  private void onPlaybackCompleted(ChatUser user, int position, MediaPlayer mpCompletion) {
    updatePlaybackState(ChatUser.PlaybackState.NOT_PLAYING, user, position);
  }

  /**
   * Returning true marks the error as handled, so MediaPlayer does not also call the completion
   * listener.
   */
  private boolean onPlaybackError(ChatUser user, int position, MediaPlayer mpError, int what, int extra) {
    updatePlaybackState(ChatUser.PlaybackState.NOT_PLAYING, user, position);
    return true;
  }

  /**
   * The state is written on the ChatUser object held in the differ's list and the row is redrawn.
   * PLAYING is routed through runOnMainThread, while the other states notify directly from their
   * caller's thread.
   */
  private void updatePlaybackState(ChatUser.PlaybackState state, ChatUser user, int position) {
    switch (state) {
      case PLAYING:
        user.setPlaybackState(ChatUser.PlaybackState.PLAYING);
        AppUtils.runOnMainThread(() -> refreshItemAt(position));
        break;
      case NOT_PLAYING:
        user.setPlaybackState(ChatUser.PlaybackState.NOT_PLAYING);
        refreshItemAt(position);
        break;
      case LOADING:
        user.setPlaybackState(ChatUser.PlaybackState.LOADING);
        refreshItemAt(position);
        break;
    }
  }

  /**
   * Decided case by case. If the player is playing and this row is PLAYING, it pauses. If the
   * player is playing but this row is NOT_PLAYING, another clip is playing: it pauses, marks every
   * PLAYING row NOT_PLAYING and calls itself. The pause makes isPlaying false, so the second call
   * takes the else branch and loads this row. A null or paused player always reloads from the URL,
   * so a paused clip starts again from the beginning. A row in LOADING while the player plays
   * matches no case and nothing happens.
   */
  private void togglePlayback(ChatUser user, int position) {
    if (player != null && player.isPlaying()) {
      switch (user.getPlaybackState()) {
        case PLAYING:
          player.pause();
          user.setPlaybackState(ChatUser.PlaybackState.NOT_PLAYING);
          refreshItemAt(position);
          break;

        case NOT_PLAYING:

          player.pause();
          List<ChatItem> list = differ.getCurrentList();

          // Scans the whole current list, so more than one row marked PLAYING is reset in the same
          // pass.
          IntStream.range(0, list.size())
                  .filter(index -> isItemPlaying(list, index))
                  .forEach(index -> stopPlaybackAt(this, list, index));
          togglePlayback(user, position);
          break;
      }
    } else {
      updatePlaybackState(ChatUser.PlaybackState.LOADING, user, position);
      // A fresh single-thread executor is made on each tap and ends after its check; the check
      // runs on it so the HTTP call never blocks the UI thread.
      ExecutorService executor = Executors.newSingleThreadExecutor();
      Handler mainHandler = new Handler(Looper.getMainLooper());
      executor.execute(() -> verifyAudioUrl(user, mainHandler, position));
      // shutdown lets the one queued check finish and then ends the thread.
      executor.shutdown();
    }
  }

  /**
   * Static wrapper used by the stream filter in togglePlayback.
   */
  public static boolean isItemPlaying(List<ChatItem> list, int index) {
    return isPlayingAt(list, index);
  }

  /**
   * Static wrapper used by the stream forEach in togglePlayback.
   */
  public static void stopPlaybackAt(ChatAdapter adapter, List<ChatItem> list, int index) {
    adapter.markNotPlayingAt(list, index);
  }

  private static boolean isPlayingAt(List<ChatItem> list, int position) {
    return list.get(position).getUser().getPlaybackState() == ChatUser.PlaybackState.PLAYING;
  }

  /**
   * Writes the state on the listed item's user and redraws only that row.
   */
  private void markNotPlayingAt(List<ChatItem> list, int position) {
    list.get(position).getUser().setPlaybackState(ChatUser.PlaybackState.NOT_PLAYING);
    notifyItemChanged(position);
  }

  private void refreshItemAt(int position) {
    notifyItemChanged(position);
  }

  private void onAudioClick(ChatUser user, RecyclerView.ViewHolder holder, View v) {
    togglePlayback(user, holder.getAdapterPosition());
  }

  /**
   * The reaction list is serialized with Gson and handed to the sheet as a string argument.
   */
  private boolean onReactionsLongClick(ChatUser user, View v) {
    Gson gson = new Gson();
    String json = gson.toJson(user.getReactions());
    showReactantsSheet(json);
    return true;
  }

  private void onMessageClick(long[] lastTapTime, ChatItem item, ChatUser user, TextView textView, View v) {
    AppPreferences prefs = EduCareerApplication.getAppState();
    long currentTime = System.currentTimeMillis();
    // Two taps on the same bound row within 500 ms count as a double tap: taps at 1000 and 1300 ms
    // differ by 300 and trigger a reply. The first tap after a bind compares against 0, so it
    // always toggles the line limit, and so does the first tap of every double tap.
    if (currentTime - lastTapTime[0] < 500L) {
      // The stored quick private reply preference is switched off when private chat is disabled,
      // or when it is premium-only and the user is not premium; the reply then uses the value
      // after this step.
      if(prefs.isQuickReplyPrivate()) {
        if(!EduCareerApplication.getAppConfig().isPrivateChatEnabled()) {
          prefs.setQuickReplyPrivate(false);
        } else if (EduCareerApplication.getAppConfig().isPrivateChatOnlyPremium() && !EduCareerApplication.isPremium()) {
          prefs.setQuickReplyPrivate(false);
        }
      }
      listener.onReply(item, messagePreviewText(user), user.getUid(), prefs.isQuickReplyPrivate());
    } else {
      // If the laid-out text takes five lines or fewer the limit is lifted, otherwise it is set
      // back to five.
      textView.setMaxLines(textView.getLineCount() <= 5 ? Integer.MAX_VALUE : 5);
    }

    lastTapTime[0] = currentTime;
  }

  private boolean onMessageLongClick(TextView textView, ChatItem item, View v) {
    showMessageMenu(textView, item);
    return true;
  }

  private void showMessageMenu(View anchor, ChatItem item) {

    // Muted users and users banned for rule violations get no menu at all, and so no reactions
    // either.
    if(fragment.getChatState() == ChatViewModel.UserStatus.MUTED
            || fragment.getChatState() == ChatViewModel.UserStatus.BANNED_RULE_VIOLATION) return;

    Context context = anchor.getContext();
    ChatUser user = item.getUser();

    PopupChatoptionsBinding binding = PopupChatoptionsBinding.inflate(LayoutInflater.from(context));

    // The popup is created with height 0 and sized after the content is measured below.
    PopupWindow popup = new PopupWindow(binding.contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, 0, true);

    // Copy is hidden when there is no text, e.g. for an image or sticker sent alone.
    if (user.getMessage().isEmpty()) UiUtils.setVisibleIf(binding.option2, false);

    boolean isSelf = user.getUid().equals(currentUserId());
    // The menu is shown for the current user; isDeveloper checks the viewer, while isUserDeveloper
    // checks the message's sender.
    boolean isModerator = ContentModerator.isModerator(currentUserId()) || ContentModerator.isHiddenModerator(currentUserId());
    boolean isDeveloper = ContentModerator.isVerifiedUser(currentUserId());
    boolean isUserDeveloper = ContentModerator.isVerifiedUser(user.getUid());
    boolean isPremium = EduCareerApplication.isPremium();
    boolean canModerateSelf = EduCareerApplication.getAppConfig().isDeleteMessageFeatureEnabled();
    // Delete shows for verified viewers and moderators on any message, and for the sender on their
    // own only when the remote delete feature is on.
    boolean shouldShowDeleteOption =
            isDeveloper ||
                    isModerator ||
                    (isSelf && canModerateSelf);
    // Forward follows the same rule as the quick private reply: private chat enabled, and premium
    // when it is marked premium-only.
    boolean isForwardable = EduCareerApplication.getAppConfig().isPrivateChatEnabled();
    if(isForwardable) {
      if(EduCareerApplication.getAppConfig().isPrivateChatOnlyPremium()) {
        if(!isPremium) {
          isForwardable = false;
        }
      }
    }

    // Report is hidden for the user's own messages and for senders that match
    // isVerifiedUser.
    UiUtils.setVisibleIf(binding.option3,!isSelf && !isUserDeveloper);
    UiUtils.setVisibleIf(binding.option4, shouldShowDeleteOption);
    UiUtils.setVisibleIf(binding.option6, isForwardable);


    // Measuring with UNSPECIFIED gives the content's natural height, which becomes the popup
    // height.
    int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    binding.getRoot().measure(unspecified, unspecified);
    popup.setHeight(binding.getRoot().getMeasuredHeight());

    binding.contentLayout.setOnClickListener(v -> dismissPopup(popup, v));
    binding.option1.setOnClickListener(v -> onReplyClick(item, user, popup, v));
    binding.option6.setOnClickListener(v -> onForwardClick(item, user, popup, v));
    binding.option2.setOnClickListener(v -> onCopyClick(user, popup, v));
    binding.option3.setOnClickListener(v -> onReportClick(item, popup, v));
    binding.option4.setOnClickListener(v -> onDeleteClick(user, shouldShowDeleteOption, item, context, popup, v));

    // Image views and emoji strings are matched by index, so each icon i reacts with
    // reactsList[i].
    ImageView[] list = ReactionViews.getImageViews(binding);

    String[] reactsList = ReactionViews.ReactionType.getEmojis();

    for (int i = 0; i < list.length; i++) {
      ImageView iv = list[i];
      iv.setOnClickListener(new PopupClickListener(this, item, reactsList, i, popup));
    }

    AnimUtils.setCornerBackground(binding.optionsHolder, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), 25, 7);
    AnimUtils.setCornerBackground(binding.reactionsHolder, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), 90, 7);

    AnimUtils.setRippleBackground(binding.option1, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), UiUtils.getColorCompat(R.color.backgroundRippleColor, context), 0, 0, 0);
    AnimUtils.setRippleBackground(binding.option2, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), UiUtils.getColorCompat(R.color.backgroundRippleColor, context), 0, 0, 0);
    AnimUtils.setRippleBackground(binding.option3, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), UiUtils.getColorCompat(R.color.backgroundRippleColor, context), 0, 0, 0);
    AnimUtils.setRippleBackground(binding.option4, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), UiUtils.getColorCompat(R.color.backgroundRippleColor, context), 0, 0, 0);
    AnimUtils.setRippleBackground(binding.option5, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), UiUtils.getColorCompat(R.color.backgroundRippleColor, context), 0, 0, 0);
    AnimUtils.setRippleBackground(binding.option6, UiUtils.getColorCompat(R.color.chatMenuBackgroundColor, context), UiUtils.getColorCompat(R.color.backgroundRippleColor, context), 0, 0, 0);

    // Reactions can be switched off per education level; then the whole reaction row is hidden
    // instead of animated.
    if (isReactionsEnabled()) {
      int delay = 0;

      for (ImageView imageView : list) {
        // The first icon animates at once and each next one 100 ms later.
        animateItemIn(imageView, delay);
        delay += ITEM_DELAY;
      }

    } else
      UiUtils.setVisibleIf(binding.reactionsHolder, false);

    popup.setAnimationStyle(android.R.style.Animation_Dialog);
    popup.setFocusable(false);
    popup.setOutsideTouchable(true);
    popup.showAsDropDown(anchor, 0, 0);
    popup.setBackgroundDrawable(null);
  }

  /**
   * Also bound to the content layout, so a tap on the popup's empty area closes it.
   */
  private static void dismissPopup(PopupWindow dialog, View v) {
    dialog.dismiss();
  }

  private void onReplyClick(ChatItem item, ChatUser user, PopupWindow dialog, View v) {
    // Plain reply: the private flag is always false here.
    listener.onReply(item, messagePreviewText(user), user.getUid(), false);
    dialog.dismiss();
  }

  private void onForwardClick(ChatItem item, ChatUser user, PopupWindow dialog, View v) {
    // Forward reuses onReply with the private flag set to true.
    listener.onReply(item, messagePreviewText(user), user.getUid(), true);
    dialog.dismiss();
  }

  private void onCopyClick(ChatUser user, PopupWindow dialog, View v) {
    copyMessageText(messagePreviewText(user));
    dialog.dismiss();
  }

  private void onReportClick(ChatItem item, PopupWindow dialog, View v) {
    reportMessage(item);
    dialog.dismiss();
  }

  private void onDeleteClick(ChatUser user, boolean shouldShowDeleteOption, ChatItem item, Context context, PopupWindow dialog, View v) {
    // Allowed for the sender's own message or when the delete option was shown; otherwise a
    // message says it cannot be deleted. The popup closes either way.
    if(user.getUid().equals(currentUserId()) || shouldShowDeleteOption) listener.onDelete(item);
    else dialogHelper.showMessage(context.getString(R.string.community_message_cant_delete_msg));
    dialog.dismiss();
  }

  public static void selectReactionItem(ChatAdapter adapter, ChatItem item, String[] reactionsList, int index, PopupWindow popup, View v) {
    adapter.onReactionItemSelected(item, reactionsList, index, popup, v);
  }

  /**
   * Reports the reaction at the tapped icon's index and closes the popup.
   */
  private void onReactionItemSelected(ChatItem item, String[] reactionsList, int index, PopupWindow popup, View v) {
    listener.onReact(item, reactionsList[index]);
    popup.dismiss();
  }

  /**
   * Bubble style and badges in order: verified senders get the developer bubble, white text and
   * rank label; otherwise the premium check or own versus other bubble applies. Moderator status
   * then overrides the bubble and rank label. A sender matching both the verified and moderator
   * checks keeps the white text on the moderator bubble with the moderator label.
   */
  private void bindUserBadges(boolean isSelf, UserProfile user, TextView userRank, TextView message, LinearLayout userRanks) {

    String senderUid = user.getUid();
    long userSeniority = user.getSeniority();
    String uname = user.getUsername();

    // Recycled rows keep old badge views, so the holder is emptied before badges are added again.
    userRanks.removeAllViews();

    if (ContentModerator.isVerifiedUser(senderUid)) { // DEVELOPER
      message.setBackground(ContextCompat.getDrawable(message.getContext(), R.drawable.chat_dev_bubble));
      message.setTextColor(Color.parseColor("#FFFFFF"));
      userRank.setText(activity.getString(R.string.rank_developer));
      addBadgeIcon(userRanks, R.drawable.round_verified_black_48dp, "#2196F3", v -> onDeveloperBadgeClick(uname, v));
    } else {
      // Non-verified rows reset the text colour, since a recycled row may still carry the white
      // text.
      message.setTextColor(ContextCompat.getColor(message.getContext(), R.color.primaryTextColor));
      if(ContentModerator.containsCompetitorWord(senderUid) || user.isPremiumUser()) { // PREMIUM USER
        addBadgeIcon(userRanks, R.drawable.ic_crown, "#FFC107", v -> onPremiumBadgeClick(uname, v));
        message.setBackground(ContextCompat.getDrawable(message.getContext(), R.drawable.chat_premium_bubble));
      } else { // NORMAL USER
        if(isSelf)
          message.setBackground(ContextCompat.getDrawable(message.getContext(), R.drawable.chat_out_bubble));
          else {
          message.setBackground(ContextCompat.getDrawable(message.getContext(), R.drawable.chat_in_bubble));
        }
      }
    }

    if (ContentModerator.isModerator(senderUid)) { // MODERATOR

      message.setBackground(ContextCompat.getDrawable(message.getContext(), R.drawable.chat_moderator_bubble));
      userRank.setText(activity.getString(R.string.community_user_rank_moderator));

      addIconBadge(userRanks, R.drawable.ic_shield, v -> onModeratorBadgeClick(uname, v));
    }

    // Later checks override earlier ones: more than 31 days gives green, more than 155 gives the
    // red tone, more than a year gives amber. For example, 200 days passes the first two checks
    // and ends red.
    if (ContentModerator.isOlderThan31Days(userSeniority)) { // STARRED USER

      String newUserColor = "#00B519";
      String oldUserColor = "#ff7573";

      if (ContentModerator.isOlderThan155Days(userSeniority)) {
        newUserColor = oldUserColor;
      }

      if (ContentModerator.isOlderThanYear(userSeniority)) {
        newUserColor = "#FFC107";
      }

      addBadgeIcon(userRanks, R.drawable.ic_star, newUserColor, v -> onStarBadgeClick(uname, v));
    }

    if (ContentModerator.isLovedUser(senderUid)) { // LOVED USER
      addBadgeIcon(userRanks, R.drawable.round_favorite_black_48dp, "#F44336", v -> onLovedBadgeClick(uname, v));
    }

    // Any gender value other than -1 adds the logo badge.
    if (user.getGender() != -1) { // MASSAR LOGGED USER
      addIconBadge(userRanks, R.drawable.ic_logo, v -> onMassarBadgeClick(uname, v));
    }


  }

  /**
   * An empty tint leaves the icon in its own colours, because addBadgeIcon only tints for a
   * non-empty string.
   */
  private void addIconBadge(LinearLayout userRanks, int resId, View.OnClickListener onClick) {
    addBadgeIcon(userRanks, resId, "", onClick);
  }

  private void onMassarBadgeClick(String uname, View v) {
    dialogHelper.showBadgeInfo("MASSARLOGGED", uname);
  }

  private void onLovedBadgeClick(String uname, View v) {
    dialogHelper.showBadgeInfo("LOVED", uname);
  }

  private void onStarBadgeClick(String uname, View v) {
    dialogHelper.showBadgeInfo("STARRED", uname);
  }

  private void onModeratorBadgeClick(String uname, View v) {
    dialogHelper.showBadgeInfo("MODERATOR", uname);
  }

  private void onDeveloperBadgeClick(String uname, View v) {
    dialogHelper.showBadgeInfo("DEVELOPER", uname);
  }

  private void onPremiumBadgeClick(String uname, View v) {
    dialogHelper.showBadgeInfo("PREMIUM", uname);
  }

  private void addBadgeIcon(LinearLayout parentLayout, int resId, String iconTint, View.OnClickListener onClick) {
    // 17 dp converted to pixels for the current display, e.g. 34 px at density 2.0.
    float desiredHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            17,
            activity.getResources().getDisplayMetrics()
    );
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) desiredHeight, (int) desiredHeight);
    ImageView icon = new ImageView(activity);

    // The end margin is 10 raw pixels, not scaled by density.
    params.setMarginEnd(10);
    icon.setLayoutParams(params);

    icon.setImageResource(resId);

    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);

    Drawable drawable = icon.getDrawable();
    int intrinsicWidth = drawable.getIntrinsicWidth();
    int intrinsicHeight = drawable.getIntrinsicHeight();

    // Width and height are both derived from the same base: an icon drawn at 96×48 has ratio 2,
    // giving width 2 × 17 dp and height 17 dp / 2. A square icon keeps 17×17 dp.
    float aspectRatio = (float) intrinsicWidth / intrinsicHeight;

    int newWidth = (int) (desiredHeight * aspectRatio);
    int newHeight = (int) (desiredHeight / aspectRatio);

    params.width = newWidth;
    params.height = newHeight;

    parentLayout.addView(icon);

    // Tinting happens after the icon is added to its parent.
    if(!iconTint.isEmpty()) {
      AnimUtils.tintView(icon, iconTint, iconTint);
    }

    icon.setOnClickListener(onClick);
  }

  // Loads a picked chat image by its file name
  private static void loadImage(ImageView view, String imageName) {
    // thumbnail(0.1F) first shows a version at a tenth of the size, then the full image, with
    // circle crop applied and the gallery icon while loading.
    Glide.with(view)
            .load("https://media.example/apps/community/media/users_pickedimages/" + imageName)
            .placeholder(R.drawable.ic_gallery)
            .apply(RequestOptions.circleCropTransform())
            .thumbnail(0.1F)
            .into(view);
  }

  private void showProfileSheet(UserProfile user) {
    // An interstitial is requested before the sheet opens. The tag check keeps a fast second tap
    // from stacking a second sheet.
    AdManager.getInstance().showInterstitial(activity);
    FragmentManager fm = activity.getSupportFragmentManager();
    if (fm.findFragmentByTag("profile_sheet") == null) {
      Bundle b = new Bundle();
      Gson gson = new Gson();
      // The sheet receives the profile as a Gson JSON string under the about_json key.
      b.putString("about_json", gson.toJson(user));
      OverviewSheet sheet = new OverviewSheet();
      sheet.setArguments(b);
      sheet.show(fm, "profile_sheet");
    }
  }

  private void showReactantsSheet(String reactants) {
    FragmentManager fm = activity.getSupportFragmentManager();
    // Same tag guard as the profile sheet, so a repeated long press opens one sheet.
    if (fm.findFragmentByTag("reactants_sheet") == null) {
      Bundle b = new Bundle();
      b.putString("reactants_json", reactants);
      ReactionsDialog sheet = new ReactionsDialog();
      sheet.setArguments(b);
      sheet.show(fm, "reactants_sheet");
    }
  }

  private void reportMessage(ChatItem item) {
    FragmentManager fm = activity.getSupportFragmentManager();

    // The sheet gets the sender, text, device id and any image or audio URL of the message as
    // separate arguments.
    if (fm.findFragmentByTag("report") == null) {
      Bundle b = new Bundle();
      b.putString("reportedUsername", item.getUser().getUsername());
      b.putString("reportedMessage", item.getUser().getMessage());
      b.putString("reportedUID", item.getUser().getUid());
      b.putString("reportedDeviceId", item.getUser().getDeviceId());
      b.putBoolean("isImageAttached", item.getUser().getPickedImgUrl() != null);
      b.putBoolean("isAudioAttached", item.getUser().getAudioUrl() != null);
      b.putString("reportedImage", item.getUser().getPickedImgUrl());
      b.putString("reportedAudio", item.getUser().getAudioUrl());

      ReportMessageSheet sheet = new ReportMessageSheet();
      sheet.setArguments(b);
      sheet.show(fm, "report");
    }
  }

  private void copyMessageText(String message) {
    // The confirmation is shown before the text is copied.
    dialogHelper.showMessage(activity.getString(R.string.community_message_copied));
    AppUtils.copyToClipboard(activity, message);
  }

  private void openImagePreview(String imageId) {
    Intent intent = new Intent(activity, ImagePreviewActivity.class);
    // Passes the stored image name unchanged, not the full URL loadImage builds.
    intent.putExtra("imageID", imageId);
    activity.startActivity(intent);
  }

  private void onImageClick(ChatUser user, View v) {
    openImagePreview(user.getPickedImgUrl());
  }

  private void onReplyBoxClick(ChatUser user, View v) {
    // Jumps by the replied-to message's key; scrollToMessage handles a missing or deleted target.
    scrollToMessage(user.getReKey());
  }

  private void onProfileClick(ChatUser user, View v) {
    showProfileSheet(user.toPayload());
  }

  /**
   * Delay 0 animates immediately; otherwise the animation is posted on a Handler bound to the
   * calling thread's looper, which is the main thread for the popup.
   */
  private static void animateItemIn(View view, int delay) {
    if (delay == 0) {
      AnimUtils.animate(view, "translationY", 0.0, 200);
      AnimUtils.animate(view, "alpha", 1.0, 500);
    } else {
      Handler handler = new Handler();
      handler.postDelayed(() -> {
        fadeInView(view);
      }, delay);
    }
  }

  /**
   * Translation settles in 200 ms while alpha reaches 1 over 500 ms.
   */
  private static void fadeInView(View view) {
    AnimUtils.animate(view, "translationY", 0.0, 200);
    AnimUtils.animate(view, "alpha", 1.0, 500);
  }

  /**
   * Levels other than the three listed keep the default, so reactions stay enabled for them.
   */
  private boolean isReactionsEnabled() {
    Level level = currentEducationLevel();

    boolean enableReactions = true;

    switch(level) {
      case ELEMENTARY:
        enableReactions = EduCareerApplication.getAppConfig().isElementaryReactionsEnabled();
        break;
      case PREPARATORY:
        enableReactions = EduCareerApplication.getAppConfig().isPreparatoryReactionsEnabled();
        break;
      case SECONDARY:
        enableReactions = EduCareerApplication.getAppConfig().isSecondaryReactionsEnabled();
        break;
    }
    return enableReactions;
  }

  /**
   * Rebuilds the bar from scratch each bind: every count resets to "0", then each reaction whose
   * display text matches a known view adds one, and unknown types are skipped. For reactions A, A,
   * B where the viewer gave one A, A shows 2 and is highlighted, B shows 1, and all others are
   * hidden.
   */
  private void bindReactions(ReactionBarBinding binding, ChatItem item) {
    ChatUser user = item.getUser();
    Map<String, Pair<LinearLayout, TextView>> reactionViews = ReactionViews.getReactionViewMap(binding);

    Map<String, Boolean> userReacted = new HashMap<>();

    for (Pair<LinearLayout, TextView> pair : reactionViews.values()) {
      LinearLayout layout = pair.first;
      TextView countText = pair.second;
      countText.setText("0");
      // Background and listener are reset, because a recycled bar may carry the highlight and
      // handler of another message.
      layout.setBackground(ContextCompat.getDrawable(layout.getContext(), R.drawable.chat_reactions_background));
      layout.setOnClickListener(null);
    }

    for (Reaction r : user.getReactions()) {
      String rawReaction = r.getDisplayText();
      Pair<LinearLayout, TextView> pair = reactionViews.get(rawReaction);
      if (pair != null) {
        TextView countText = pair.second;
        // The count is kept only in the TextView and parsed back on each increment.
        int current = Integer.parseInt(countText.getText().toString());
        countText.setText(String.valueOf(current + 1));
        if (r.getUid().equals(currentUserId())) userReacted.put(rawReaction, true);
      }
    }


    for (Map.Entry<String, Pair<LinearLayout, TextView>> entry : reactionViews.entrySet()) {
      LinearLayout layout = entry.getValue().first;
      TextView countText = entry.getValue().second;
      String type = entry.getKey();

      View.OnClickListener action;

      if(isReactionsEnabled()) {
        // Tapping a reaction the viewer already gave removes it; tapping any other adds it. With
        // reactions disabled, every tap shows a notice instead.
        if (Boolean.TRUE.equals(userReacted.get(type))) {
          AnimUtils.highlightBackground(layout, ContextCompat.getColor(activity, R.color.reactionHighlightColor), 50,  ContextCompat.getColor(activity, R.color.colorAccent),  3, 0);
          action = v -> onReactionHighlightClick(item, type, v);
        } else {
          action = v -> onReactionClick(item, type, v);
        }
      } else
        action = v -> onReactionsDisabledClick(v);

      layout.setOnClickListener(action);
      // Types with a zero count stay hidden.
      UiUtils.setVisibleIf(layout, !countText.getText().toString().equals("0"));
    }
  }

  private void onReactionHighlightClick(ChatItem item, String reaction, View v) {
    listener.onUnreact(item, reaction);
  }

  private void onReactionClick(ChatItem item, String reaction, View v) {
    listener.onReact(item, reaction);
  }

  private void onReactionsDisabledClick(View v) {
    dialogHelper.showMessage(activity.getString(R.string.community_reactions_disabled));
  }

  /**
   * Linear scan by message key; returns -1 when absent. An empty list skips the loop and also
   * returns -1, so a reply jump in an empty chat reports the message as deleted.
   */
  private int indexOfMessage(String targetMessage) {
    int index = 0;

    List<ChatItem> currentList = differ.getCurrentList();

    for (ChatItem item : currentList) {
      if (targetMessage.equals(item.getUser().getKey())) {
        return index;
      }
      // The last element returns -1 once it is checked and does not match, which gives the same
      // result as leaving the loop.
      if(index == currentList.size() - 1)
        return -1;
      index++;
    }

    return -1;
  }

  private String currentUserId() {
    // Empty string when no id is stored; the uid comparisons then treat every sender as someone
    // else.
    return prefs.getString("user_id", "");
  }

  private static String messagePreviewText(ChatUser user) {

    String preview = user.getMessage();

    // Audio always wins over the text. The image and sticker labels apply only when the text is
    // empty, so a captioned image previews its caption.
    if (user.getAudioUrl() != null) {
      preview = "رسالة صوتية";
    } else if (user.getPickedImgUrl() != null && preview.isEmpty()) {
      preview = "صورة";
    } else if (user.getPickedStickerUrl() != null && preview.isEmpty()) {
      preview = "ملصق";
    }

    return preview;
  }

  private Level currentEducationLevel() {
    // Maps the stored level label to a Level, which isReactionsEnabled uses to choose the config
    // flag.
    return Level.fromLabel(EduCareerApplication.getAppState().getUserLevel());
  }

  /**
   * Order matters: the index is found first, a missing key shows the deleted notice, and a
   * detached adapter returns silently. The pending flag is set before notifyItemChanged, so the
   * rebind of that position sees it and flashes the row.
   */
  public void scrollToMessage(String targetMessage) {

    highlightPosition = indexOfMessage(targetMessage);

    if(highlightPosition == -1) {
      dialogHelper.showMessage(activity.getString(R.string.community_msg_deleted));
      return;
    }

    if (recyclerView == null) return;

    recyclerView.smoothScrollToPosition(highlightPosition);

    highlightPending = true;

    notifyItemChanged(highlightPosition);
  }

}
