/*
 * Wraps an already inflated chat input layout, whose root must be a RelativeLayout, in an object
 * that exposes its twenty-seven child views as final fields. The static bind method is the only
 * way to build an instance. It looks up each child by resource id in a fixed order and throws at
 * the first one that is absent. Otherwise it passes every found view, plus the root, to the
 * private constructor. The caller must obtain the view tree first and hand its root to bind;
 * instances hold no other state, and the field references never change after construction.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.pririnex.educational.career.R;

/**
 * Binding class for the chat screen layout.
 * This class provides direct access to the chat input, reply, recording and sticker views
 * without needing findViewById calls.
 */
public final class ChatInputBinding {

    /**
     * The view passed to bind, cast to RelativeLayout, kept private and reached only through
     * getRoot.
     */
    private final RelativeLayout rootView;

    public final FloatingActionButton scrollDownButton;

    public final ImageView sendButton;

    public final ImageView cancelRecordButton;

    public final LinearLayout chatBox;

    public final TextView chatDisabledText;

    /**
     * Typed as plain View, so the layout may place any widget under the chatline id without this
     * field's type changing.
     */
    public final View chatLine;

    public final ImageView closeReplyView;

    public final TextView countdownTimer;

    public final LinearLayout countdownView;

    public final EditText messageInput;

    public final ImageView micRecordingIcon;

    public final LinearLayout inputButtonsHolder;

    public final LinearLayout inputMsgHolder;

    public final RecyclerView mentionRecycler;

    public final LinearLayout mentionsHolder;

    public final ImageView pickImageButton;

    public final ImageView pickStickerButton;

    public final ImageView pickedImagePreview;

    public final MaterialCardView pickedImagePreviewCard;

    public final ShapeableImageView replyImage;

    public final TextView replyMessage;

    public final TextView replyTitle;

    public final LinearLayout recordingView;

    public final LinearLayout replyView;

    public final MaterialCardView stickersHolder;

    public final RecyclerView stickersRecycler;

    public final TextView recordingTimer;

