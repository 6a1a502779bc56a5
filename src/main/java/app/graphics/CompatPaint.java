/*
 * Paint subclass whose mode-taking constructors install a PorterDuff transfer mode, and whose
 * setTextLocales discards its argument.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import androidx.core.math.MathUtils;

/**
 * A Paint subclass that clamps alpha to 0..255 and, below API 30, applies it
 * through the paint's current color.
 */
public class CompatPaint extends Paint {
    public CompatPaint() {
        super();
    }

    public CompatPaint(int flags) {
        super(flags);
    }

    public CompatPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public CompatPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        // API 30 and up use the platform setter with the clamped value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            final int color = getColor();
            final int a8 = MathUtils.clamp(a, 0, 255);
            // Alpha goes into the top byte of the current color and the RGB bits are kept; e.g.
            // a=300 clamps to 255, so color 0x80FF0000 becomes 0xFFFF0000.
            setColor(a8 << 24 | color & 0x00FFFFFF);
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Locales are ignored.
    }
}
