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
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.utils.BaseUtils;

/**
 * ViewFlipper variant of RoundedCornerLayout. Because the mask depends only on the view size, every
 * flipped child shares the same mask.
 */
public class RoundedCornerViewFlipperLayout extends ViewFlipper {

    private float cornerRadius;
    private Paint maskPaint;
    private Paint bitmapPaint;
    private Bitmap mask;



    public RoundedCornerViewFlipperLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Creates an alpha mask that is opaque only outside a rounded rectangle
     * with {@link #cornerRadius}, i.e. at the corners. A non-positive size
     * falls back to 136dp for the bitmap.
     *
     * @return The bitmap representing our custom mask.
     */
    private Bitmap createMask(int width, int height) {
        // createBitmap rejects non-positive sizes, so each dimension that is zero or less uses
        // BaseUtils.dpToPx(136) instead.
        Bitmap mask = Bitmap.createBitmap(width >0 ? width : BaseUtils.dpToPx(136), height >0 ? height : BaseUtils.dpToPx(136), Bitmap.Config.ALPHA_8);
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
        // Fixed 100dp radius converted to pixels; at density 3.0 it is 300px.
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
     * Allocates a full-size ARGB_8888 bitmap on every frame, at 4 bytes per pixel.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // Draws the children offscreen, clears the corners with the mask, then copies the result
        Bitmap offscreenBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreenBitmap);
        super.draw(offscreenCanvas);
        // Built from the canvas size and rebuilt whenever that size changes.
        if (mask == null || mask.getWidth() != canvas.getWidth()
                || mask.getHeight() != canvas.getHeight()) {
            mask = createMask(canvas.getWidth(), canvas.getHeight());
        }
        offscreenCanvas.drawBitmap(mask, 0f, 0f, maskPaint);
        // Has to follow the mask draw, or the corners would appear uncut.
        canvas.drawBitmap(offscreenBitmap, 0f, 0f, bitmapPaint);
    }
}
