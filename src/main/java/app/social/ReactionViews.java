/*
 * Ties each of the fourteen reaction kinds to its emoji text and drawable, and collects the
 * matching views from two generated bindings. ReactionType is the one source of emoji strings:
 * getEmojis lists them in declaration order, drawableForEmoji finds a drawable by emoji, and
 * getReactionViewMap keys the reaction bar's layout and counter pairs by those same strings.
 * getImageViews returns the popup's reaction image views in binding order, reaction1 through
 * reaction14.
 */
package app.social;

import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnex.educational.career.R;

import java.util.Map;

import app.binding.PopupChatoptionsBinding;
import app.binding.ReactionBarBinding;

public class ReactionViews {
    // Enum for reactions with emojis and corresponding drawables
    public enum ReactionType {
        /**
         * Declaration order matters, because values() and getEmojis follow it and the map and
         * popup views below are numbered in the same sequence, with THUMBSUP first and THUMBSDOWN
         * fourteenth.
         */
        THUMBSUP("👍", R.drawable.react_thumbsup),
        HEART("❤", R.drawable.react_heart),
        LAUGH("😂", R.drawable.react_laugh),
        CRYING("😢", R.drawable.react_crying),
        ANGRY("😡", R.drawable.react_angry),
        THINKING("🤔", R.drawable.react_thinking),
        FIRE("🔥", R.drawable.react_fire),
        WOW("😲", R.drawable.react_wow),
        CLAP("👏", R.drawable.react_clap),
        SKULL("💀", R.drawable.react_skull),
        EVIL("😈", R.drawable.react_evil),
        CLOWN("🤡", R.drawable.react_clown),
        CROWN("👑", R.drawable.react_crown),
        THUMBSDOWN("👎", R.drawable.react_thumbsdown);

        private final String emoji;
        private final int drawableRes;

        ReactionType(String emoji, int drawableRes) {
            this.emoji = emoji;
            this.drawableRes = drawableRes;
        }

        public String getEmoji() {
            return emoji;
        }

        /**
         * Scans every constant and calls equals on the constant's emoji, so a null argument
         * matches nothing instead of throwing; for "🔥" the scan stops at FIRE, the seventh
         * constant.
         */
        public static int drawableForEmoji(String emoji) {
            for (ReactionType reaction : ReactionType.values()) {
                if (reaction.emoji.equals(emoji)) {
                    return reaction.drawableRes;
                }
            }
            // Zero is never a valid Android resource id, so callers can test for it before loading
            // a drawable.
            return 0; // No matching reaction
        }

        public static String[] getEmojis () {
            String[] arr = new String [ReactionType.values().length];
            // Each call to values() returns a fresh array copy; the result holds fourteen strings,
            // with THUMBSUP's emoji at index 0.
            for (int i=0; i<ReactionType.values().length; i++) {
                arr[i] = ReactionType.values()[i].emoji;
            }
            return arr;
        }
    }

    // Reaction image views of the chat options popup
    public static ImageView[] getImageViews(PopupChatoptionsBinding binding) {
        // The array has a fixed length of fourteen, the same as the number of ReactionType
        // constants, and element i holds the binding field reaction(i+1).
        return new ImageView[]{
                binding.reaction1, binding.reaction2, binding.reaction3,
                binding.reaction4, binding.reaction5, binding.reaction6,
                binding.reaction7, binding.reaction8, binding.reaction9,
                binding.reaction10, binding.reaction11, binding.reaction12,
                binding.reaction13, binding.reaction14
        };
    }

    // Maps each reaction emoji to its layout and counter view
    public static Map<String, Pair<LinearLayout, TextView>> getReactionViewMap(ReactionBarBinding binding) {

        // Map.ofEntries yields an unmodifiable map and throws on duplicate keys, so two constants
        // sharing an emoji would fail here; looking up an emoji that is not in the enum returns
        // null.
        return Map.ofEntries(
                EntryUtils.entryOf(ReactionType.THUMBSUP.getEmoji(), new Pair<>(binding.reaction1Layout, binding.reaction1Counter)),
                EntryUtils.entryOf(ReactionType.HEART.getEmoji(), new Pair<>(binding.reaction2Layout, binding.reaction2Counter)),
                EntryUtils.entryOf(ReactionType.LAUGH.getEmoji(), new Pair<>(binding.reaction3Layout, binding.reaction3Counter)),
                EntryUtils.entryOf(ReactionType.CRYING.getEmoji(), new Pair<>(binding.reaction4Layout, binding.reaction4Counter)),
                EntryUtils.entryOf(ReactionType.ANGRY.getEmoji(), new Pair<>(binding.reaction5Layout, binding.reaction5Counter)),
                EntryUtils.entryOf(ReactionType.THINKING.getEmoji(), new Pair<>(binding.reaction6Layout, binding.reaction6Counter)),
                EntryUtils.entryOf(ReactionType.FIRE.getEmoji(), new Pair<>(binding.reaction7Layout, binding.reaction7Counter)),
                EntryUtils.entryOf(ReactionType.WOW.getEmoji(), new Pair<>(binding.reaction8Layout, binding.reaction8Counter)),
                EntryUtils.entryOf(ReactionType.CLAP.getEmoji(), new Pair<>(binding.reaction9Layout, binding.reaction9Counter)),
                EntryUtils.entryOf(ReactionType.SKULL.getEmoji(), new Pair<>(binding.reaction10Layout, binding.reaction10Counter)),
                EntryUtils.entryOf(ReactionType.EVIL.getEmoji(), new Pair<>(binding.reaction11Layout, binding.reaction11Counter)),
                EntryUtils.entryOf(ReactionType.CLOWN.getEmoji(), new Pair<>(binding.reaction12Layout, binding.reaction12Counter)),
                EntryUtils.entryOf(ReactionType.CROWN.getEmoji(), new Pair<>(binding.reaction13Layout, binding.reaction13Counter)),
                EntryUtils.entryOf(ReactionType.THUMBSDOWN.getEmoji(), new Pair<>(binding.reaction14Layout, binding.reaction14Counter))
        );
    }
}
