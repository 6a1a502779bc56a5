package com.obvivio.realtimecallingv2.presentation.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FrameLayout that renders itself and its children into an offscreen bitmap and erases the corners
 * with a mask before copying the result to the screen. The corner radius is fixed at 100dp and is
 * not read from attributes.
 */
public class RoundedCornerLayout extends FrameLayout {

    /**
     * Radius in pixels, converted from 100dp with the display density; at density 2.0 it is 200px.
     */
    private float cornerRadius;
    private Paint maskPaint;
    private Paint bitmapPaint;
    /**
     * Created on the first draw from that canvas size, then reused until the canvas size changes.
     */
    private Bitmap mask;



    public RoundedCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Creates an alpha mask that is opaque only outside a rounded rectangle
     * with {@link #cornerRadius}, i.e. at the corners.
     *
     * @return The bitmap representing our custom mask.
     */
    private Bitmap createMask(int width, int height) {
        // ALPHA_8 stores only alpha, at one byte per pixel, so a 400x300 mask takes 120,000 bytes.
        // createBitmap rejects a width or height of zero or less.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE); // The color of the mask doesn't matter


        // Makes every pixel opaque first, so that clearing the rounded rectangle below leaves only
        // the corners opaque.
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rectF = new RectF(0f, 0f, width, height);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        return mask;
    }


    private void init(Context context, @Nullable AttributeSet attrs, int defStyle) {
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100f, context.getResources().getDisplayMetrics());

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // A ViewGroup with willNotDraw set has dispatchDraw() called directly instead of draw(),
        // so without this line the override below would not run.
        setWillNotDraw(false);
    }

    /**
     * Allocates a fresh ARGB_8888 bitmap on every frame at 4 bytes per pixel; a 500x500 canvas
     * costs 1,000,000 bytes per draw.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // Draws the children offscreen, clears the corners with the mask, then copies the result
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        // Children are drawn into the offscreen canvas, not the real one, so the mask can act on
        // them before anything reaches the screen.
        super.draw(offscreenCanvas);
        if (mask == null || mask.getWidth() != canvas.getWidth()
                || mask.getHeight() != canvas.getHeight()) {
            mask = createMask(canvas.getWidth(), canvas.getHeight());
        }
        offscreenCanvas.drawBitmap(mask, 0f, 0f, maskPaint);
        // This copy has to come after the mask is drawn, or the corners would appear uncut.
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, bitmapPaint);
    }
}
