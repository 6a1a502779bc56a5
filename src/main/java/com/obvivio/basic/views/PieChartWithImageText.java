/*
 * Draws a square circular gauge: a filled disc with a border, an optional centred image, an arc
 * whose length follows an angle, and a line of centred text. The constructor reads XML attributes
 * and builds the paints. onMeasure sizes the square and derives the image rectangle and radius
 * from it. onDraw paints the layers and grows the arc a few degrees per frame, invalidating itself
 * until it reaches the target angle. Setters change state and request a redraw.
 */
package com.obvivio.basic.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obvivio.basic.ResAttrs;
import com.obvivio.basic.ResColors;
import com.obvivio.basic.ResDimens;

import baseres.BaseDimens;

public class PieChartWithImageText extends View {

    /**
     * Degrees added to or removed from sweepAngle on each frame of the arc animation.
     */
    private final int animationStep = 5;
    Context context;
    /**
     * Target arc length in degrees; its sign picks the arc direction and colour.
     */
    private double angle;
    private long lastAngle;
    /**
     * Arc length currently drawn, stepped toward angle by onDraw and reset to zero by setAngle.
     */
    private int sweepAngle;
    /**
     * Where the arc begins, in degrees; Canvas angles start at three o'clock and go clockwise, so
     * the default of -90 starts the arc at the top.
     */
    private int startAngle;
    private boolean drawCircle = true;
    // Canvas properties
    private int width;
    private int height;
    private int canvasColor;
    private int canvasBorderColor;
    private Paint fillPaint;
    private Paint borderPaint;
    private float strokeWidth;
    private float radius;
    private RectF bounds;
    // Arc properties
    private int arcColor;
    private int negativeArcColor;
    private Paint arcPaint;
    private float arcStrokeWidth;
    // Image properties
    private int imageResId;
    private Bitmap bitmap;
    private RectF imageRect;
    // Text properties
    private Paint textPaint;
    private String mainText;
    private int mainTextColor;