    /**
     * Private, so bind is the only creator. Seven parameters are ImageView, seven are LinearLayout
     * and five are TextView. Swapping two same-typed arguments in the call at the end of bind
     * still compiles but wires the wrong view into a field, so that call must follow this
     * parameter order exactly.
     */
    private ChatInputBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                             @androidx.annotation.NonNull FloatingActionButton scrollDownButton,
                             @androidx.annotation.NonNull ImageView sendButton,
                             @androidx.annotation.NonNull ImageView cancelRecordButton,
                             @androidx.annotation.NonNull LinearLayout chatBox,
                             @androidx.annotation.NonNull TextView chatDisabledText,
                             @androidx.annotation.NonNull View chatLine,
                             @androidx.annotation.NonNull ImageView closeReplyView,
                             @androidx.annotation.NonNull TextView countdownTimer,
                             @androidx.annotation.NonNull LinearLayout countdownView,
                             @androidx.annotation.NonNull EditText messageInput,
                             @androidx.annotation.NonNull ImageView micRecordingIcon,
                             @androidx.annotation.NonNull LinearLayout inputButtonsHolder,
                             @androidx.annotation.NonNull LinearLayout inputMsgHolder,
                             @androidx.annotation.NonNull RecyclerView mentionRecycler,
                             @androidx.annotation.NonNull LinearLayout mentionsHolder,
                             @androidx.annotation.NonNull ImageView pickImageButton,
                             @androidx.annotation.NonNull ImageView pickStickerButton,
                             @androidx.annotation.NonNull ImageView pickedImagePreview,
                             @androidx.annotation.NonNull MaterialCardView pickedImagePreviewCard,
                             @androidx.annotation.NonNull ShapeableImageView replyImage,
                             @androidx.annotation.NonNull TextView replyMessage,
                             @androidx.annotation.NonNull TextView replyTitle,
                             @androidx.annotation.NonNull LinearLayout recordingView,
                             @androidx.annotation.NonNull LinearLayout replyView,
                             @androidx.annotation.NonNull MaterialCardView stickersHolder,
                             @androidx.annotation.NonNull RecyclerView stickersRecycler,
                             @androidx.annotation.NonNull TextView recordingTimer) {
        // Plain reference assignments; no view is modified, so construction has no effect on the
        // layout itself.
        this.rootView = rootView;
        this.scrollDownButton = scrollDownButton;
        this.sendButton = sendButton;
        this.cancelRecordButton = cancelRecordButton;
        this.chatBox = chatBox;
        this.chatDisabledText = chatDisabledText;
        this.chatLine = chatLine;
        this.closeReplyView = closeReplyView;
        this.countdownTimer = countdownTimer;
        this.countdownView = countdownView;
        this.messageInput = messageInput;
        this.micRecordingIcon = micRecordingIcon;
        this.inputButtonsHolder = inputButtonsHolder;
        this.inputMsgHolder = inputMsgHolder;
        this.mentionRecycler = mentionRecycler;
        this.mentionsHolder = mentionsHolder;
        this.pickImageButton = pickImageButton;
        this.pickStickerButton = pickStickerButton;
        this.pickedImagePreview = pickedImagePreview;
        this.pickedImagePreviewCard = pickedImagePreviewCard;
        this.replyImage = replyImage;
        this.replyMessage = replyMessage;
        this.replyTitle = replyTitle;
        this.recordingView = recordingView;
        this.replyView = replyView;
        this.stickersHolder = stickersHolder;
        this.stickersRecycler = stickersRecycler;
        this.recordingTimer = recordingTimer;
    }

    /**
     * Returns the same RelativeLayout instance that was passed to bind.
     */
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Bind the layout with the provided view.
     *
     * @param view The view to bind to.
     * @return A new ChatInputBinding instance.
     */
    @androidx.annotation.NonNull
    public static ChatInputBinding bind(@androidx.annotation.NonNull View view) {
        // Breaks out with the ID of the first required view that is missing.
        int id;
        // Labeled block: each failed lookup breaks out of it and skips the return. Control reaches
        // the code after the block only when some required view is absent, while finding all views
        // returns from inside the block.
        missingId: {
            // id is overwritten before every lookup, so at the moment of a break it still holds
            // the id of the view that was not found. The remaining lookups are never tried, so
            // only the first absent view is reported.
            id = R.id.btnScrollDown;
            // findChildViewById searches the tree below view for a matching id and yields null
            // when there is none. The result is assigned straight to the declared type, so a view
            // of another type under this id throws ClassCastException instead of taking the break.
            FloatingActionButton scrollDownButton = ViewBindings.findChildViewById(view, id);
            if (scrollDownButton == null) {
                break missingId;
            }

            // Field names do not follow the layout ids: btnSend becomes sendButton, re_img becomes
            // replyImage and et_input_message becomes messageInput. Match fields to the XML
            // through these R.id constants, not by name.
            id = R.id.btnSend;
            ImageView sendButton = ViewBindings.findChildViewById(view, id);
            if (sendButton == null) {
                break missingId;
            }

            id = R.id.cancelRecordBtn;
            ImageView cancelRecordButton = ViewBindings.findChildViewById(view, id);
            if (cancelRecordButton == null) {
                break missingId;
            }

            id = R.id.chatBox;
            LinearLayout chatBox = ViewBindings.findChildViewById(view, id);
            if (chatBox == null) {
                break missingId;
            }

            id = R.id.chatDisabledText;
            TextView chatDisabledText = ViewBindings.findChildViewById(view, id);
            if (chatDisabledText == null) {
                break missingId;
            }

            id = R.id.chatline;
            View chatLine = ViewBindings.findChildViewById(view, id);
            if (chatLine == null) {
                break missingId;
            }

            id = R.id.closeReplyView;
            ImageView closeReplyView = ViewBindings.findChildViewById(view, id);
            if (closeReplyView == null) {
                break missingId;
            }

            id = R.id.countdownTimer;
            TextView countdownTimer = ViewBindings.findChildViewById(view, id);
            if (countdownTimer == null) {
                break missingId;
            }

            id = R.id.countdownView;
            LinearLayout countdownView = ViewBindings.findChildViewById(view, id);
            if (countdownView == null) {
                break missingId;
            }

            id = R.id.et_input_message;
            EditText messageInput = ViewBindings.findChildViewById(view, id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.ic_mic_recording;
            ImageView micRecordingIcon = ViewBindings.findChildViewById(view, id);
            if (micRecordingIcon == null) {
                break missingId;
            }

            id = R.id.inputButtonsHolder;
            LinearLayout inputButtonsHolder = ViewBindings.findChildViewById(view, id);
            if (inputButtonsHolder == null) {
                break missingId;
            }

            id = R.id.input_msg_holder;
            LinearLayout inputMsgHolder = ViewBindings.findChildViewById(view, id);
            if (inputMsgHolder == null) {
                break missingId;
            }

            id = R.id.mentionRecycler;
            // RecyclerView lookups follow the same rule; the view is returned as found, with no
            // adapter or layout manager set here.
            RecyclerView mentionRecycler = ViewBindings.findChildViewById(view, id);
            if (mentionRecycler == null) {
                break missingId;
            }

            id = R.id.mentions_holder;
            LinearLayout mentionsHolder = ViewBindings.findChildViewById(view, id);
            if (mentionsHolder == null) {
                break missingId;
            }

            id = R.id.pickImage;
            ImageView pickImageButton = ViewBindings.findChildViewById(view, id);
            if (pickImageButton == null) {
                break missingId;
            }

            id = R.id.pickSticker;
            ImageView pickStickerButton = ViewBindings.findChildViewById(view, id);
            if (pickStickerButton == null) {
                break missingId;
            }

            id = R.id.picked_img_preview;
            ImageView pickedImagePreview = ViewBindings.findChildViewById(view, id);
            if (pickedImagePreview == null) {
                break missingId;
            }

            id = R.id.picked_img_preview_card;
            MaterialCardView pickedImagePreviewCard = ViewBindings.findChildViewById(view, id);
            if (pickedImagePreviewCard == null) {
                break missingId;
            }

            id = R.id.re_img;
            ShapeableImageView replyImage = ViewBindings.findChildViewById(view, id);
            if (replyImage == null) {
                break missingId;
            }

            id = R.id.re_message;
            TextView replyMessage = ViewBindings.findChildViewById(view, id);
            if (replyMessage == null) {
                break missingId;
            }

            id = R.id.re_title;
            TextView replyTitle = ViewBindings.findChildViewById(view, id);
            if (replyTitle == null) {
                break missingId;
            }

            id = R.id.recordingView;
            LinearLayout recordingView = ViewBindings.findChildViewById(view, id);
            if (recordingView == null) {
                break missingId;
            }

            id = R.id.replyView;
            LinearLayout replyView = ViewBindings.findChildViewById(view, id);
            if (replyView == null) {
                break missingId;
            }

            id = R.id.stickersHolder;
            MaterialCardView stickersHolder = ViewBindings.findChildViewById(view, id);
            if (stickersHolder == null) {
                break missingId;
            }

            id = R.id.stickersRecycler;
            RecyclerView stickersRecycler = ViewBindings.findChildViewById(view, id);
            if (stickersRecycler == null) {
                break missingId;
            }

            // Last lookup in the chain. A new required view needs its own step before the return,
            // plus a matching constructor parameter and field.
            id = R.id.tv_recording_timer;
            TextView recordingTimer = ViewBindings.findChildViewById(view, id);
            if (recordingTimer == null) {
                break missingId;
            }

            // Reached only when all twenty-seven lookups succeed. The root cast comes last, so a
            // root that is not a RelativeLayout passes every lookup and then fails here with
            // ClassCastException rather than with the missing-view error below.
            return new ChatInputBinding((RelativeLayout) view, scrollDownButton, sendButton,
                    cancelRecordButton, chatBox, chatDisabledText, chatLine, closeReplyView,
                    countdownTimer, countdownView, messageInput, micRecordingIcon, inputButtonsHolder,
                    inputMsgHolder, mentionRecycler, mentionsHolder, pickImageButton,
                    pickStickerButton, pickedImagePreview, pickedImagePreviewCard, replyImage,
                    replyMessage, replyTitle, recordingView, replyView, stickersHolder,
                    stickersRecycler, recordingTimer);
        }
        // Reached only through a break, with id naming the first missing view. getResourceName
        // gives the full package:type/entry form, so a missing send button yields a name ending in
        // id/btnSend.
        String missingId = view.getResources().getResourceName(id);
        // Signals the absent view with NullPointerException rather than returning null. Every
        // instance bind returns therefore has all fields non-null, matching the NonNull
        // annotations.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
