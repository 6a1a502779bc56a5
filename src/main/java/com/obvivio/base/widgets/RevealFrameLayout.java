/*
 * A FrameLayout that lets its ViewRevealManager transform the canvas before each child is drawn,
 * and falls back to a plain draw if that throws.
 */
package com.obvivio.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.obvivio.base.utils.CrashReporter;

import reveal.RevealViewGroup;
import reveal.ViewRevealManager;

public class RevealFrameLayout extends FrameLayout implements RevealViewGroup {
    private ViewRevealManager revealManager = new ViewRevealManager();

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawn = false;
        int saveCount = canvas.getSaveCount();
        try {
            canvas.save();
            revealManager.transform(canvas, child);
            drawn = super.drawChild(canvas, child, drawingTime);
        } catch (Exception e) {
            CrashReporter.logException(e);
            // Rewinds to the depth recorded before the try, dropping any saves left behind, then
            // saves once more so the restore in finally stays paired; the child is then drawn
            // without the transform.
            canvas.restoreToCount(saveCount);
            canvas.save();
            drawn = super.drawChild(canvas, child, drawingTime);
        } finally {
            canvas.restore();
        }
        return drawn;
    }

    @Override
    public ViewRevealManager getViewRevealManager() {
        return revealManager;
    }
}