    public PieChartWithImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, ResAttrs.PieChartWithImageText, 0, 0);

        sweepAngle = 0;
        angle = 0;
        mainText = "";
        strokeWidth = getResources().getDimension(BaseDimens.defaultStrokeWidth);
        arcStrokeWidth = getResources().getDimension(ResDimens.defaultArcStrokeWidth);

        try {
            String angleString = a.getString(ResAttrs.PieChartWithImageText_angle);
            // The attribute is parsed as an integer, so a value such as 45.5 throws
            // NumberFormatException.
            if (angleString != null)
                angle = Integer.parseInt(angleString);

            String startAngleString = a.getString(ResAttrs.PieChartWithImageText_startAngle);
            if (!TextUtils.isEmpty(startAngleString))
                startAngle = Integer.parseInt(startAngleString);
            else
                startAngle = -90;

            String mainTextString = a.getString(ResAttrs.PieChartWithImageText_mainText);
            if (mainTextString != null)
                mainText = mainTextString;

            mainTextColor = a.getColor(ResAttrs.PieChartWithImageText_mainTextColor, Color.BLACK);
            canvasColor = a.getColor(ResAttrs.PieChartWithImageText_canvasColor, Color.WHITE);
            canvasBorderColor = a.getColor(ResAttrs.PieChartWithImageText_canvasBorderColor, getResources().getColor(ResColors.defaultCanvasBorder));
            arcColor = a.getColor(ResAttrs.PieChartWithImageText_arcColor, Color.RED);
            negativeArcColor = a.getColor(ResAttrs.PieChartWithImageText_arcColor, Color.RED);
            // -1 means no image is to be drawn; onDraw checks for it.
            imageResId = a.getResourceId(ResAttrs.PieChartWithImageText_type, -1);
            strokeWidth = a.getDimension(ResAttrs.PieChartWithImageText_strokeWidth, getResources().getDimension(BaseDimens.defaultStrokeWidth));
            arcStrokeWidth = a.getDimension(ResAttrs.PieChartWithImageText_arcStrokeWidth, getResources().getDimension(ResDimens.defaultArcStrokeWidth));

        } finally {
            // The TypedArray is returned to the pool even if parsing throws.
            a.recycle();
        }

        // set up arc Paint
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcStrokeWidth);
        arcPaint.setAntiAlias(true);

        // set up Fill Paint
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setColor(canvasColor);
        fillPaint.setAntiAlias(true);

        // set up border Paint
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(canvasBorderColor);
        borderPaint.setAntiAlias(true);

        // width and height are still zero here; onMeasure sets the real bounds.
        bounds = new RectF(0, 0, width, height);
        imageRect = new RectF();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(mainTextColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public double getAngle() {
        return angle;
    }

    public int getArcColor() {
        return arcColor;
    }

    public int getCanvasBorderColor() {
        return canvasBorderColor;
    }

    public int getCanvasColor() {
        return canvasColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (angle < 0)
            arcPaint.setColor(negativeArcColor);
        else
            arcPaint.setColor(arcColor);
        fillPaint.setColor(canvasColor);
        if (drawCircle)
            canvas.drawCircle(width / 2, height / 2, radius, fillPaint); // center x/y, radius

        if (imageResId != -1) {
            // The bitmap is decoded from the resource on every draw and scaled into imageRect.
            bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
            canvas.drawBitmap(bitmap, null, imageRect, fillPaint);
        }

        // draw the canvas border after the image, so that the border is on top of the image
        borderPaint.setColor(canvasBorderColor);
        if (drawCircle)
            canvas.drawCircle(width / 2, height / 2, radius, borderPaint); // center x/y, radius

        // Skipped on the first frame after setAngle, while the sweep is still zero.
        if (sweepAngle != 0)
            canvas.drawArc(imageRect, startAngle, sweepAngle, false, arcPaint);

        // Draw text
        textPaint.setColor(mainTextColor);
        textPaint.setTextSize(getResources().getDimension(ResDimens.fontSize));

        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically: with ascent -30 and descent 8, the baseline sits 11 pixels below the centre.
        canvas.drawText(mainText, width / 2, height / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);

        // animate
        if (angle > 0 && sweepAngle < angle)
            sweepAngle += (animationStep);
        else if (angle < 0 && sweepAngle > angle)
            sweepAngle -= (animationStep);
        else
            return;
        // keep animating until the target angle is reached
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is not checked; only the offered sizes are used.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        int min = Math.min(width, height);
        height = min;
        width = min;
        // The smaller side wins, so 400 by 300 gives a 300-pixel square.
        setMeasuredDimension(min, min);

        // initialise all the measures which depends on width and height here
        bounds.set(0, 0, width, height);
        // The image area is inset by an eighth on each side: for 300 pixels it runs from 37.5 to
        // 262.5, and the radius of 112.5 makes the disc fit that area exactly.
        imageRect.set(width * .125f, height * .125f, width * .875f, height * .875f);
        radius = width * 0.375f;
    }

    public void setAngle(double newAngle) {
        // set a new end point for the arc, update the arc
        lastAngle = Math.round(this.angle);
        this.angle = newAngle;
        // Restarting the sweep at zero makes the arc animate again from startAngle.
        this.sweepAngle = 0;
        invalidate();
    }

    public void setArcColor(int color) {
        arcColor = color;
        invalidate();
    }

    public void setCanvasBorderColor(int color) {
        canvasBorderColor = color;
        invalidate();
    }

    public void setCanvasColor(int color) {
        canvasColor = color;
        invalidate();
    }

    public void setDrawCircle(boolean shouldDraw) {
        // No invalidate here, so the change appears at the next redraw.
        drawCircle = shouldDraw;
    }

    public void setMainText(String text) {
        mainText = text;
        invalidate();
    }

    public void setMainTextColor(int color) {
        mainTextColor = color;
        invalidate();
    }

    public void setStartAngle(int startAngle) {
        // An unchanged value causes no redraw.
        if (startAngle == this.startAngle)
            return;

        this.startAngle = startAngle;
        invalidate();
    }

    public void setType(int resid) {
        // Setting the same resource again does nothing; otherwise the image is decoded at once,
        // and both a redraw and a new layout pass are requested.
        if (imageResId == resid)
            return;

        imageResId = resid;
        bitmap = BitmapFactory.decodeResource(getResources(), resid);

        invalidate();
        requestLayout();
    }
}
