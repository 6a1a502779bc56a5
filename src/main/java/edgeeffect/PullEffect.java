/*
 * Contract for overscroll feedback: pull with offset and two boundaries, release, then draw.
 */
package edgeeffect;

import android.graphics.Canvas;

public interface PullEffect {
    boolean draw(Canvas canvas);

    float onPull(float f, float f2, float f3);

    void onRelease();
}
