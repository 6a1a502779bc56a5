/*
 * Draws the highlight marker for a weight chart: a circle with a shadow at the selected point,
 * plus a floating card that shows the point's value with its unit and the date of the matching
 * weight entry. When a point is selected, refreshContent fills the two text views from the entry.
 * draw then paints the shadows and circles straight onto the canvas and renders the inflated
 * layout at a shifted origin. The colours, sizes and paints are lazy, so they are read from
 * resources the first time draw uses them.
 */
package com.obvivio.basic.weight_tracker.presenter.view

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.obvivio.base.utils.DateUtils2 as CalendarProvider
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import weightdata.EventUtils
import java.util.Calendar

/**
 * entryMap is keyed by each chart entry's x value, and lookups need an exact float match on x; a
 * null map leaves the date text untouched.
 */
class WeightGraphMarkerView(context: Context, private val unit: String, private val entryMap: Map<Float, EventUtils.WeightEntry>?) : MarkerView(context, R.layout.weightGraphMarkerLayout) {
    private val circleRedColor by lazy {
        ContextCompat.getColor(context, R.color.circleRed)
    }
    private val circleWhiteColor by lazy {
        ContextCompat.getColor(context, R.color.circleWhite)
    }
    private val dimen4Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dimen4Dp).toFloat()
    }
    private val dimen6Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dimen6Dp).toFloat()
    }
    private val cardWidth by lazy {
        context.resources.getDimensionPixelSize(R.dimen.markerCardWidth).toFloat()
    }
    private val cardHeight by lazy {
        context.resources.getDimensionPixelSize(R.dimen.markerCardHeight).toFloat()
    }

    private val paintWhite by lazy {
        Paint().apply {
            color = circleWhiteColor
        }
    }
    private val paintRed by lazy {
        Paint().apply {
            color = circleRedColor
        }
    }
    /**
     * The blur radius comes from dimen4Dp, so the grey shapes drawn with this paint spread softly
     * beyond their edges.
     */
    private val paintShadow by lazy {
        Paint().apply {
            this.color = Color.GRAY
            val filter = BlurMaskFilter(dimen4Dp, BlurMaskFilter.Blur.NORMAL)
            maskFilter = filter
        }
    }

    /**
     * These lookups run after the superclass has inflated the layout; if an id is missing, the
     * text update is skipped instead of crashing.
     */
    private var valueText: TextView? = findViewById(R.id.markerValueText)
    private var dateText: TextView? = findViewById(R.id.markerDateText)

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The offset places the marker relative to the touched point.
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        canvas.run {
            // The checkpoint lets restoreToCount undo the translate below, so later chart drawing
            // is not shifted.
            val checkpoint = save()
            //White circle with shadow
            drawCircle(posX, posY, dimen6Dp, paintShadow)

            //Markerview card with shadow
            drawRoundRect(offset.x + posX + dimen6Dp, offset.y + posY + dimen6Dp + dimen4Dp / 2, offset.x + posX + dimen6Dp + cardWidth, offset.y + posY + dimen6Dp + cardHeight + dimen4Dp / 2, dimen6Dp, dimen6Dp, paintShadow)
            //White circle base
            drawCircle(posX, posY, dimen6Dp, paintWhite)
            //Red Filled circle
            drawCircle(posX, posY, dimen4Dp, paintRed)

            // The extra dimen4Dp / 2 matches the card shadow's vertical shift, so the shadow sits
            // dimen6Dp right of and below the drawn layout.
            translate(offset.x + posX, offset.y + posY + dimen4Dp / 2)
            // Inside run, this resolves to the view's own draw, which paints the inflated card at
            // the translated origin.
            draw(canvas)
            restoreToCount(checkpoint)
        }
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        if (entry != null) {
            // For example, y 72.5 with unit "kg" gives "72.5 kg".
            valueText?.text = "${entry.y} $unit"
            entryMap?.run {
                if (containsKey(entry.x)) {
                    val weight = entryMap[entry.x]
                    weight?.run {
                        // If the stored date string fails to parse, the fallback from getCalendar
                        // is shown instead.
                        val date = CalendarProvider.getCalendarFromDateTimeString(weight.date, CalendarProvider.getStorageDateFormat()) ?: CalendarProvider.getCalendar()
                        dateText?.text = "${date[Calendar.DAY_OF_MONTH]} ${date.let { CalendarUtils.getMonthFormatterShort().format(it.time) }}, ${date[Calendar.YEAR]}"
                    }
                }
            }
        }
        // The superclass re-measures and lays out the view, so the new text lengths are reflected
        // in the card size.
        super.refreshContent(entry, highlight)
    }
}
