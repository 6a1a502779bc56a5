/*
 * Theme subclass that resolves drawing values against a Paint. Width and colors that are unset
 * fall back to values taken from the paint, and set ones are returned as stored.
 */
package decor;

import android.graphics.Paint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

import androidx.core.graphics.ColorUtils;
import theme.BaseTheme;

public class DecorationStyle extends BaseTheme {
    protected DecorationStyle(@NonNull BaseTheme.Builder builder) { super(builder); }

    @NonNull
    public static DecorationStyle from(@NonNull BaseTheme options) {
        return new DecorationStyle(options.toBuilder());
    }

    // A negative width falls back to the paint's own stroke width.
    @Override
    @Px
    public int resolveStrokeWidth(@NonNull Paint paint) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 2.6f becomes 3, and 2.4f
        // becomes 2.
        return strokeWidth < 0 ? (int) (paint.getStrokeWidth() + 0.5f) : strokeWidth;
    }

    @Override
    @Px
    public int getDefaultWidth() { return defaultWidth; }

    @ColorInt
    public int resolveFillColor(@NonNull Paint paint) {
        // A fill color of 0 counts as unset, and the result is derived from the paint color with
        // alpha argument 75.
        return fillColor == 0 ? ColorUtils.applyAlpha(paint.getColor(), 75) : fillColor;
    }

    @ColorInt
    public int getStrokeColor() { return strokeColor; }

    @ColorInt
    public int getSelectedColor() { return selectedColor; }

    @ColorInt
    public int resolveBorderColor(@NonNull Paint paint) {
        // Uses the same fallback as the fill color, but with alpha argument 22.
        return borderColor == 0 ? ColorUtils.applyAlpha(paint.getColor(), 22) : borderColor;
    }
}
