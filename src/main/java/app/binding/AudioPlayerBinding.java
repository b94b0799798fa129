/*
 * Wraps the four required child views of an already inflated audio player layout: an animation
 * view, a circular progress indicator, a time label and a play image. bind checks them one at a
 * time and throws a NullPointerException naming the first id it cannot find. Only after all four
 * are found does it cast the root to FrameLayout. The root is reached through the public
 * rootLayout field, which always holds the same object as the private rootView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.pririnex.educational.career.R;

/**
 * View binding for the audio player layout. Its root FrameLayout is also exposed publicly as
 * {@link #rootLayout}.
 */
public final class AudioPlayerBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final LottieAnimationView audioAnimation;

    @NonNull
    public final CircularProgressIndicator audioProgressBar;

    @NonNull
    public final TextView audioTime;

    @NonNull
    public final ImageView playAudio;

    /**
     * Parameter order differs from field order: rootView comes first and rootLayout last. bind
     * passes the same FrameLayout for both.
     */
    private AudioPlayerBinding(@NonNull FrameLayout rootView,
                               @NonNull LottieAnimationView audioAnimation,
                               @NonNull CircularProgressIndicator audioProgressBar,
                               @NonNull TextView audioTime,
                               @NonNull ImageView playAudio,
                               @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.audioAnimation = audioAnimation;
        this.audioProgressBar = audioProgressBar;
        this.audioTime = audioTime;
        this.playAudio = playAudio;
    }

    /**
     * Binds an already inflated audio player view.
     */
    @NonNull
    public static AudioPlayerBinding bind(@NonNull View rootView) {
        // Each lookup throws as soon as it fails, with its own id, so a missing view stops the
        // later lookups.
        LottieAnimationView audioAnimation = ViewBindings.findChildViewById(rootView, R.id.audioAnimation);
        if (audioAnimation == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.audioAnimation));
        }

        // Same check as above. The resource name is built only on the failure path, so a
        // successful bind never touches Resources.
        CircularProgressIndicator audioProgressBar = ViewBindings.findChildViewById(rootView, R.id.audioProgressBar);
        if (audioProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.audioProgressBar));
        }

        TextView audioTime = ViewBindings.findChildViewById(rootView, R.id.audioTime);
        if (audioTime == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.audioTime));
        }

        ImageView playAudio = ViewBindings.findChildViewById(rootView, R.id.playAudio);
        if (playAudio == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.playAudio));
        }

        // The root view itself serves both as the root and as rootLayout.
        FrameLayout rootLayout = (FrameLayout) rootView;
        // The cast runs only after all four lookups succeed. A root that is not a FrameLayout
        // therefore fails with ClassCastException, not with a missing-view message.
        return new AudioPlayerBinding(rootLayout, audioAnimation, audioProgressBar, audioTime, playAudio, rootLayout);
    }
}
