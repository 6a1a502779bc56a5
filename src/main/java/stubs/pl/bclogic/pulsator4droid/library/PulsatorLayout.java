/*
 * Stand-in for pulsator4droid's PulsatorLayout (pl.bclogic), which no registry here serves. Written from
 * its callers (meal legend, add-calories button, swipe rows, banners): a layout that, once started, draws
 * circles growing from its centre and fading out, one after another, in the given colour, each taking the
 * given duration; stop() clears them.
 */
package pl.bclogic.pulsator4droid.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

public class PulsatorLayout extends RelativeLayout {

    private static final int PULSE_COUNT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int duration = 7000;
    private ValueAnimator animator;
    private float phase;

    public PulsatorLayout(Context context) {
        this(context, null);
    }

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 0, 116, 193));
        setWillNotDraw(false);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The time one pulse takes to grow to the full size, in milliseconds.
     */
    public void setDuration(int millis) {
        duration = Math.max(1, millis);
        if (isStarted()) {
            start();
        }
    }

    public boolean isStarted() {
        return animator != null && animator.isStarted();
    }

    public void start() {
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animator == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        int baseAlpha = Color.alpha(paint.getColor());
        int color = paint.getColor();
        for (int i = 0; i < PULSE_COUNT; i++) {
            // The pulses start a quarter of a period apart, each growing while it fades.
            float t = (phase + (float) i / PULSE_COUNT) % 1f;
            paint.setAlpha((int) (baseAlpha * (1f - t)));
            canvas.drawCircle(cx, cy, maxRadius * t, paint);
        }
        paint.setColor(color);
    }
}
