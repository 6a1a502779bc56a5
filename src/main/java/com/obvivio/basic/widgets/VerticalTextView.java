/*
 * Draws a TextView's text turned a quarter turn: the constructor picks the direction from gravity,
 * onMeasure swaps width and height, and onDraw rotates the canvas and paints the text layout
 * itself.
 */
package com.obvivio.basic.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Custom TextView that supports vertical text.
 */
public class VerticalTextView extends AppCompatTextView {
    final boolean rotateClockwise;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int gravity = getGravity();
        // Bottom vertical gravity selects counter-clockwise rotation and is replaced by top,
        // keeping the horizontal part, so the text starts at the rotated edge.
        if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {

            // Bottom gravity: keep horizontal gravity, anchor to top and rotate counter-clockwise.
            setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
            rotateClockwise = false;
        } else {

            rotateClockwise = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (rotateClockwise) {
            // Clockwise: shift right by the width, then rotate 90 degrees, so text reads top to
            // bottom; the other branch shifts down by the height and reads bottom to top.
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);

        } else {
            canvas.translate(0, getHeight());
            canvas.rotate(-90);
        }
        final TextPaint paint = getPaint();
        // The layout is drawn directly instead of through super.onDraw, so paint colour and
        // drawable state are set here.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as if horizontal with the specs swapped, then swaps the result: text needing
        // 200 by 40 px reports 40 by 200.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }
}
