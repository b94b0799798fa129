/*
 * Replaces the view's drawable with a TransitionDrawable that runs from the current drawable to
 * the new one over the set duration. When the view has no drawable yet, a transparent one stands
 * in as the first layer.
 */
package transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition<Drawable> {
    private final int duration;
    private final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean transition(Drawable drawable, ViewAdapter adapter) {
        Drawable currentDrawable = adapter.getCurrentDrawable();
        Drawable fromDrawable = currentDrawable == null ? new ColorDrawable(Color.TRANSPARENT) : currentDrawable;
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] { fromDrawable, drawable });
        // With the flag on, the first layer fades out while the second fades in; with it off, the
        // new layer is drawn over the still-opaque old one.
        transitionDrawable.setCrossFadeEnabled(this.crossFade);
        transitionDrawable.startTransition(this.duration);
        adapter.setDrawable(transitionDrawable);
        // Returns true because the drawable was set here through the adapter.
        return true;
    }
}
