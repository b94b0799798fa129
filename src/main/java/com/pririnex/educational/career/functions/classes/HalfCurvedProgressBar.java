/*
 * Draws a semicircular gauge over the top half of a square view. The gauge has four coloured arc
 * segments with gaps between them, a row of dots on an inner arc, and a round marker whose place
 * and colour follow a progress value from 0 to 100. init reads sizes, colours and ratios from XML
 * attributes, onMeasure makes the view square, and onDraw paints the arcs, then the marker, then
 * the dots. updateProgress animates towards a target through setProgress, which clamps the value
 * and invalidates the area the marker crosses.
 */
package com.pririnex.educational.career.functions.classes;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.pririnex.educational.career.R;

public class HalfCurvedProgressBar extends View {

    private float strokeWidth, radius;

    private int colorSegment1, colorSegment2, colorSegment3, colorSegment4;
    private Paint paint, dotPaint;
    private float gapWidth;
    private float ratio1, ratio2, ratio3, ratio4;
    private int dotColor;
    private float dotRadius;
    private int dotCount;
    private float dotMargin;
    private int currentColor;
    private int progress = 0;

    public HalfCurvedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);

        if (attrs == null) {
            strokeWidth = 15f;
            gapWidth = 5f;
            radius = 20f;
            dotColor = Color.GRAY;
            dotRadius = 10f;
            dotCount = 50;
            dotMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics());
            currentColor = Color.RED;
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HalfCurvedProgressBar);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // getDimension returns pixels, so the 15, 5 and 20 fallbacks are raw pixels, while the dot
        // margin falls back to 10 dp converted by display density.
        strokeWidth = a.getDimension(R.styleable.HalfCurvedProgressBar_strokeThickness, 15f);
        colorSegment1 = a.getColor(R.styleable.HalfCurvedProgressBar_segment1Color, Color.RED);
        colorSegment2 = a.getColor(R.styleable.HalfCurvedProgressBar_segment2Color, Color.YELLOW);
        colorSegment3 = a.getColor(R.styleable.HalfCurvedProgressBar_segment3Color, Color.BLUE);
        colorSegment4 = a.getColor(R.styleable.HalfCurvedProgressBar_segment4Color, Color.GREEN);
        gapWidth = a.getDimension(R.styleable.HalfCurvedProgressBar_segmentGap, 5f);
        radius = a.getDimension(R.styleable.HalfCurvedProgressBar_progressRadius, 20f);

        // Ratio 1 is a share of the half circle, ratios 2 to 4 are shares of what is left, so
        // their defaults sum to one.
        ratio1 = a.getFloat(R.styleable.HalfCurvedProgressBar_segment1Ratio, 0.5f);
        ratio2 = a.getFloat(R.styleable.HalfCurvedProgressBar_segment2Ratio, 0.4f);
        ratio3 = a.getFloat(R.styleable.HalfCurvedProgressBar_segment3Ratio, 0.4f);
        ratio4 = a.getFloat(R.styleable.HalfCurvedProgressBar_segment4Ratio, 0.2f);

        dotColor = a.getColor(R.styleable.HalfCurvedProgressBar_dotColor, Color.GRAY);
        dotRadius = a.getDimension(R.styleable.HalfCurvedProgressBar_dotRadius, 10f);
        dotCount = a.getInteger(R.styleable.HalfCurvedProgressBar_dotCount, 50);
        dotMargin = a.getDimension(R.styleable.HalfCurvedProgressBar_dotMargin, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        currentColor = colorSegment1;

        a.recycle();
    }

    private void drawArc(Canvas canvas, int color, float startAngle, float sweepAngle) {
        // Insetting the bounds by radius plus stroke keeps the doubled stroke and the marker
        // inside the view. Subtracting 180 makes a start of 0 the left end, from which positive
        // sweeps run clockwise over the top.
        RectF arcBounds = new RectF(radius + strokeWidth, radius + strokeWidth, getWidth() - radius - strokeWidth, getHeight() - radius - strokeWidth);
        paint.setColor(color);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth * 2f);
        canvas.drawArc(arcBounds, startAngle - 180f, sweepAngle, false, paint);
    }

    private void drawDots(Canvas canvas) {
        dotPaint.setColor(dotColor);
        // Dots lie on a circle inset by stroke, dot radius and margin, at angles from 0 to -180 in
        // dotCount - 1 steps, so 50 dots are 180/49 ≈ 3.67° apart. Negative angles fall above the
        // centre because screen y grows downward.
        float arcRadius = (getWidth() - (2 * (strokeWidth + dotRadius + dotMargin))) / 2f;
        for (int i = 0; i < dotCount; i++) {
            float angle = -180f * i / (dotCount - 1);
            float cx = getWidth() / 2f + arcRadius * (float) Math.cos(Math.toRadians(angle));
            float cy = getHeight() / 2f + arcRadius * (float) Math.sin(Math.toRadians(angle));
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }

    private void drawProgressDot(Canvas canvas) {
        // Progress 0 gives 180°, the left end; 50 gives 90°, the top; and 100 gives 0°, the right
        // end. The radius matches the arcs' centre line, so the marker rides on the segments.
        float progressAngle = (100 - progress) / 100f * 180f;
        float arcRadius = (getWidth() - 2 * (strokeWidth + (radius))) / 2f;
        float cx = getWidth() / 2f + arcRadius * (float) Math.cos(Math.toRadians(-progressAngle));
        float cy = getHeight() / 2f + arcRadius * (float) Math.sin(Math.toRadians(-progressAngle));

        // the dot's colour follows fixed angle bands, measured from the right end of the arc
        if (progressAngle <= 24f) {
            paint.setColor(colorSegment4);
        }
        else if (progressAngle <= 55f) {
            paint.setColor(colorSegment3);
        }
        else if (progressAngle <= 90f) {
            paint.setColor(colorSegment2);
        }
        else {
            paint.setColor(colorSegment1);
        }

        // The marker uses the shared paint, so it keeps the style and the doubled stroke width
        // left by the last drawArc.
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Turns the gap length into degrees using the view width: a gapWidth of 5 on a 200-wide
        // view gives 5 / π / 200 × 180 ≈ 1.43°.
        float gap = gapWidth / (float) Math.PI / getWidth() * 180;
        // With the default ratios and that gap, segment 1 sweeps 88.57° from 0. The remaining
        // 87.14° gives sweeps of 34.85°, 34.85° and 17.43°, starting at 90°, 126.28° and 162.57°,
        // so segment 4 ends at 180°.
        drawArc(canvas, colorSegment1, 0, 180 * ratio1 - gap);
        // the rest of the half circle is split between the other segments by their ratios
        float remaining = (1 - ratio1) * 180 - 2 * gap;
        float sweep2 = ratio2 * remaining;
        float sweep3 = ratio3 * remaining;
        float sweep4 = remaining * ratio4;
        drawArc(canvas, colorSegment2, 180 * ratio1, sweep2);
        drawArc(canvas, colorSegment3, 180 * ratio1 + sweep2 + gap, sweep3);
        drawArc(canvas, colorSegment4, 180 * ratio1 + sweep2 + sweep3 + 2 * gap, sweep4);

        drawProgressDot(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each side resolves against its spec with 200 px wanted, and both sides take the smaller
        // result, so an exact 400 × 300 slot gives 300 × 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int defaultWidth = 200;
        int defaultHeight = 200;

        int widthSize = resolveSize(defaultWidth, widthMeasureSpec);
        int heightSize = resolveSize(defaultHeight, heightMeasureSpec);

        int size = Math.min(widthSize, heightSize);
        setMeasuredDimension(size, size);
    }

    private void applyAnimatedProgress(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();
        setProgress(value);
    }

    /**
     * Animates from the current value to the target over 700 ms, with each frame going through
     * setProgress. setFrameDelay is static, so the 40 ms setting applies to all animators. The
     * field is set to the target right after start, and frames then overwrite it with intermediate
     * values.
     */
    public void updateProgress(int targetProgress) {
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, targetProgress);
        animator.setDuration(700);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator.setFrameDelay(40);
        animator.addUpdateListener(this::applyAnimatedProgress);
        animator.start();
        this.progress = targetProgress;
    }

    public int getCurrentProgressColor() {
        // Uses the same angle bands as drawProgressDot, and also stores the result in
        // currentColor.
        float progressAngle = (100 - progress) / 100f * 180f;
        if (progressAngle <= 24f) {
            return currentColor = colorSegment4;
        } else if (progressAngle <= 55f) {
            return currentColor = colorSegment3;
        } else if (progressAngle <= 90f) {
            return currentColor = colorSegment2;
        }
        return currentColor = colorSegment1;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Both marker positions are computed before progress changes, and the rectangle around
        // them, widened by radius, is redrawn. On a 200 × 200 view with radius 20, going from 0 to
        // 50 moves the centre from (20, 100) to (100, 20), so the rectangle is 0, 0, 120, 120.
        float oldAngle = (100 - this.progress) / 100f * 180f;
        float newAngle = (100 - progress) / 100f * 180f;

        float arcRadius = (getWidth() - (2f * radius)) / 2f;
        float oldX = getWidth() / 2f + arcRadius * (float) Math.cos(Math.toRadians(-oldAngle));
        float oldY = getHeight() / 2f + arcRadius * (float) Math.sin(Math.toRadians(-oldAngle));
        float newX = getWidth() / 2f + arcRadius * (float) Math.cos(Math.toRadians(-newAngle));
        float newY = getHeight() / 2f + arcRadius * (float) Math.sin(Math.toRadians(-newAngle));

        int left = (int) Math.min(oldX, newX) - (int) radius;
        int top = (int) Math.min(oldY, newY) - (int) radius;
        int right = (int) Math.max(oldX, newX) + (int) radius;
        int bottom = (int) Math.max(oldY, newY) + (int) radius;

        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate(left, top, right, bottom);
    }
}
