package com.pririnex.educational.career.functions.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView inside a horizontal pager. While a finger is on the page the pager must leave the
 * gesture to the page (state false); when the finger lifts, the gesture is cancelled, or the page
 * cannot scroll further sideways (horizontal over-scroll clamp), the pager may take touch input
 * again (state true). Each change of that state goes to the listener.
 */
public class CustomWebView extends WebView {

    /** Receives whether the surrounding pager may take touch input. */
    public interface UserInputStateListener {
        void onUserInputStateChanged(boolean enabled);
    }

    /**
     * Null until set. While it is null, notifyUserInputState does nothing.
     */
    private UserInputStateListener userInputStateListener;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInputStateListener(UserInputStateListener listener) {
        userInputStateListener = listener;
    }

    private void notifyUserInputState(boolean enabled) {
        if (userInputStateListener != null) {
            userInputStateListener.onUserInputStateChanged(enabled);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Uses the masked action, so extra fingers (POINTER_DOWN/UP) leave the state as it is.
        // Only the first finger down and the last finger up change it.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                notifyUserInputState(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                notifyUserInputState(true);
                break;
        }
        // The state is only reported here. The event still reaches the WebView, and its result is
        // returned unchanged.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The page hit its left or right scroll edge, so the pager may take the gesture even while
        // the finger is down. This can send true many times during one drag.
        if (clampedX) {
            notifyUserInputState(true);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
