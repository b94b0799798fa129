/*
 * Binds the outgoing chat message layout: a root LinearLayout holding twenty plain views plus
 * three included sub-layouts. inflate builds the tree and passes its root to bind, which looks
 * each required view up by id in a fixed order and stops at the first absent one with an exception
 * naming it. For each included layout, bind finds the included root by id, passes it to that
 * layout's own binding class, and stores the returned binding instead of the raw view. The
 * constructor only copies references, so the plain view fields all point into the one inflated
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pririnex.educational.career.R;

import androidx.viewbinding.ViewBindings;

public final class OutgoingChatBoxBinding {
  /**
   * Private root, reachable only through getRoot. bind casts it to LinearLayout, so a root of
   * another type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView b1Line;

  @NonNull
  public final LinearLayout outBox;

  @NonNull
  public final TextView outDate;

  @NonNull
  public final MaterialCardView outgoingCard;

  @NonNull
  public final ImageView outgoingImage;

  @NonNull
  public final ShapeableImageView outImage;

  @NonNull
  public final TextView outLocation;

  @NonNull
  public final RelativeLayout outMsgDetailsHolder;

  @NonNull
  public final ImageView outPrivateChatIcon;

  @NonNull
  public final LinearLayout outReBox;

  @NonNull
  public final ShapeableImageView outReImage;

  @NonNull
  public final ImageView outRePreview;

  @NonNull
  public final MaterialCardView outRePreviewCard;

  @NonNull
  public final LinearLayout outReLine;

  @NonNull
  public final TextView outReMsg;

  @NonNull
  public final TextView outReUsername;

  @NonNull
  public final ImageView outSticker;

  @NonNull
  public final LinearLayout outUserRanksHolder;

  @NonNull
  public final TextView outUsername;

  @NonNull
  public final ImageView outVerified;

  /**
   * Holds the binding produced by AdditionalInformationBinding.bind for the view with id
   * messageTips, rather than the raw View.
   */
  @NonNull
  public final AdditionalInformationBinding messageTips;

  /**
   * Built the same way from the view with id outgoingAudioPlayer. The field name differs from the
   * id, which matters when renaming either.
   */
  @NonNull
  public final AudioPlayerBinding audioPlayer;

  /**
   * Comes from the view with id outgoingReactions, passed to ReactionBarBinding.bind.
   */
  @NonNull
  public final ReactionBarBinding reactions;

  private OutgoingChatBoxBinding(@NonNull LinearLayout rootView, @NonNull TextView b1Line,
      @NonNull LinearLayout outBox, @NonNull TextView outDate,
      @NonNull MaterialCardView outgoingCard, @NonNull ImageView outgoingImage,
      @NonNull ShapeableImageView outImage, @NonNull TextView outLocation,
      @NonNull RelativeLayout outMsgDetailsHolder, @NonNull ImageView outPrivateChatIcon,
      @NonNull LinearLayout outReBox, @NonNull ShapeableImageView outReImage,
      @NonNull ImageView outRePreview, @NonNull MaterialCardView outRePreviewCard,
      @NonNull LinearLayout outReLine, @NonNull TextView outReMsg,
      @NonNull TextView outReUsername, @NonNull ImageView outSticker,
      @NonNull LinearLayout outUserRanksHolder, @NonNull TextView outUsername,
      @NonNull ImageView outVerified, @NonNull AdditionalInformationBinding messageTips,
      @NonNull AudioPlayerBinding audioPlayer, @NonNull ReactionBarBinding reactions) {
    this.rootView = rootView;
    this.b1Line = b1Line;
    this.outBox = outBox;
    this.outDate = outDate;
    this.outgoingCard = outgoingCard;
    this.outgoingImage = outgoingImage;
    this.outImage = outImage;
    this.outLocation = outLocation;
    this.outMsgDetailsHolder = outMsgDetailsHolder;
    this.outPrivateChatIcon = outPrivateChatIcon;
    this.outReBox = outReBox;
    this.outReImage = outReImage;
    this.outRePreview = outRePreview;
    this.outRePreviewCard = outRePreviewCard;
    this.outReLine = outReLine;
    this.outReMsg = outReMsg;
    this.outReUsername = outReUsername;
    this.outSticker = outSticker;
    this.outUserRanksHolder = outUserRanksHolder;
    this.outUsername = outUsername;
    this.outVerified = outVerified;
    this.messageTips = messageTips;
    this.audioPlayer = audioPlayer;
    this.reactions = reactions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OutgoingChatBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only a three-argument inflate exists. A parent only supplies layout params because
    // attachToRoot is false, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_chat_box_outgoing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OutgoingChatBoxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, from b1_line first to outgoingReactions last, and id is
    // reassigned before each one, so a break leaves the missing view's id. If both out_date and
    // out_sticker are absent, only out_date is reported.
    missingId: {
      id = R.id.b1_line;
      TextView b1Line = ViewBindings.findChildViewById(rootView, id);
      if (b1Line == null) {
        break missingId;
      }

      id = R.id.messageTips;
      // Found as a plain View and then handed to AdditionalInformationBinding.bind. The null check
      // comes first, so a missing include is reported under R.id.messageTips instead of being
      // passed on as null.
      View messageTips = ViewBindings.findChildViewById(rootView, id);
      if (messageTips == null) {
        break missingId;
      }
      // The nested binding is built here, before the remaining lookups, so it is created even when
      // a later id turns out to be missing.
      AdditionalInformationBinding binding_messageTips = AdditionalInformationBinding.bind(messageTips);

      id = R.id.out_box;
      LinearLayout outBox = ViewBindings.findChildViewById(rootView, id);
      if (outBox == null) {
        break missingId;
      }

      id = R.id.out_date;
      TextView outDate = ViewBindings.findChildViewById(rootView, id);
      if (outDate == null) {
        break missingId;
      }

      id = R.id.out_going_card;
      MaterialCardView outgoingCard = ViewBindings.findChildViewById(rootView, id);
      if (outgoingCard == null) {
        break missingId;
      }

      id = R.id.out_going_img;
      ImageView outgoingImage = ViewBindings.findChildViewById(rootView, id);
      if (outgoingImage == null) {
        break missingId;
      }

      id = R.id.out_img;
      ShapeableImageView outImage = ViewBindings.findChildViewById(rootView, id);
      if (outImage == null) {
        break missingId;
      }

      id = R.id.out_location;
      TextView outLocation = ViewBindings.findChildViewById(rootView, id);
      if (outLocation == null) {
        break missingId;
      }

      id = R.id.out_msg_details_holder;
      RelativeLayout outMsgDetailsHolder = ViewBindings.findChildViewById(rootView, id);
      if (outMsgDetailsHolder == null) {
        break missingId;
      }

      id = R.id.outPrivateChatIcon;
      ImageView outPrivateChatIcon = ViewBindings.findChildViewById(rootView, id);
      if (outPrivateChatIcon == null) {
        break missingId;
      }

      id = R.id.out_re_box;
      LinearLayout outReBox = ViewBindings.findChildViewById(rootView, id);
      if (outReBox == null) {
        break missingId;
      }

      id = R.id.out_re_img;
      ShapeableImageView outReImage = ViewBindings.findChildViewById(rootView, id);
      if (outReImage == null) {
        break missingId;
      }

      id = R.id.out_re_img_preview;
      ImageView outRePreview = ViewBindings.findChildViewById(rootView, id);
      if (outRePreview == null) {
        break missingId;
      }

      id = R.id.out_re_img_preview_card;
      MaterialCardView outRePreviewCard = ViewBindings.findChildViewById(rootView, id);
      if (outRePreviewCard == null) {
        break missingId;
      }

      id = R.id.out_re_line;
      LinearLayout outReLine = ViewBindings.findChildViewById(rootView, id);
      if (outReLine == null) {
        break missingId;
      }

      id = R.id.out_re_msg;
      TextView outReMsg = ViewBindings.findChildViewById(rootView, id);
      if (outReMsg == null) {
        break missingId;
      }

      id = R.id.out_re_username;
      TextView outReUsername = ViewBindings.findChildViewById(rootView, id);
      if (outReUsername == null) {
        break missingId;
      }

      id = R.id.out_sticker;
      ImageView outSticker = ViewBindings.findChildViewById(rootView, id);
      if (outSticker == null) {
        break missingId;
      }

      id = R.id.outUserRanksHolder;
      LinearLayout outUserRanksHolder = ViewBindings.findChildViewById(rootView, id);
      if (outUserRanksHolder == null) {
        break missingId;
      }

      id = R.id.out_username;
      TextView outUsername = ViewBindings.findChildViewById(rootView, id);
      if (outUsername == null) {
        break missingId;
      }

      id = R.id.out_verified;
      ImageView outVerified = ViewBindings.findChildViewById(rootView, id);
      if (outVerified == null) {
        break missingId;
      }

      id = R.id.outgoingAudioPlayer;
      // Same pattern for the audio player include: the found view goes to AudioPlayerBinding.bind
      // and only the resulting binding is kept.
      View audioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayer == null) {
        break missingId;
      }
      AudioPlayerBinding binding_audioPlayer = AudioPlayerBinding.bind(audioPlayer);

      id = R.id.outgoingReactions;
      // The reactions include is the last check, so reaching the constructor means all twenty
      // plain views and the three included roots were found.
      View reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }
      ReactionBarBinding binding_reactions = ReactionBarBinding.bind(reactions);

      // The root is cast to LinearLayout only here. This class has no separate container field, so
      // getRoot is the only way to reach it.
      return new OutgoingChatBoxBinding((LinearLayout) rootView, b1Line, outBox, outDate,
          outgoingCard, outgoingImage, outImage, outLocation, outMsgDetailsHolder,
          outPrivateChatIcon, outReBox, outReImage, outRePreview, outRePreviewCard, outReLine,
          outReMsg, outReUsername, outSticker, outUserRanksHolder, outUsername, outVerified,
          binding_messageTips, binding_audioPlayer, binding_reactions);
    }
    // Example: with outgoingAudioPlayer missing, id holds R.id.outgoingAudioPlayer and the message
    // ends with id/outgoingAudioPlayer. The messageTips binding built earlier is discarded along
    // with the failed call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
