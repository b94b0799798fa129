/*
 * Binds the incoming chat box layout: twenty views looked up directly, plus three included
 * sub-layouts that each become their own binding object. inflate creates view_chat_box_incoming
 * without attaching, adds it to the parent only if asked, and calls bind. bind walks the ids in a
 * fixed order inside a labeled block, storing each id before its lookup so the single throw after
 * the block names the first one missing. For each included sub-layout it first finds the include's
 * view by id, then hands that view to the sub-binding's bind. Nothing catches an exception from
 * those calls, so it propagates out of this bind unchanged.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pririnex.educational.career.R;

/**
 * View binding for the incoming chat box layout, including the bindings of its
 * audio player, reactions and message tips sub-layouts.
 */
public final class IncomingChatBoxBinding {
    /**
     * Private root, returned by getRoot. bind casts it to LinearLayout only after every lookup
     * succeeds.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Field names are camelCase forms of the resource ids. The ids mix snake_case, such as
     * a1_line, with camelCase, such as inPrivateChatIcon, so bind must use each id's own spelling.
     */
    @NonNull
    public final TextView a1Line;

    @NonNull
    public final LinearLayout inBox;

    @NonNull
    public final MaterialCardView inComingCard;

    @NonNull
    public final ImageView inComingImg;

    @NonNull
    public final TextView inDate;

    @NonNull
    public final ShapeableImageView inImg;

    @NonNull
    public final TextView inLocation;

    @NonNull
    public final RelativeLayout inMsgDetailsHolder;

    @NonNull
    public final ImageView inPrivateChatIcon;

    /**
     * Like every view here, the in_re views are required. bind checks only that each id is
     * present, never its visibility.
     */
    @NonNull
    public final LinearLayout inReBox;

    @NonNull
    public final ShapeableImageView inReImg;

    @NonNull
    public final ImageView inReImgPreview;

    @NonNull
    public final MaterialCardView inReImgPreviewCard;

    @NonNull
    public final LinearLayout inReLine;

    @NonNull
    public final TextView inReMsg;

    @NonNull
    public final TextView inReUsername;

    @NonNull
    public final ImageView inSticker;

    @NonNull
    public final LinearLayout inUserRanksHolder;

    @NonNull
    public final TextView inUsername;

    @NonNull
    public final ImageView inVerified;

    /**
     * Holds the binding of the included audio player, not a View. Its root is reachable as
     * incomingAudioPlayer.rootLayout.
     */
    @NonNull
    public final AudioPlayerBinding incomingAudioPlayer;

    /**
     * Nested binding built by ReactionBarBinding.bind from the view found under
     * R.id.incomingReactions.
     */
    @NonNull
    public final ReactionBarBinding incomingReactions;

    /**
     * Nested binding built by AdditionalInformationBinding.bind from the view found under
     * R.id.messageTips.
     */
    @NonNull
    public final AdditionalInformationBinding messageTips;

