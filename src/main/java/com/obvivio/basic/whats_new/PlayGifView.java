/*
 * Plays an animated Movie decoded from a raw resource, centered in the view. setImageResource
 * decodes the stream and requests layout. Each onDraw then works out how far into the loop
 * playback is, draws that frame and invalidates, so the view redraws continuously while a movie is
 * set.
 */
package com.obvivio.basic.whats_new;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PlayGifView extends View {

    /**
     * Stays null until setImageResource runs; while null, onDraw falls back to the plain View
     * drawing.
     */
    private Movie movie;

    /**
     * Zero means playback has not begun; the first drawn frame stores the clock here.
     */
    private long startTime = 0;

    private int frameTime = 0;

    @SuppressLint("NewApi")
    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forces software rendering for this view so the Movie draws onto a software canvas.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void drawFrame(Canvas canvas) {
        float canvasHeight = getHeight();
        float canvasWidth = getWidth();
        float movieHeight = movie.height();
        float movieWidth = movie.width();

        float margin;
        float dy = 0;
        float dx = 0;

        // A view larger than the movie centers it, e.g. height 400 and movie 300 gives dy 50; a
        // larger movie keeps offset 0 and is drawn from the top-left.
        margin = canvasHeight - movieHeight;
        if (margin > 0) {
            dy = (margin / 2);
        }

        margin = canvasWidth - movieWidth;
        if (margin > 0) {
            dx = (margin / 2);
        }

        movie.setTime(frameTime);
        movie.draw(canvas, dx, dy);
    }

    private void updateFrameTime() {
        long currentTime = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = currentTime;
        }
        int duration = movie.duration();
        // A zero duration would make the modulo below divide by zero, so 1000 ms is used as the
        // loop length instead.
        if (duration == 0) {
            duration = 1000;
        }
        // Wraps elapsed time into the loop, e.g. 7500 ms elapsed with a 3000 ms movie gives frame
        // time 1500.
        frameTime = (int) ((currentTime - startTime) % duration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            updateFrameTime();
            drawFrame(canvas);
            // Scheduling another draw straight away is what keeps the animation advancing.
            this.invalidate();
        } else {
            super.onDraw(canvas);
        }
    }

    public void setImageResource(int rid) {
        Resources res = getResources();
        InputStream is = res.openRawResource(rid);
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        requestLayout();
    }
}
