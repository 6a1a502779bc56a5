/*
 * Frame layout that hands the canvas and each child to a ViewRevealManager before drawing that
 * child. It exposes the manager through ViewRevealable, so reveal animations can be driven from
 * outside.
 */
package com.obvivio.basic.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obvivio.base.animation.ViewRevealManager;
import com.obvivio.base.animation.ViewRevealable;
import com.obvivio.basic.utils.CrittericismUtils;

public class RevealFrameLayout extends FrameLayout implements ViewRevealable {
    private ViewRevealManager revealManager;

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        revealManager = new ViewRevealManager();
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The canvas is saved before the transform and restored in finally, so one child's canvas
     * changes do not carry over to its siblings, even after an exception. An exception from either
     * the transform or the draw is logged, and super.drawChild is then called once more within the
     * same saved state.
     */
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        try {
            canvas.save();
            this.revealManager.transform(canvas, child);
            return super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
            return super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
    }

    public ViewRevealManager getViewRevealManager() {
        return this.revealManager;
    }
}
