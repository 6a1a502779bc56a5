/*
 * Stand-in for the TextDrawable library (com.amulyakhare:textdrawable), which no registry here serves.
 * A small working replacement with only the members the app calls (BaseUiUtils, ImageOptionsFactory), written
 * from its callers: a drawable that fills a circle, a rectangle or a rounded rectangle with a colour and draws a
 * short text centred on it.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class TextDrawable extends Drawable {

    private final String text;
    private final boolean round;
    private final float cornerRadius;
    private final int width;
    private final int height;
    private final int fontSize;
    private int builderFontSize = -1;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(Builder builder, String text, int color, boolean round, int fontSize) {
        this(builder, text, color, round, fontSize, 0f);
    }

    private TextDrawable(Builder builder, String text, int color, boolean round, int fontSize, float cornerRadius) {
        this.text = text == null ? "" : text;
        this.round = round;
        this.cornerRadius = cornerRadius;
        this.width = builder.width;
        this.height = builder.height;
        this.fontSize = fontSize;
        this.builderFontSize = builder.fontSize;
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(builder.fillColor != null ? builder.fillColor : color);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(builder.font);
        textPaint.setFakeBoldText(builder.bold);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        RectF bounds = new RectF(r);
        if (round) {
            canvas.drawOval(bounds, shapePaint);
        } else if (cornerRadius > 0f) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shapePaint);
        } else {
            canvas.drawRect(bounds, shapePaint);
        }
        int textSize = fontSize > 0 ? fontSize : builderFontSize;
        float size = textSize > 0 ? textSize : Math.min(r.width(), r.height()) / 2f;
        textPaint.setTextSize(size);
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** Sets the size, text colour, font and fill colour, then builds a round or rectangular drawable. */
    public static class Builder {
        private int width = -1;
        private int height = -1;
        private int textColor = 0xFFFFFFFF;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private Integer fillColor;
        private int fontSize = -1;
        private boolean bold;

        public Builder beginConfig() {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        /** A fill colour set here wins over the colour given to the build call. */
        public Builder fillColor(int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        /** A rectangle with corners rounded by [radius] pixels. */
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(this, text, color, false, -1, radius);
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, text, color, false, -1);
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color, true, -1);
        }

        public TextDrawable buildRect(String text, int color, int fontSize) {
            return new TextDrawable(this, text, color, false, fontSize);
        }
    }
}
