package com.obvivio.basic.widgets;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * A clickable span drawn in the given text colour and without an underline, such as the "more"
 * action at the end of a collapsed text. Subclasses supply what a tap does.
 */
public class TouchableSpan extends ClickableSpan {

    @ColorInt
    private final int textColor;

    public TouchableSpan(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    @Override
    public void onClick(@NonNull View widget) {
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }
}