    /**
     * Parameters follow bind's lookup order, with the three nested bindings last. Several
     * neighbours share a type, so swapped arguments would compile but bind the wrong views.
     */
    private IncomingChatBoxBinding(@NonNull LinearLayout rootView,
                                   @NonNull TextView a1Line,
                                   @NonNull LinearLayout inBox,
                                   @NonNull MaterialCardView inComingCard,
                                   @NonNull ImageView inComingImg,
                                   @NonNull TextView inDate,
                                   @NonNull ShapeableImageView inImg,
                                   @NonNull TextView inLocation,
                                   @NonNull RelativeLayout inMsgDetailsHolder,
                                   @NonNull ImageView inPrivateChatIcon,
                                   @NonNull LinearLayout inReBox,
                                   @NonNull ShapeableImageView inReImg,
                                   @NonNull ImageView inReImgPreview,
                                   @NonNull MaterialCardView inReImgPreviewCard,
                                   @NonNull LinearLayout inReLine,
                                   @NonNull TextView inReMsg,
                                   @NonNull TextView inReUsername,
                                   @NonNull ImageView inSticker,
                                   @NonNull LinearLayout inUserRanksHolder,
                                   @NonNull TextView inUsername,
                                   @NonNull ImageView inVerified,
                                   @NonNull AudioPlayerBinding incomingAudioPlayer,
                                   @NonNull ReactionBarBinding incomingReactions,
                                   @NonNull AdditionalInformationBinding messageTips) {
        this.rootView = rootView;
        this.a1Line = a1Line;
        this.inBox = inBox;
        this.inComingCard = inComingCard;
        this.inComingImg = inComingImg;
        this.inDate = inDate;
        this.inImg = inImg;
        this.inLocation = inLocation;
        this.inMsgDetailsHolder = inMsgDetailsHolder;
        this.inPrivateChatIcon = inPrivateChatIcon;
        this.inReBox = inReBox;
        this.inReImg = inReImg;
        this.inReImgPreview = inReImgPreview;
        this.inReImgPreviewCard = inReImgPreviewCard;
        this.inReLine = inReLine;
        this.inReMsg = inReMsg;
        this.inReUsername = inReUsername;
        this.inSticker = inSticker;
        this.inUserRanksHolder = inUserRanksHolder;
        this.inUsername = inUsername;
        this.inVerified = inVerified;
        this.incomingAudioPlayer = incomingAudioPlayer;
        this.incomingReactions = incomingReactions;
        this.messageTips = messageTips;
    }

