/*
 * Gives overscroll a damped, spring-like displacement instead of a glow. Each onPull adds the
 * change in overshoot to a running velocity and turns it into an offset of sign times
 * |velocity|^0.85, capped at 70. It then returns the matching boundary shifted by that offset.
 * onRelease zeroes both values, and draw paints nothing.
 */
package edgeeffect;

import android.graphics.Canvas;

public class SpringPullEffect implements PullEffect {
    private static final float MAX_OFFSET = 70.0f;
    private static final float POWER = 0.85f;
    private float offset;
    private float velocity;

    @Override // edgeeffect.PullEffect
    public float onPull(float offset, float topBoundary, float bottomBoundary) {
        float f;
        // An offset below topBoundary is measured against the top, and anything else against the
        // bottom. Offset 110 with boundaries 0 and 100 gives f = 10.
        if (offset < topBoundary) {
            f = offset - topBoundary;
        } else {
            f = offset - bottomBoundary;
        }
        // damp the accumulated pull and clamp it to +/- MAX_OFFSET
        this.velocity += f - this.offset;
        // Continuing the example, velocity goes from 0 to 10, and 10^0.85 is about 7.08, which is
        // inside the cap of 70. The method therefore returns 100 + 7.08 = 107.08. Subtracting the
        // previous offset when updating velocity keeps repeated calls with the same pull from
        // growing the offset without bound.
        float signum = Math.signum(this.velocity) * ((float) Math.pow(Math.abs(this.velocity), POWER));
        this.offset = signum;
        if (this.offset < 0.0f) {
            this.offset = Math.max(-MAX_OFFSET, signum);
        } else {
            this.offset = Math.min(MAX_OFFSET, signum);
        }
        // A zero offset falls through to the bottom branch and returns bottomBoundary unchanged.
        if (this.offset < 0.0f) {
            return topBoundary + this.offset;
        }
        return bottomBoundary + this.offset;
    }

    @Override // edgeeffect.PullEffect
    public void onRelease() {
        this.velocity = 0.0f;
        this.offset = 0.0f;
    }

    @Override // edgeeffect.PullEffect
    public boolean draw(Canvas canvas) {
        // Nothing is drawn, so this always reports that no further frame is needed.
        return false;
    }
}
