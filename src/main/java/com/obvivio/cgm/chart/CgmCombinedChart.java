/*
 * Combined chart with two additions. When the left axis has at least two limit lines, it outlines
 * the band between them behind the chart. It also lets a tap on the visible marker dismiss that
 * marker. On ACTION_DOWN, onInterceptTouchEvent computes the marker's screen rectangle and records
 * whether the touch falls inside it, notifying the marker if so. onTouchEvent then clears the
 * highlight and consumes events until ACTION_UP. markerTouched is the state shared between these
 * two methods. init() must run before setSafeZoneColor or onDraw, because it creates
 * safeZonePaint.
 */
package com.obvivio.cgm.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;

import com.github.mikephil.charting.utils.MPPointF;

import app.cgm.renderer.AbstractCgmMarkerView;

import java.util.List;

import com.github.mikephil.charting.highlight.Highlight;

public class CgmCombinedChart extends CombinedChart {

    protected Paint safeZonePaint;

    /**
     * Set to an empty rectangle when no marker is visible, so contains() is false and taps fall
     * through to the chart.
     */
    private Rect markerBounds = new Rect();
    private boolean markerTouched = false;

    public CgmCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean hasVisibleMarker() {
        return mMarker != null && isDrawMarkersEnabled() && valuesToHighlight();
    }

    public void updateMarkerBounds() {
        AbstractCgmMarkerView markerView = getVisibleMarker();

        if (markerView == null) {
            markerBounds.set(0, 0, 0, 0);
            return;
        }

        // Only the first highlight is used; a non-null marker view implies valuesToHighlight() was
        // true, so this entry exists.
        Highlight highlight = getHighlighted()[0];

        int markerX = (int) highlight.getDrawX();
        int markerY = (int) highlight.getDrawY();

        MPPointF offset = markerView.getOffsetForDrawingAtPoint(markerX, markerY);

        markerX += (int) offset.x;
        markerY += (int) offset.y;

        // A negative x offset shifts the box further left. For example, with drawX 200, offset.x
        // -50 and width 100: 200-50=150, then 150-(100-50)=100, giving bounds 100 to 200.
        if (offset.x < 0) {
            markerX -= markerView.getWidth() + offset.x;
        }

        if (offset.y < 0) {
            // The float result is cast back to int by the compound assignment. For example, with
            // drawY 300, offset.y -40 and height 60: 300-40=260, then 260-(20/2)=250.
            markerY -= (offset.y + markerView.getHeight()) / 2.f;
        }

        int right = markerX + markerView.getWidth();
        int bottom = markerY + markerView.getHeight();

        markerBounds.set(markerX, markerY, right, bottom);
    }

    @Nullable
    public AbstractCgmMarkerView getVisibleMarker() {
        if (hasVisibleMarker() && mMarker instanceof AbstractCgmMarkerView) {
            return (AbstractCgmMarkerView) mMarker;
        }

        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first limit line is treated as the upper edge and the second as the lower edge; with
        // fewer than two lines, the chart draws normally.
        List<LimitLine> limits = mAxisLeft.getLimitLines();

        if (limits == null || limits.size() < 2) {
            super.onDraw(canvas);
            return;
        }

        // Holds two (x, y) points; only the y slots 1 and 3 are filled and used after
        // transformation into pixels.
        float[] safeZoneValues = new float[4];

        LimitLine upper = limits.get(0);
        LimitLine lower = limits.get(1);

        safeZoneValues[1] = upper.getLimit();
        safeZoneValues[3] = lower.getLimit();

        mLeftAxisTransformer.pointValuesToPixel(safeZoneValues);

        float chartLeft = mViewPortHandler.contentLeft();
        float chartRight = mViewPortHandler.contentRight();

        // Drawn before super.onDraw, so the chart's own content is painted over the band.
        canvas.drawRect(chartLeft, safeZoneValues[1], chartRight, safeZoneValues[3], safeZonePaint);

        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:

                updateMarkerBounds();
                markerTouched = markerBounds.contains((int) x, (int) y);

                AbstractCgmMarkerView marker = getVisibleMarker();

                if (markerTouched && marker != null) {
                    marker.onMarkerTouched();
                }

                // Returning false never steals the gesture, so the events still reach
                // onTouchEvent, which acts on markerTouched.
                return false;

            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (markerTouched) {
            // Clearing the highlight hides the marker; the events are consumed so the chart does
            // not re-highlight.
            highlightValues(null);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only ACTION_UP resets the flag; until then, every event in the gesture is
                // swallowed here.
                markerTouched = false;
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Requires init() to have run, since safeZonePaint is created there.
     */
    public void setSafeZoneColor(int color) {
        safeZonePaint.setColor(color);
    }

    @Override
    protected void init() {
        super.init();

        safeZonePaint = new Paint();
        // STROKE style draws only the outline of the band.
        safeZonePaint.setStyle(Paint.Style.STROKE);
        setGridBackgroundColor(Color.rgb(240, 240, 240));
    }
}
