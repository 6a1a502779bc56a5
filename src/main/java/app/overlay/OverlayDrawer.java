/*
 * Contract for painting a list of rectangles onto a canvas.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

public interface OverlayDrawer {
  void draw(Canvas canvas, List<Rect> rectangles);
}
