package app.styleable;

import com.pririnex.educational.career.R;

/**
 * Attribute arrays of the app's custom views, as declared in res/values/attrs.xml.
 */
public final class StyleableAttrs {

    /**
     * Indices: 0 dotColor, 1 dotCount, 2 dotMargin, 3 dotRadius, 4 progress, 5 progressRadius,
     * 6/8/10/12 segment1..4Color, 7/9/11/13 segment1..4Ratio, 14 segmentGap, 15 strokeThickness
     * (the arcs' stroke width).
     */
    public static final int[] HalfCurvedProgressBar = R.styleable.HalfCurvedProgressBar;

    private StyleableAttrs() {
    }
}
