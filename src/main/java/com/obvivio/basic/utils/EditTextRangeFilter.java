package com.obvivio.basic.utils;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Accepts an edit only if the resulting number lies between min and max, whichever order they come
 * in, and fits in maxChars characters.
 */
public class EditTextRangeFilter implements InputFilter {

    private final int min;

    private final int max;

    private final int maxChars;

    public EditTextRangeFilter(int min, int max, int maxChars) {
        this.min = min;
        this.max = max;
        this.maxChars = maxChars;
    }

    // Uses a default maxChars of 2 when bit 4 of the mask is set
    public EditTextRangeFilter(int min, int max, int maxChars, int reserved_1, DefaultConstructorMarker extraDefault_1) {
        this(min, max, (reserved_1 & 4) != 0 ? 2 : maxChars);
    }

    public final int getMax() {
        return max;
    }

    public final int getMin() {
        return min;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The source replaces dest between dstart and dend, so the value checked is the text
            // the field will hold after the edit.
            String input = new StringBuilder().append(dest, 0, dstart).append(source, start, end)
                    .append(dest, dend, dest.length()).toString();
            // Empty or non-numeric text throws here and the edit is rejected; deleting back to
            // empty is refused too.
            int value = Integer.parseInt(input);
            if (isInRange(this.min, this.max, value) && input.length() <= maxChars)
                return null;
        } catch (Exception e) {
            CrittericismUtils.logHandledException(e);
        }
        // An empty return discards the typed characters.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        return b > a ? a <= c && b >= c : b <= c && a >= c;
    }

}
