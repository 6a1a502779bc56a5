/*
 * Draws one filled cubic curve across the canvas it is given, using a paint set up once at
 * construction. The constructors store the color and then call applyPaint. draw rebuilds the path
 * from the current canvas size on every call, so the curve follows whatever bounds the canvas has.
 */
package com.obvivio.basic.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CurveDrawable extends Drawable {
    public Paint paint = new Paint();
    public Path path = new Path();
    public int color = 0;
    public static final int defaultColor = Color.parseColor("#FFF44336");


    public CurveDrawable() {
        applyPaint();
    }

    public CurveDrawable(int color) {
        this.color = color;
        applyPaint();
    }


    public final void applyPaint() {
        // A color of 0 counts as "not chosen" and selects defaultColor, so a fully transparent
        // color int can never be used as the color.
        if (color != 0) {
            paint.setColor(color);
        } else {
            paint.setColor(defaultColor);
        }
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        path.reset();
        // The path starts at (0,0) after the reset and ends at (w,0), with the second control
        // point at (w/2,h); for example, w=200 and h=100 gives a bulge pulled toward (100,100)
        // that is filled back up to the top edge.
        path.cubicTo(0, 0, w / 2, h, w, 0);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
