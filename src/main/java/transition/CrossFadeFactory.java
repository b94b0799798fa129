/*
 * Builds drawable transitions for image loads. Results from Glide's memory cache get the shared
 * no-op transition, and any other source gets a cross-fade. The cross-fade transition is created
 * on first use and then reused for later loads. The Builder sets the duration (300 by default) and
 * the cross-fade flag (off by default).
 */
package transition;

import android.graphics.drawable.Drawable;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
    private final int duration;
    private final boolean crossFade;
    private CrossFadeTransition transition;

    protected CrossFadeFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    public static class Builder {
        private final int duration;
        private boolean crossFade = false;

        public Builder() {
            this(300);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public CrossFadeFactory build() {
            return new CrossFadeFactory(duration, crossFade);
        }

        public Builder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }
    }

    private Transition<Drawable> getTransition() {
        if (transition == null) {
            transition = new CrossFadeTransition(duration, crossFade);
        }
        return transition;
    }

    @Override
    public Transition<Drawable> build(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        return dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE ? NoTransition.getNoTransition() : getTransition();
    }
}
