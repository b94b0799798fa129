/*
 * Groups static helpers that drive views with property animators, colour state lists and drawn
 * backgrounds. Each animation starts at once and keeps no reference, so nothing cancels an earlier
 * animator on the same view. Several helpers build on one another: animateVisibility delegates to
 * animateVisibilityThen, which uses animate for its fade-in, and changeTitle chains two animate
 * calls through the end callback. Every rounded background comes from roundRect, a
 * GradientDrawable with a colour, a corner radius and an optional stroke.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.pririnex.educational.career.R;

import java.util.Locale;

/**
 * View animations and tints shared by the screens.
 */
public final class AnimUtils {
    /**
     * Order matters because ColorStateList uses the first state set that matches. Pressed is
     * checked first and the empty set catches every other state, so tintImage lists its colours in
     * the same order.
     */
    private static final int[][] PRESSED_STATES = {{android.R.attr.state_pressed}, {}};

    private AnimUtils() {
    }

    /** Fades and lifts the activity's content in. */
    public static void applyEntryAnimation(Activity activity) {
        // android.R.id.content is the frame holding the activity's layout, so the whole screen
        // moves as one.
        View content = activity.findViewById(android.R.id.content);
        content.setAlpha(0f);
        // Starts 60 pixels lower and transparent, then over 500 ms rises to 0 and reaches alpha 1.
        content.setTranslationY(60f);
        content.animate().alpha(1f).translationY(0f).setDuration(500).start();
    }

    public static void animate(View view, String property, double value, long duration) {
        animate(view, property, value, duration, null);
    }

