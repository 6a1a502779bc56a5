// Small replacement for the circular-reveal library's ViewRevealManager (no registry here serves
// the library). Only what the app calls, written from its callers.
package reveal

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.view.View
import java.util.WeakHashMap

/**
 * Keeps the circular reveals running on a group's children and clips each child's drawing to its
 * reveal circle. A child with no running reveal is drawn as it is.
 */
class ViewRevealManager {

    private class Reveal(val centerX: Float, val centerY: Float, var radius: Float)

    private val reveals = WeakHashMap<View, Reveal>()
    private val path = Path()

    /**
     * Clips [canvas] to the reveal circle of [child]; true when a reveal is running on it. The
     * caller saves and restores the canvas around the child's drawing.
     */
    fun transform(canvas: Canvas, child: View): Boolean {
        val reveal = reveals[child] ?: return false
        path.reset()
        path.addCircle(
            child.x + reveal.centerX,
            child.y + reveal.centerY,
            reveal.radius,
            Path.Direction.CW
        )
        canvas.clipPath(path, Region.Op.INTERSECT)
        return true
    }
}
