/*
 * Lets a transition read and replace a view's drawable through a small adapter.
 */
package transition;

import android.graphics.drawable.Drawable;

public interface Transition<R> {

    interface ViewAdapter {
        void setDrawable(Drawable drawable);
        Drawable getCurrentDrawable();
    }

    boolean transition(R drawable, ViewAdapter adapter);
}
