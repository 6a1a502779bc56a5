/*
 * Draws every rectangle as a red outline with stroke width 3. An empty list draws nothing, while a
 * null list throws on the isEmpty check.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.List;

public class RectOverlayDrawer implements OverlayDrawer {
  @Override
  public final void draw(Canvas canvas, List<Rect> rectangles) {
    if (rectangles.isEmpty()) {
      return;
    }

    for (Rect rect : rectangles) {
      Paint paint = new Paint();
      paint.setColor(Color.RED);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(3f);
      canvas.drawRect(rect, paint);
    }
  }
}
