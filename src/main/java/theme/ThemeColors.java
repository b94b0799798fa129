/*
 * Resolves theme attributes to colors and combines colors. Lookups go through MaterialAttributes.
 * A value that refers to a resource is read through ContextCompat; otherwise the TypedValue's raw
 * data is taken as the color. The OrDefault and nullable variants fall back or return null when
 * the attribute is absent, while getThemeColor and getViewColor go through
 * resolveTypedValueOrThrow. The blending helpers scale alpha and then composite with ColorUtils.
 */
package theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

public class ThemeColors {
    public static int withAlpha(int color, int alpha) {
        // Scales the color's existing alpha instead of replacing it. Example: a color at alpha 200
        // with alpha 128 gives 200*128/255 = 100 after integer division.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * alpha) / 255);
    }

    public static int getColorOrDefault(Context context, int attr, int defaultColor) {
        Integer color = resolveColor(context, attr);
        return color != null ? color.intValue() : defaultColor;
    }

    public static int getThemeColor(Context context, int attr, String name) {
        return resolveColorValue(context, MaterialAttributes.resolveTypedValueOrThrow(context, attr, name));
    }

    public static int getViewColor(View view, int attr) {
        return resolveColorValue(view.getContext(), MaterialAttributes.resolveTypedValueOrThrow(view, attr));
    }

    public static int getViewColorOrDefault(View view, int attr, int defaultColor) {
        return getColorOrDefault(view.getContext(), attr, defaultColor);
    }

    public static Integer resolveColor(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue != null) {
            return Integer.valueOf(resolveColorValue(context, typedValue));
        }
        return null;
    }

    public static ColorStateList getColorStateListOrDefault(Context context, int attr, ColorStateList colorStateList) {
        ColorStateList resolved;
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue != null) {
            resolved = resolveColorStateListValue(context, typedValue);
        } else {
            resolved = null;
        }
        return resolved != null ? resolved : colorStateList;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        TypedValue typedValue = MaterialAttributes.resolve(context, attr);
        if (typedValue == null) {
            return null;
        }
        // A resource reference takes precedence over inline data.
        int resourceId = typedValue.resourceId;
        if (resourceId != 0) {
            return ContextCompat.getColorStateList(context, resourceId);
        }
        int data = typedValue.data;
        // Unlike resolveColorStateListValue, inline data of 0 gives null here instead of a
        // transparent list.
        if (data != 0) {
            return ColorStateList.valueOf(data);
        }
        return null;
    }

    public static boolean isLightColor(int color) {
        // Zero (transparent black) never counts as light; any other color is light when its
        // luminance is above 0.5.
        return color != 0 && ColorUtils.calculateLuminance(color) > 0.5d;
    }

    public static int compositeColors(int background, int overlay) {
        // The arguments are swapped because ColorUtils takes the foreground first.
        return ColorUtils.compositeColors(overlay, background);
    }

    public static int blendColors(int background, int overlay, float ratio) {
        // ratio scales the overlay's own alpha before compositing. Example: an opaque overlay at
        // ratio 0.25 gets alpha round(63.75) = 64.
        return compositeColors(background, ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * ratio)));
    }

    public static int blendViewColors(View view, int backgroundAttr, int overlayAttr, float ratio) {
        return blendColors(getViewColor(view, backgroundAttr), getViewColor(view, overlayAttr), ratio);
    }

    private static int resolveColorValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        // With resource id 0, the data field is read directly as an ARGB color.
        return resourceId != 0 ? ContextCompat.getColor(context, resourceId) : typedValue.data;
    }

    private static ColorStateList resolveColorStateListValue(Context context, TypedValue typedValue) {
        int resourceId = typedValue.resourceId;
        return resourceId != 0 ? ContextCompat.getColorStateList(context, resourceId) : ColorStateList.valueOf(typedValue.data);
    }
}