    /**
     * attachToParent true requires a non-null parent, because addView is called on it with no
     * check.
     */
    @NonNull
    public static IncomingChatBoxBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root itself. The parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.view_chat_box_incoming, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a failed bind leaves the root already attached
        // to the parent.
        return bind(root);
    }

    /**
     * Works on any inflated view, not only one from inflate, as long as it is a LinearLayout
     * holding all twenty direct ids and the three include ids.
     */
    @NonNull
    public static IncomingChatBoxBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the throw after the labeled block reports the
        // lookup that failed.
        int id;
        // A failed lookup leaves through break missingId. The block ends in a return, so the throw
        // below is reached only by a break.
        missingId: {
        // Lookups run in constructor order. When several ids are absent, only the first in this
        // order is reported.
        id = R.id.a1_line;
        TextView a1Line = ViewBindings.findChildViewById(rootView, id);
        if (a1Line == null) break missingId;
        id = R.id.in_box;
        LinearLayout inBox = ViewBindings.findChildViewById(rootView, id);
        if (inBox == null) break missingId;
        id = R.id.in_coming_card;
        MaterialCardView inComingCard = ViewBindings.findChildViewById(rootView, id);
        if (inComingCard == null) break missingId;
        id = R.id.in_coming_img;
        ImageView inComingImg = ViewBindings.findChildViewById(rootView, id);
        if (inComingImg == null) break missingId;
        id = R.id.in_date;
        TextView inDate = ViewBindings.findChildViewById(rootView, id);
        if (inDate == null) break missingId;
        id = R.id.in_img;
        ShapeableImageView inImg = ViewBindings.findChildViewById(rootView, id);
        if (inImg == null) break missingId;
        id = R.id.in_location;
        TextView inLocation = ViewBindings.findChildViewById(rootView, id);
        if (inLocation == null) break missingId;
        id = R.id.in_msg_details_holder;
        RelativeLayout inMsgDetailsHolder = ViewBindings.findChildViewById(rootView, id);
        if (inMsgDetailsHolder == null) break missingId;
        id = R.id.inPrivateChatIcon;
        ImageView inPrivateChatIcon = ViewBindings.findChildViewById(rootView, id);
        if (inPrivateChatIcon == null) break missingId;
        id = R.id.in_re_box;
        LinearLayout inReBox = ViewBindings.findChildViewById(rootView, id);
        if (inReBox == null) break missingId;
        id = R.id.in_re_img;
        ShapeableImageView inReImg = ViewBindings.findChildViewById(rootView, id);
        if (inReImg == null) break missingId;
        id = R.id.in_re_img_preview;
        ImageView inReImgPreview = ViewBindings.findChildViewById(rootView, id);
        if (inReImgPreview == null) break missingId;
        id = R.id.in_re_img_preview_card;
        MaterialCardView inReImgPreviewCard = ViewBindings.findChildViewById(rootView, id);
        if (inReImgPreviewCard == null) break missingId;
        id = R.id.in_re_line;
        LinearLayout inReLine = ViewBindings.findChildViewById(rootView, id);
        if (inReLine == null) break missingId;
        id = R.id.in_re_msg;
        TextView inReMsg = ViewBindings.findChildViewById(rootView, id);
        if (inReMsg == null) break missingId;
        id = R.id.in_re_username;
        TextView inReUsername = ViewBindings.findChildViewById(rootView, id);
        if (inReUsername == null) break missingId;
        id = R.id.in_sticker;
        ImageView inSticker = ViewBindings.findChildViewById(rootView, id);
        if (inSticker == null) break missingId;
        id = R.id.inUserRanksHolder;
        LinearLayout inUserRanksHolder = ViewBindings.findChildViewById(rootView, id);
        if (inUserRanksHolder == null) break missingId;
        id = R.id.in_username;
        TextView inUsername = ViewBindings.findChildViewById(rootView, id);
        if (inUsername == null) break missingId;
        id = R.id.in_verified;
        ImageView inVerified = ViewBindings.findChildViewById(rootView, id);
        if (inVerified == null) break missingId;
        // Included sub-layouts are bound as nested binding objects.
        id = R.id.incomingAudioPlayer;
        // The include is first found as a plain View. Null here means the include itself is
        // absent, and the message then names R.id.incomingAudioPlayer.
        View incomingAudioPlayerView = ViewBindings.findChildViewById(rootView, id);
        if (incomingAudioPlayerView == null) break missingId;
        // AudioPlayerBinding.bind throws its own NullPointerException naming its child id, or a
        // ClassCastException if this view is not a FrameLayout. Either exception escapes directly,
        // without going through the missingId block.
        AudioPlayerBinding incomingAudioPlayer = AudioPlayerBinding.bind(incomingAudioPlayerView);
        id = R.id.incomingReactions;
        View incomingReactionsView = ViewBindings.findChildViewById(rootView, id);
        if (incomingReactionsView == null) break missingId;
        // The include view must be found before delegating. Any exception from
        // ReactionBarBinding.bind propagates unchanged, because this method catches nothing.
        ReactionBarBinding incomingReactions = ReactionBarBinding.bind(incomingReactionsView);
        id = R.id.messageTips;
        View messageTipsView = ViewBindings.findChildViewById(rootView, id);
        if (messageTipsView == null) break missingId;
        // Last lookup. After it the constructor receives only non-null values.
        AdditionalInformationBinding messageTips = AdditionalInformationBinding.bind(messageTipsView);
        // Reached only after every lookup and all three nested binds succeeded. The cast then
        // requires the root to be a LinearLayout.
        return new IncomingChatBoxBinding((LinearLayout) rootView,
                a1Line,
                inBox,
                inComingCard,
                inComingImg,
                inDate,
                inImg,
                inLocation,
                inMsgDetailsHolder,
                inPrivateChatIcon,
                inReBox,
                inReImg,
                inReImgPreview,
                inReImgPreviewCard,
                inReLine,
                inReMsg,
                inReUsername,
                inSticker,
                inUserRanksHolder,
                inUsername,
                inVerified,
                incomingAudioPlayer,
                incomingReactions,
                messageTips);
        }
        // Names the failed id by its package-qualified resource name rather than as a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
