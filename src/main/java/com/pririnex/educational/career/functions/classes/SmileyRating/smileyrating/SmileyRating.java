package com.pririnex.educational.career.functions.classes.SmileyRating.smileyrating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The rate-the-app dialog's rating control: five steps, one whole star per step.
 */
public class SmileyRating extends RatingBar {

    public SmileyRating(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor when the control is declared in XML.
     */
    public SmileyRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
