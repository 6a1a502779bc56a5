/*
 * Draws the popup for a highlighted chart point: a blurred rounded shadow, two concentric circles
 * on the point, and the inflated card layout on top. For each highlight, refreshContent runs
 * first. It fills the title from the entry's y value, then looks up the data map by the entry's x
 * to set the date and an optional milestone icon. draw then places the shadow and card relative to
 * the point, using the offset the marker library supplies, and leaves the canvas state as it found
 * it.
 */
package app.chart.marker

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.weight.response.WeightToggle
import com.github.mikephil.charting.data.Entry
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.CalendarUtils
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.highlight.Highlight
import java.util.Calendar

/**
 * Keys of entries are chart x coordinates, matched exactly against Entry.x; a null map means only
 * the title is ever filled.
 */
class EntryMarkerView(
    context: Context,
    private val unit: String,
    private val entries: Map<Float, WeightToggle.Data>?,
) : MarkerView(context, R.layout.markerLayout) {

    /**
     * Colours, dimensions and paints below are read from the context's resources lazily, on first
     * use in draw or refreshContent.
     */
    private val circleOuterColor by lazy {
        ContextCompat.getColor(context, R.color.markerCircleOuter)
    }
    private val circleWhiteColor by lazy {
        ContextCompat.getColor(context, R.color.markerCircleWhite)
    }
    private val dimen4Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dimen4dp)
            .toFloat()
    }
    private val dimen6Dp by lazy {
        context.resources.getDimensionPixelSize(R.dimen.dimen6dp)
            .toFloat()
    }
    private val dimenMarkerOuterCircleRadius by lazy {
        context.resources.getDimensionPixelSize(R.dimen.markerOuterCircleRadius).toFloat()
    }
    private val dimenMarkerInnerCircleRadius by lazy {
        context.resources.getDimensionPixelSize(R.dimen.markerInnerCircleRadius).toFloat()
    }

    private val defaultCardWidth by lazy {
        context.resources.getDimensionPixelSize(R.dimen.markerCardWidthDefault).toFloat()
    }
    private val expandedCardWidth by lazy {
        context.resources.getDimensionPixelSize(R.dimen.markerCardWidthExpanded).toFloat()
    }
    /**
     * refreshContent switches this between the default and expanded widths, depending on whether
     * the point has a non-blank marker icon URL.
     */
    private var cardWidth = defaultCardWidth

    private val cardHeight by lazy {
        context.resources.getDimensionPixelSize(R.dimen.markerCardHeight).toFloat()
    }

    private val paintWhite by lazy {
        Paint().apply {
            color = circleWhiteColor
        }
    }
    private val paintOuterColorCircle by lazy {
        Paint().apply {
            color = circleOuterColor
        }
    }
    /**
     * The normal blur with radius dimen4Dp turns the rounded rectangle drawn with this paint into
     * a soft grey shadow instead of a solid block.
     */
    private val paintShadow by lazy {
        Paint().apply {
            color = Color.GRAY
            maskFilter = BlurMaskFilter(dimen4Dp, BlurMaskFilter.Blur.NORMAL)
        }
    }

    private var container: LinearLayout? = null
    private var titleView: TextView? = null
    private var dateView: TextView? = null
    private var imageView: ImageView? = null

    /**
     * MarkerView inflates the layout in its constructor, so the views can be found here; an id
     * absent from the layout leaves its field null, and later safe calls skip it.
     */
    init {
        container = findViewById(R.id.resIdContainer)
        titleView = findViewById(R.id.resIdTitle)
        dateView = findViewById(R.id.resIdDate)
        imageView = findViewById(R.id.resIdImage)
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        // The offset from the library moves the card away from the point, and the shadow and the
        // card both use it.
        val offset = getOffsetForDrawingAtPoint(posX, posY)
        // The canvas is saved before the translate below and restored afterwards, so the shift
        // does not carry over to later chart drawing.
        val save = canvas.save()
        // If the container is missing, width and height are 0 and the shadow shrinks to an empty
        // rectangle.
        val width = container?.width?.toFloat() ?: 0f
        val height = container?.height?.toFloat() ?: 0f

        // The shadow sits dimen6Dp right and down from the card. For example, with posX 100,
        // offset.x -50 and dimen6Dp 6, the shadow's left is 56 while the card is drawn from 50.
        val left = posX + offset.x + dimen6Dp
        val top = posY + offset.y + dimen6Dp + dimen4Dp / 2
        val right = offset.x + posX + dimen6Dp + width
        val bottom = offset.y + posY + dimen6Dp + height + dimen4Dp / 2

        canvas.drawRoundRect(
            left,
            top,
            right,
            bottom,
            dimen6Dp,
            dimen6Dp,
            paintShadow,
        )
        // The circles are drawn at the untranslated point, before the card, so the card covers
        // them wherever the two overlap.
        canvas.drawCircle(posX, posY, dimenMarkerOuterCircleRadius, paintOuterColorCircle)
        canvas.drawCircle(posX, posY, dimenMarkerInnerCircleRadius, paintWhite)
        // The same dimen4Dp / 2 vertical shift used for the shadow is applied to the card, so the
        // two stay aligned.
        canvas.translate(posX + offset.x, posY + offset.y + dimen4Dp / 2)
        draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun refreshContent(entry: Entry?, highlight: Highlight?) {
        entry?.let {
            // For example, y 72.5 with unit "kg" gives the title "72.5 kg".
            titleView?.text = "${it.y} $unit"
            entries?.let { map ->
                if (map.containsKey(it.x)) {
                    val dataPoint = map[it.x]

                    dataPoint?.let { point ->
                        var calendar = DateUtils2.getCalendarFromDateTimeString(
                            point.date,
                            DateUtils2.getStorageDateFormat(),
                        )
                        // If the stored date string cannot be turned into a calendar, the calendar
                        // from DateUtils2.getCalendar() is shown instead.
                        calendar = calendar ?: DateUtils2.getCalendar()

                        // The text is the day of month, a space, the short month name, a comma and
                        // space, and then the year.
                        dateView?.text =
                            "${calendar.get(Calendar.DAY_OF_MONTH)} " +
                                "${CalendarUtils.getMonthFormatterShort().format(calendar.time)}, " +
                                calendar.get(Calendar.YEAR)

                        imageView?.let { iv ->

                            if (point.milestoneInfo?.markerIconUrl.isNullOrBlank()) {
                                cardWidth = defaultCardWidth
                                iv.visibility = View.GONE
                            } else {
                                iv.visibility = View.VISIBLE
                                cardWidth = expandedCardWidth
                                ImageLoader2.loadImage(
                                    context,
                                    point.milestoneInfo?.markerIconUrl.orEmpty(),
                                    iv,
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is called last because MarkerView's refreshContent measures and lays out the view,
        // so the new text and visibility are reflected in the container's size.
        super.refreshContent(entry, highlight)
    }
}