    /** Animates a float property (alpha, rotation, translationX, ...) and runs end afterwards. */
    public static void animate(View view, String property, double value, long duration, Runnable end) {
        // The double is narrowed to float. ObjectAnimator finds a setter from the property name,
        // for example "alpha" gives setAlpha, so the name must match a float setter on the view.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, (float) value);
        animator.setDuration(duration);
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    /** Shows (visible, opaque, in place) or hides (faded and slid aside, then GONE) a view. */
    public static void animateVisibility(View view, boolean show) {
        animateVisibilityThen(view, show, null);
    }

    /**
     * end runs when the 200 ms animation finishes; when hiding, that is after the view has been
     * set to GONE.
     */
    public static void animateVisibilityThen(View view, boolean show, Runnable end) {
        if (show) {
            view.setVisibility(View.VISIBLE);
            // Alpha is reset to 0 so that showing an already visible view still replays the fade.
            // translationX is zeroed to undo the slide left by a previous hide.
            view.setAlpha(0f);
            view.setTranslationX(0f);
            animate(view, "alpha", 1, 200, end);
        } else {
            // Slides left by the view's width plus 100 px, so a 300 px wide view ends at -400 and
            // leaves fully. A view not yet laid out has width 0 and moves only 100.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -view.getWidth() - 100f);
            animator.setDuration(200);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility changes only after the slide, so the view keeps its place in the
                    // layout while it fades.
                    view.setVisibility(View.GONE);
                    if (end != null) end.run();
                }
            });
            // The fade runs on the view's ViewPropertyAnimator alongside the slide, and both last
            // 200 ms.
            view.animate().alpha(0f).setDuration(200).start();
            animator.start();
        }
    }

    /** Fades the title out, swaps its text and fades it back in. */
    public static void changeTitle(LinearLayout holder, TextView title, String text) {
        // The text is swapped at the midpoint, while the holder is fully transparent; the whole
        // cycle takes 300 ms.
        animate(holder, "alpha", 0, 150, () -> {
            title.setText(text);
            animate(holder, "alpha", 1, 150);
        });
    }

    /** A short horizontal wobble, e.g. on invalid input. */
    public static void shake(View view) {
        // Keyframes swing 25, 15 and then 6 px each way, ending at 0 so the view rests where it
        // began.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(500);
        animator.start();
    }

    public static void tintView(ImageView view, String color, String pressedColor) {
        // Color.parseColor throws IllegalArgumentException for any string it cannot read, such as
        // a hex value without its leading "#".
        tintImage(view, Color.parseColor(color), Color.parseColor(pressedColor));
    }

    public static void tintImage(ImageView view, int color, int pressedColor) {
        view.setImageTintList(new ColorStateList(PRESSED_STATES, new int[]{pressedColor, color}));
    }

    /** Tints the image from its current tint (or white) to the colour. */
    public static void tintAnimated(ImageView view, long duration, String color) {
        ColorStateList current = view.getImageTintList();
        // With no tint set, the blend starts from white; otherwise it starts from the list's
        // default colour, and any pressed colour is dropped.
        int from = current == null ? Color.WHITE : current.getDefaultColor();
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), from, Color.parseColor(color));
        animator.setDuration(duration);
        // Each frame replaces the tint with a single-colour list, so a pressed tint set by
        // tintImage does not survive.
        animator.addUpdateListener(a -> view.setImageTintList(ColorStateList.valueOf((int) a.getAnimatedValue())));
        animator.start();
    }

    public static int adjustAlpha(int color, float factor) {
        // Scales only the alpha channel, so alpha 200 with factor 0.5 becomes 100. The factor
        // should stay between 0 and 1 to keep alpha within 0 to 255.
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }

    public static void applyBackgroundColor(View view, int color) {
        // The tint colours the existing background and keeps its shape; a view with no background
        // shows nothing.
        view.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void applyHexColor(TextView view, String color) {
        view.setTextColor(Color.parseColor(color));
    }

    /** Counts the text from one number to another, written with two decimals. */
    public static void animateNumber(TextView view, float from, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(1000);
        // Locale.US fixes the decimal point, so 3.5 shows as "3.50" in any app language.
        animator.addUpdateListener(a -> view.setText(String.format(Locale.US, "%.2f", (float) a.getAnimatedValue())));
        animator.start();
    }

    public static void setRoundedBackground(View view, int color, int radius, int strokeWidth) {
        // The stroke colour is transparent, so strokeWidth only reserves an invisible border.
        view.setBackground(roundRect(color, radius, strokeWidth, Color.TRANSPARENT));
    }

    public static void setCornerBackground(View view, int color, int radius, int elevation) {
        view.setBackground(roundRect(color, radius, 0, Color.TRANSPARENT));
        // The GradientDrawable gives the view a rounded outline, so the elevation shadow follows
        // the corners.
        view.setElevation(elevation);
    }

    public static void highlightBackground(View view, int color, int radius, int strokeColor, int strokeWidth, int elevation) {
        view.setBackground(roundRect(color, radius, strokeWidth, strokeColor));
        view.setElevation(elevation);
    }

    public static void setRippleBackground(View view, int color, int rippleColor, int radius, int strokeWidth, int strokeColor) {
        // With a null mask the ripple is bounded by the rounded content, so it stays inside the
        // corners.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(rippleColor),
                roundRect(color, radius, strokeWidth, strokeColor), null));
    }

    public static void applyRipple(View view) {
        int ripple = ContextCompat.getColor(view.getContext(), R.color.colorControlHighlight);
        // Wraps whatever background the view already has. The white ColorDrawable is the mask, so
        // the ripple covers the view's full rectangle. The view is made clickable because a ripple
        // reacts only to pressed states.
        view.setBackground(new RippleDrawable(ColorStateList.valueOf(ripple), view.getBackground(), new ColorDrawable(Color.WHITE)));
        view.setClickable(true);
    }

    /** Blends the background from one colour resource to another over the duration. */
    public static void flashBackground(View view, int fromColorRes, int toColorRes, long duration, Context context) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(context, fromColorRes), ContextCompat.getColor(context, toColorRes));
        animator.setDuration(duration);
        // setBackgroundColor puts a plain colour in place of any non-colour background, so a
        // rounded shape is lost after the first frame.
        animator.addUpdateListener(a -> view.setBackgroundColor((int) a.getAnimatedValue()));
        animator.start();
    }

    public static void animateCardColor(View view, String color, long duration, int radius) {
        // The fill colour doubles as the stroke colour, and with width 0 no stroke is drawn.
        animateButtonColor(view, color, duration, color, radius, 0);
    }

    /** Fades a rounded background in to the colour, with an optional stroke. */
    public static void animateButtonColor(View view, String color, long duration, String strokeColor, int radius, int strokeWidth) {
        view.setBackground(roundRect(Color.parseColor(color), radius, strokeWidth, Color.parseColor(strokeColor)));
        // Only the new drawable's alpha moves, from 0 to 255, so the background fades in while the
        // view's content stays opaque.
        view.getBackground().setAlpha(0);
        ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> view.getBackground().setAlpha((int) a.getAnimatedValue()));
        animator.start();
    }

    /** Shows the progress bar's holder while loading and hides it once the page is complete. */
    public static void updateProgress(LinearProgressIndicator bar, LinearLayout holder, int progress) {
        bar.setProgressCompat(progress, true);
        // Progress of 100 or more hides the holder; any lower value, even 0, keeps it visible.
        holder.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    public static void setAnimation(LottieAnimationView view, int rawRes) {
        view.setAnimation(rawRes);
        view.playAnimation();
    }

    /** Lays the window out behind the status bar, for full-screen content. */
    public static void setFullscreen(Activity activity) {
        // Passing the flag as both value and mask sets only this flag and leaves the window's
        // other flags unchanged.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static int getAvatarPlaceholder() {
        return R.drawable.placeholder;
    }

    /**
     * Radius and stroke width are in pixels, and a stroke width of 0 or less adds no stroke.
     */
    private static GradientDrawable roundRect(int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
