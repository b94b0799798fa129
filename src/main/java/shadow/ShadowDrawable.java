/*
 * Paints soft shadows onto a Canvas in three alpha steps derived from one shadow color by
 * setShadowColor. drawArcShadow fills a pie-shaped wedge with a radial gradient, and
 * drawLinearShadow fills a rectangle with a vertical linear gradient. The gradient color and stop
 * arrays are static, so every instance shares them, and each draw refills them before building its
 * shader. Both draw methods change the RectF passed to them. Each draw wraps its canvas changes in
 * save and restore, so the caller's matrix and clip are restored afterwards.
 */
package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Draws soft shadows for arcs and edges using radial and linear gradients.
 */
public class ShadowDrawable {

    /**
     * Slots 0 and 3 stay fixed, while drawArcShadow rewrites slots 1 and 2 on each call from the
     * shadow width.
     */
    private static final float[] radialStops = new float[] { 0.f, 0.f, .5f, 1.f };
    private final static float[] linearStops = new float[]{0.0f, .5f, 1.0f};
    private static final int[] radialColors = new int[4];
    private static final int[] linearColors = new int[3];
    private final Paint clipPaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint linearPaint;
    private final Paint radialPaint;
    private final Path shadowPath = new Path();
    private int startColor;
    private int midColor;
    private int endColor;

    public ShadowDrawable() {
        this(Color.BLACK);
    }

    /**
     * setShadowColor can run before the paints below are created because it only touches
     * fillPaint, which is initialised with the fields.
     */
    public ShadowDrawable(int shadowColor) {
        setShadowColor(shadowColor);
        clipPaint.setColor(Color.TRANSPARENT);

        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);

        // The copy constructor gives linearPaint the same dither flag and fill style as
        // radialPaint.
        linearPaint = new Paint(radialPaint);
    }

    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF arc, int shadowSize, float startAngle, float sweepAngle) {
        // A negative sweep reverses the color order. It also skips building the clip path and
        // growing the rectangle, so the wedge keeps the caller's bounds and is not clipped.
        boolean flipArc = sweepAngle < 0f;
        Path shadowArc = shadowPath;
        if (flipArc) {
            radialColors[0] = 0;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = startColor;
        } else {
            shadowArc.rewind();
            shadowArc.moveTo(arc.centerX(), arc.centerY());
            shadowArc.arcTo(arc, startAngle, sweepAngle);
            shadowArc.close();
            // Negative insets grow the caller's rectangle by shadowSize on every side. For
            // example, a 100-wide arc with shadowSize 10 becomes 120 wide, with radius 60.
            arc.inset(-shadowSize, -shadowSize);
            radialColors[0] = 0;
            radialColors[1] = startColor;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        }
        float radius = arc.width() / 2.0f;
        // A zero or negative width returns before any shader is built or canvas state is saved, so
        // nothing is drawn.
        if (radius <= 0) return;

        // With radius 60 and shadowSize 10, widthRatio is 1 - 10/60 ≈ 0.833 and the middle stop is
        // ≈ 0.917. The gradient then reaches startColor at the original arc's edge, midColor
        // halfway out, and endColor at the grown edge.
        float widthRatio = 1.0f - shadowSize / radius;
        radialStops[1] = widthRatio;
        radialStops[2] = widthRatio + (1.0f - widthRatio) / 2.0f;
        RadialGradient radialGradient = new RadialGradient(arc.centerX(), arc.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        radialPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // The y axis is scaled by height/width so the circular gradient stretches into an oval
        // matching a non-square arc.
        canvas.scale(1.0f, arc.height() / arc.width());
        if (!flipArc) {
            // Keep the shadow outside the arc itself
            canvas.clipPath(shadowArc, Region.Op.DIFFERENCE);
            canvas.drawPath(shadowArc, clipPaint);
        }
        // useCenter true makes the arc a filled wedge from the center, which the clip in the
        // positive-sweep case then hollows out.
        canvas.drawArc(arc, startAngle, sweepAngle, true, radialPaint);
        canvas.restore();
    }

    public void drawLinearShadow(Canvas canvas, Matrix matrix, RectF rect, int shadowSize) {
        // Together these two lines extend the rectangle upward by shadowSize and keep its bottom
        // edge. For example, top 0 and bottom 20 with shadowSize 5 become top -5 and bottom 20.
        rect.bottom += shadowSize;
        rect.offset(0, -shadowSize);
        linearColors[0] = endColor;
        linearColors[1] = midColor;
        linearColors[2] = startColor;
        // The gradient runs from a transparent top to startColor at the bottom, so the shadow is
        // darkest along the bottom edge and fades upward.
        Shader linearGradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom,
                linearColors, linearStops, Shader.TileMode.CLAMP);
        linearPaint.setShader(linearGradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, linearPaint);

        canvas.restore();
    }

    public Paint getFillPaint(){
        return fillPaint;
    }

    public void setShadowColor(int shadowColor){
        // Alphas of 68, 20 and 0 out of 255 keep the shadow color's RGB, going from a faint shade
        // to fully transparent. fillPaint uses the strongest of them.
        startColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        midColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        fillPaint.setColor(startColor);
    }

}
