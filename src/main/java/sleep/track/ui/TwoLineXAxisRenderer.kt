/*
 * Draws each x-axis label as two stacked lines by splitting the formatted text on "/", the "day /
 * date" form that DayOfWeekAxisFormatter produces. The first part is drawn at the given position.
 * The second is drawn one text height plus 15 pixels lower, with the same paint, anchor and angle.
 */
package sleep.track.ui

import android.graphics.Canvas
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class TwoLineXAxisRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {
    override fun drawLabel(
        c: Canvas,
        formattedLabel: String?,
        x: Float,
        y: Float,
        anchor: MPPointF?,
        angleDegrees: Float,
    ) {
        // The spaces around the slash stay in the parts, so "Tue / 5" is drawn as "Tue " above "
        // 5".
        val line = formattedLabel?.split("/")
        // A null label draws nothing.
        if (line != null) {
            // DAY OF WEEK
            Utils.drawXAxisValue(
                c,
                line[0],
                x,
                y,
                mAxisLabelPaint,
                anchor,
                angleDegrees,
            )

            // DAY OF MONTH
            Utils.drawXAxisValue(
                c,
                line[1],
                x,
                y + mAxisLabelPaint.textSize + 15,
                mAxisLabelPaint,
                anchor,
                angleDegrees,
            )
        }
    }
}
