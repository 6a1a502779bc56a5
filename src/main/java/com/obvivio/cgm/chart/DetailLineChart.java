/*
 * Line chart with two additions. When the left axis has at least two limit lines, it fills the
 * band between them behind the chart. It also lets a tap on the visible marker dismiss that
 * marker. A touch on ACTION_DOWN inside the marker's rectangle sets markerTouched and notifies the
 * marker. onTouchEvent then clears the highlight and consumes events until ACTION_UP. The
 * rectangle is placed at the highlight point with the marker's drawing offset ignored. When the
 * view is not clickable, neither touch method acts. init() creates safeZonePaint, which both
 * onDraw and setSafeZoneColor need.
 */
package com.obvivio.cgm.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;

import app.cgm.renderer.AbstractCgmMarkerView;

import java.util.List;

import com.github.mikephil.charting.highlight.Highlight;

public class DetailLineChart extends LineChart {

    protected Paint safeZonePaint;

    private final Rect markerBounds = new Rect();
    private boolean markerTouched = false;

    public DetailLineChart(Context context) {
        super(context);
    }

    public DetailLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean hasVisibleMarker() {
        return mMarker != null && isDrawMarkersEnabled() && valuesToHighlight();
    }

    public void updateMarkerBounds() {
        View markerView = getVisibleMarker();

        if (markerView == null) {
            // An empty rectangle makes contains() false, so the touch goes to normal chart
            // handling.
            markerBounds.set(0, 0, 0, 0);

            return;
        }

        Highlight highlight = getHighlighted()[0];

        // The marker's drawing offset is not applied here. For example, drawX 120, drawY 80 and a
        // 60x40 marker give bounds (120, 80, 180, 120).
        int left = (int) highlight.getDrawX();
        int top = (int) highlight.getDrawY();
        int right = left + markerView.getWidth();
        int bottom = top + markerView.getHeight();

        markerBounds.set(left, top, right, bottom);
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
        List<LimitLine> limits = mAxisLeft.getLimitLines();

        if (limits == null || limits.size() < 2) {
            super.onDraw(canvas);
            return;
        }

        // Two (x, y) points in one array; only the y slots 1 and 3 are set and read back as pixel
        // rows.
        float[] safeZoneValues = new float[4];

        LimitLine upper = limits.get(0);
        LimitLine lower = limits.get(1);

        safeZoneValues[1] = upper.getLimit();
        safeZoneValues[3] = lower.getLimit();

        mLeftAxisTransformer.pointValuesToPixel(safeZoneValues);

        float chartLeft = mViewPortHandler.contentLeft();
        float chartRight = mViewPortHandler.contentRight();

        // Painted before super.onDraw, so lines and markers appear over the band.
        canvas.drawRect(chartLeft, safeZoneValues[1], chartRight, safeZoneValues[3], safeZonePaint);

        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When not clickable, the view never intercepts, and markerTouched is left at its previous
        // value.
        if (!isClickable()) return false;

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

                // false lets the gesture continue to onTouchEvent, where markerTouched decides
                // what happens.
                return false;

            default:
                return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here consumes nothing, so chart gestures such as highlighting and
        // dragging do not run while the view is not clickable.
        if (!isClickable()) return false;

        if (markerTouched) {
            highlightValues(null);

            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The flag is cleared only on ACTION_UP, so the whole gesture after a marker tap
                // is swallowed.
                markerTouched = false;
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

    public void setSafeZoneColor(int color) {
        // Requires init() to have run, since that is where safeZonePaint is created.
        safeZonePaint.setColor(color);
    }

    @Override
    protected void init() {
        super.init();

        safeZonePaint = new Paint();
        // FILL paints the band as a solid area, in the color set through setSafeZoneColor.
        safeZonePaint.setStyle(Paint.Style.FILL);
        setGridBackgroundColor(Color.rgb(240, 240, 240));
    }
}
