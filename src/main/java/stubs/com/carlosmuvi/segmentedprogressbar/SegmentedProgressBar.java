/*
 * Stand-in for the segmentedprogressbar library's SegmentedProgressBar (com.carlosmuvi), which no registry
 * here serves. Written from its callers (story players, onboarding steps): a row of equal segments, the
 * completed ones filled, the playing one filling over its duration; when it fills up it counts as completed
 * and the CompletedSegmentListener hears the new count.
 */
package com.carlosmuvi.segmentedprogressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class SegmentedProgressBar extends View {

    /**
     * Hears each segment that fills up while playing, with the number of completed segments.
     */
    public interface CompletedSegmentListener {
        void onSegmentCompleted(int segmentCount);
    }

    private final Paint containerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int segmentCount = 1;
    private int completedSegments = 0;
    private float playingFraction = 0f;
    private ValueAnimator animator;
    private CompletedSegmentListener listener;

    public SegmentedProgressBar(Context context) {
        this(context, null);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(Color.DKGRAY);
    }

    public void setSegmentCount(int segmentCount) {
        this.segmentCount = Math.max(1, segmentCount);
        completedSegments = Math.min(completedSegments, this.segmentCount);
        invalidate();
    }

    public void setCompletedSegments(int completedSegments) {
        stopAnimator();
        this.completedSegments = Math.max(0, Math.min(completedSegments, segmentCount));
        playingFraction = 0f;
        invalidate();
    }

    /**
     * The segment after the last completed one, counting from 1: the one that plays next.
     */
    public int getLastCompletedSegment() {
        return completedSegments + 1;
    }

    public void setContainerColor(int color) {
        containerPaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setCompletedSegmentListener(CompletedSegmentListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the segment after the completed ones over the given time, then counts it as completed.
     */
    public void playSegment(long durationMillis) {
        stopAnimator();
        if (completedSegments >= segmentCount) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0L, durationMillis));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            playingFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                completedSegments = Math.min(completedSegments + 1, segmentCount);
                playingFraction = 0f;
                invalidate();
                if (listener != null) {
                    listener.onSegmentCompleted(completedSegments);
                }
            }
        });
        animator.start();
    }

    public void pause() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume() {
        if (animator != null) {
            animator.resume();
        }
    }

    public void reset() {
        setCompletedSegments(0);
    }

    /**
     * Marks one more segment completed (skipping the playing one), stopping its fill.
     */
    public void incrementCompletedSegments() {
        setCompletedSegments(completedSegments + 1);
    }

    /**
     * Steps back one segment: the last completed one is no longer completed.
     */
    public void decrementCompletedSegments() {
        setCompletedSegments(completedSegments - 1);
    }

    /**
     * Cancels the playing segment, so no onSegmentCompleted arrives for it.
     */
    public void stop() {
        stopAnimator();
        playingFraction = 0f;
        invalidate();
    }

    private void stopAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = getResources().getDisplayMetrics().density * 4f;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float segmentWidth = (width - gap * (segmentCount - 1)) / segmentCount;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float radius = (bottom - top) / 2f;
        for (int i = 0; i < segmentCount; i++) {
            float left = getPaddingLeft() + i * (segmentWidth + gap);
            rect.set(left, top, left + segmentWidth, bottom);
            canvas.drawRoundRect(rect, radius, radius, containerPaint);
            float filled = i < completedSegments ? 1f : (i == completedSegments ? playingFraction : 0f);
            if (filled > 0f) {
                rect.set(left, top, left + segmentWidth * filled, bottom);
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
            }
        }
    }
}
