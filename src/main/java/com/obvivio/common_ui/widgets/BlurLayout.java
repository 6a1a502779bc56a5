package com.obvivio.common_ui.widgets;

import android.content.Context;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content shows blurred (locked or loading content behind a panel): from Android 12 it draws its
 * children through a blur render effect; before that they show as they are.
 */
public class BlurLayout extends FrameLayout {

    /** Blur radius in pixels, both ways. */
    private static final float BLUR_RADIUS = 24f;

    public BlurLayout(Context context) {
        super(context);
        applyBlur();
    }

    public BlurLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBlur();
    }

    public BlurLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyBlur();
    }

    private void applyBlur() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setRenderEffect(RenderEffect.createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP));
        }
    }
}
