/*
 * Subscript span that shrinks text to three quarters of its size and moves its baseline down by
 * half of the reduced font's ascent.
 */
package app.text.span;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

/**
 * Span to provide subscript styling to an element.
 * */
public class Subscript extends MetricAffectingSpan {

    /**
     * ascent() is negative and is read after the resize, so subtracting half of it lowers the
     * text. With an ascent of -28 the shift grows by 14. It adds to any shift other spans already
     * applied.
     */
    private void applyScript(TextPaint p) {
        p.setTextSize(p.getTextSize() * 0.75f);
        p.baselineShift -= (int) (p.ascent() / 2);
    }

    /**
     * Applied for both drawing and measuring, so the line layout reserves room for the smaller,
     * lowered text.
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        applyScript(tp);
    }

    @Override
    public void updateMeasureState(@NonNull TextPaint p) {
        applyScript(p);
    }
}
