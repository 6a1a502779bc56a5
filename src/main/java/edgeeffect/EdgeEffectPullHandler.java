/*
 * Draws platform EdgeEffect glows at the two ends of a FlipView when a pull goes past its bounds.
 * onPull measures the overshoot past the boundary chosen by the offset's sign. It feeds that
 * overshoot, as a fraction of the view's height or width, to the bottom glow when positive and to
 * the top glow when negative, and returns that boundary so the caller's offset stays pinned. draw
 * paints both glows, rotating the canvas according to flipView.v(), and onRelease lets both glows
 * fade.
 */
package edgeeffect;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import se.emilsjolander.flipview.FlipView;

public class EdgeEffectPullHandler implements PullEffect {
    private final EdgeEffect bottomEdge;
    private final FlipView flipView;
    private float totalPull;
    private final EdgeEffect topEdge;

    public EdgeEffectPullHandler(FlipView flipView) {
        this.flipView = flipView;
        this.topEdge = new EdgeEffect(flipView.getContext());
        this.bottomEdge = new EdgeEffect(flipView.getContext());
    }

    private boolean drawBottomEdge(Canvas canvas) {
        boolean draw;
        // A finished glow skips the save/restore pair and reports false, so it asks for no further
        // frames.
        if (this.bottomEdge.isFinished()) {
            return false;
        }
        canvas.save();
        if (this.flipView.v()) {
            this.bottomEdge.setSize(this.flipView.getWidth(), this.flipView.getHeight());
            // Rotating 180 degrees and then translating by minus width and height puts the glow's
            // origin back inside the view at the opposite end.
            canvas.rotate(180.0f);
            canvas.translate(-this.flipView.getWidth(), -this.flipView.getHeight());
            draw = this.bottomEdge.draw(canvas);
        } else {
            this.bottomEdge.setSize(this.flipView.getHeight(), this.flipView.getWidth());
            // In this branch the glow is sized height by width and rotated 90 degrees. The
            // translate by minus width shifts it back onto the visible area.
            canvas.rotate(90.0f);
            canvas.translate(0.0f, -this.flipView.getWidth());
            draw = this.bottomEdge.draw(canvas);
        }
        canvas.restore();
        return draw;
    }

    private boolean drawTopEdge(Canvas canvas) {
        boolean draw;
        if (this.topEdge.isFinished()) {
            return false;
        }
        canvas.save();
        if (this.flipView.v()) {
            this.topEdge.setSize(this.flipView.getWidth(), this.flipView.getHeight());
            canvas.rotate(0.0f);
            draw = this.topEdge.draw(canvas);
        } else {
            this.topEdge.setSize(this.flipView.getHeight(), this.flipView.getWidth());
            // A 270-degree rotation followed by a shift of minus height places the glow along the
            // leading end when flipView.v() is false.
            canvas.rotate(270.0f);
            canvas.translate(-this.flipView.getHeight(), 0.0f);
            draw = this.topEdge.draw(canvas);
        }
        canvas.restore();
        return draw;
    }

    @Override // edgeeffect.PullEffect
    public float onPull(float offset, float topBoundary, float bottomBoundary) {
        // The boundary is picked by the sign of offset alone. For example, offset 120 with bottom
        // boundary 100 gives t = 20, and on a 400-pixel view the bottom glow receives 0.05. Offset
        // -30 with top boundary 0 gives t = -30, and the top glow receives 30 divided by the view
        // length.
        float t = offset - (offset < 0.0f ? topBoundary : bottomBoundary);
        this.totalPull += t;
        if (t > 0.0f) {
            this.bottomEdge.onPull(t / (this.flipView.v() ? this.flipView.getHeight() : this.flipView.getWidth()));
        } else if (t < 0.0f) {
            this.topEdge.onPull((-t) / (this.flipView.v() ? this.flipView.getHeight() : this.flipView.getWidth()));
        }
        // Returning the boundary instead of offset stops the content at the edge while the glow
        // shows the overshoot.
        return offset < 0.0f ? topBoundary : bottomBoundary;
    }

    @Override // edgeeffect.PullEffect
    public void onRelease() {
        this.topEdge.onRelease();
        this.bottomEdge.onRelease();
        this.totalPull = 0.0f;
    }

    @Override // edgeeffect.PullEffect
    public boolean draw(Canvas canvas) {
        boolean drawTopEdge = drawTopEdge(canvas);
        // The non-short-circuit | makes sure the bottom glow is still drawn when the top one
        // reports true. The result is true if either glow wants another frame.
        return drawBottomEdge(canvas) | drawTopEdge;
    }
}
