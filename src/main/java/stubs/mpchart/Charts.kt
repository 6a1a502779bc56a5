// Part of the MPAndroidChart stand-in (see utils/Utils.kt): the chart views. A bar/line chart draws
// its data over a visible x window that dragging scrolls, with y axis labels, grid, limit lines, x
// labels (through its XAxisRenderer), value texts, and a marker at the tapped value.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

abstract class Chart<T : ChartData<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ViewGroup(context, attrs, defStyle) {

    @JvmField protected var mData: T? = null
    @JvmField protected val mViewPortHandler = ViewPortHandler()
    @JvmField protected val mXAxis = XAxis()
    @JvmField protected val mDescription = Description()
    @JvmField protected val mLegend = Legend()
    @JvmField protected var mMarker: MarkerView? = null
    @JvmField protected var mIndicesToHighlight: Array<Highlight>? = null
    @JvmField protected var mSelectionListener: OnChartValueSelectedListener? = null
    @JvmField protected var mGestureListener: OnChartGestureListener? = null
    protected var touchOn = true
    private var noDataText = "No chart data available."
    private val noDataPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(247, 189, 51)
        textAlign = Paint.Align.CENTER
        textSize = Utils.convertDpToPixel(12f)
    }
    protected var extraLeft = 0f
    protected var extraTop = 0f
    protected var extraRight = 0f
    protected var extraBottom = 0f

    init {
        init()
    }

    /** Sets the chart up; subclasses extend it. */
    protected open fun init() {
        setWillNotDraw(false)
    }

    /** A chart is a ViewGroup so that views can be laid over it; each child takes the chart's bounds. */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).layout(left, top, right, bottom)
        }
    }

    open var data: T?
        get() = mData
        set(value) {
            mData = value
            mIndicesToHighlight = null
            notifyDataSetChanged()
        }

    val xAxis: XAxis get() = mXAxis

    @JvmName("setDataOf")
    fun setData(data: T?) {
        this.data = data
    }

    // The real library is Java, so Kotlin callers use both the property and the getter form.
    @JvmName("xAxisOf")
    fun getXAxis(): XAxis = mXAxis
    val description: Description get() = mDescription
    val legend: Legend get() = mLegend
    val viewPortHandler: ViewPortHandler get() = mViewPortHandler

    var marker: MarkerView?
        get() = mMarker
        set(value) {
            mMarker = value
            value?.chartView = this
        }

    fun setOnChartValueSelectedListener(listener: OnChartValueSelectedListener?) {
        mSelectionListener = listener
    }

    fun setOnChartGestureListener(listener: OnChartGestureListener?) {
        mGestureListener = listener
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchOn = enabled
    }

    fun setNoDataText(text: String) {
        noDataText = text
    }

    fun setNoDataTextColor(color: Int) {
        noDataPaint.color = color
    }

    fun setExtraOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        extraLeft = Utils.convertDpToPixel(left)
        extraTop = Utils.convertDpToPixel(top)
        extraRight = Utils.convertDpToPixel(right)
        extraBottom = Utils.convertDpToPixel(bottom)
    }

    fun setExtraLeftOffset(offset: Float) { extraLeft = Utils.convertDpToPixel(offset) }
    fun setExtraTopOffset(offset: Float) { extraTop = Utils.convertDpToPixel(offset) }
    fun setExtraRightOffset(offset: Float) { extraRight = Utils.convertDpToPixel(offset) }
    fun setExtraBottomOffset(offset: Float) { extraBottom = Utils.convertDpToPixel(offset) }

    /** The extra space under the chart (set in dp, read in pixels), as Kotlin callers write it. */
    var extraBottomOffset: Float
        @JvmName("extraBottomOffsetProperty") get() = extraBottom
        @JvmName("extraBottomOffsetProperty") set(value) = setExtraBottomOffset(value)

    fun isEmpty(): Boolean = mData == null || mData!!.getEntryCount() <= 0

    val isEmpty: Boolean
        @JvmName("isEmptyProperty") get() = isEmpty()

    fun clear() {
        mData = null
        mIndicesToHighlight = null
        invalidate()
    }

    fun highlightValues(highs: Array<Highlight>?) {
        mIndicesToHighlight = highs
        invalidate()
    }

    fun highlightValue(high: Highlight?) = highlightValue(high, false)

    fun highlightValue(high: Highlight?, callListener: Boolean) {
        mIndicesToHighlight = high?.let { arrayOf(it) }
        if (callListener) {
            val e = high?.let { findEntry(it) }
            if (high == null || e == null) mSelectionListener?.onNothingSelected() else mSelectionListener?.onValueSelected(e, high)
        }
        invalidate()
    }

    fun highlightValue(x: Float, dataSetIndex: Int) = highlightValue(x, dataSetIndex, true)

    fun highlightValue(x: Float, dataSetIndex: Int, callListener: Boolean) {
        if (dataSetIndex < 0) {
            highlightValue(null, callListener)
            return
        }
        val set = mData?.getDataSetByIndex(dataSetIndex) as IDataSet<*>? ?: return
        val e = set.getEntryForXValue(x) ?: return
        highlightValue(Highlight(e.x, e.y, dataSetIndex), callListener)
    }

    fun getHighlighted(): Array<Highlight>? = mIndicesToHighlight

    /** Markers are drawn at highlighted values (always on in this stand-in). */
    fun isDrawMarkersEnabled(): Boolean = true

    /** Whether some value is highlighted. */
    fun valuesToHighlight(): Boolean = mIndicesToHighlight?.firstOrNull() != null

    protected fun findEntry(h: Highlight): Entry? =
        (mData?.getDataSetByIndex(h.dataSetIndex) as IDataSet<*>?)?.getEntryForXValue(h.x)

    fun animateX(durationMillis: Int) = invalidate()
    fun animateY(durationMillis: Int) = invalidate()
    fun animateXY(durationMillisX: Int, durationMillisY: Int) = invalidate()

    /** Call after the data changed. */
    open fun notifyDataSetChanged() {
        mData?.notifyDataChanged()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        mViewPortHandler.setChartDimens(w.toFloat(), h.toFloat())
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isEmpty()) {
            canvas.drawText(noDataText, width / 2f, height / 2f, noDataPaint)
        }
    }
}

abstract class BarLineChartBase<T : ChartData<*>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : Chart<T>(context, attrs, defStyle) {

    @JvmField protected val mAxisLeft = YAxis(YAxis.AxisDependency.LEFT)
    @JvmField protected val mAxisRight = YAxis(YAxis.AxisDependency.RIGHT)
    @JvmField protected val mLeftAxisTransformer = Transformer(mViewPortHandler)
    @JvmField protected val mRightAxisTransformer = Transformer(mViewPortHandler)
    @JvmField protected var mXAxisRenderer = XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer)

    private var dragEnabled = true
    private var scaleXEnabled = true
    private var scaleYEnabled = true
    private var pinchZoom = false
    private var doubleTapToZoom = true
    private var drawGridBackground = false
    private var highlightPerTap = true
    private var highlightPerDrag = true
    private var drawBorders = false
    private var visibleXRangeMaximum = Float.MAX_VALUE
    private var visibleXRangeMinimum = 0f
    private var lowestX = Float.NaN
    private var customViewPortOffsets: FloatArray? = null
    private var dragDeceleration = true
    private var clipValuesToContent = false

    protected val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /** Made in init(), as the library does, so a subclass's init() may colour it while the chart is built. */
    protected lateinit var gridBackgroundPaint: Paint

    override fun init() {
        super.init()
        gridBackgroundPaint = Paint().apply { color = Color.rgb(240, 240, 240) }
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (!dragEnabled) return false
            val perPixel = mLeftAxisTransformer.rangeX / maxOf(1f, mViewPortHandler.contentWidth())
            moveViewToX(lowestVisibleX + distanceX * perPixel)
            parent?.requestDisallowInterceptTouchEvent(true)
            mGestureListener?.onChartTranslate(e2, -distanceX, -distanceY)
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            mGestureListener?.onChartSingleTapped(e)
            if (highlightPerTap) highlightAt(e.x)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            mGestureListener?.onChartDoubleTapped(e)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            mGestureListener?.onChartLongPressed(e)
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            mGestureListener?.onChartFling(e1, e2, velocityX, velocityY)
            return false
        }
    })

    val axisLeft: YAxis get() = mAxisLeft
    @JvmName("axisLeftOf")
    fun getAxisLeft(): YAxis = mAxisLeft
    val axisRight: YAxis get() = mAxisRight
    fun getAxis(axis: YAxis.AxisDependency): YAxis = if (axis == YAxis.AxisDependency.LEFT) mAxisLeft else mAxisRight

    fun getTransformer(which: YAxis.AxisDependency): Transformer =
        if (which == YAxis.AxisDependency.LEFT) mLeftAxisTransformer else mRightAxisTransformer

    fun setXAxisRenderer(renderer: XAxisRenderer) {
        mXAxisRenderer = renderer
    }

    fun setDragEnabled(enabled: Boolean) { dragEnabled = enabled }
    fun isDragEnabled(): Boolean = dragEnabled
    fun setScaleEnabled(enabled: Boolean) { scaleXEnabled = enabled; scaleYEnabled = enabled }
    fun setScaleXEnabled(enabled: Boolean) { scaleXEnabled = enabled }
    fun setScaleYEnabled(enabled: Boolean) { scaleYEnabled = enabled }
    fun setPinchZoom(enabled: Boolean) { pinchZoom = enabled }
    fun setDoubleTapToZoomEnabled(enabled: Boolean) { doubleTapToZoom = enabled }
    fun setDrawGridBackground(enabled: Boolean) { drawGridBackground = enabled }
    fun setGridBackgroundColor(color: Int) { gridBackgroundPaint.color = color }
    fun setHighlightPerTapEnabled(enabled: Boolean) { highlightPerTap = enabled }
    fun setHighlightPerDragEnabled(enabled: Boolean) { highlightPerDrag = enabled }
    fun setDrawBorders(enabled: Boolean) { drawBorders = enabled }
    fun setAutoScaleMinMaxEnabled(enabled: Boolean) {}
    fun setDragDecelerationEnabled(enabled: Boolean) { dragDeceleration = enabled }
    fun setClipValuesToContent(enabled: Boolean) { clipValuesToContent = enabled }

    /** Fixed content offsets in pixels; the chart then no longer works them out from its labels. */
    fun setViewPortOffsets(left: Float, top: Float, right: Float, bottom: Float) {
        customViewPortOffsets = floatArrayOf(left, top, right, bottom)
        invalidate()
    }

    /**
     * Zooms by scaleX (above 1 zooms in: shows 1/scaleX of the current x range) from the window's
     * left edge; this stand-in draws no y zoom, and the touch point (x, y) is not used.
     */
    fun zoom(scaleX: Float, scaleY: Float, x: Float, y: Float) {
        if (scaleX <= 0f) return
        visibleXRangeMaximum = visibleRange() / scaleX
        invalidate()
    }

    /** Zooms out by 1.4 around the centre: shows 1.4 times the current x range. */
    fun zoomOut() {
        val range = visibleRange() * 1.4f
        val centre = lowestVisibleX + visibleRange() / 2f
        visibleXRangeMaximum = range
        lowestX = centre - range / 2f
        invalidate()
    }

    /** Removes every data set from the chart's data and redraws. */
    fun clearValues() {
        mData?.clearValues()
        notifyDataSetChanged()
        invalidate()
    }

    fun setVisibleXRangeMaximum(range: Float) {
        visibleXRangeMaximum = range
        invalidate()
    }

    fun setVisibleXRangeMinimum(range: Float) {
        visibleXRangeMinimum = range
        invalidate()
    }

    fun setVisibleXRange(minXRange: Float, maxXRange: Float) {
        visibleXRangeMinimum = minXRange
        visibleXRangeMaximum = maxXRange
        invalidate()
    }

    private fun dataXMin(): Float = minOf(mData?.getXMin() ?: 0f, if (mXAxis.isAxisMinCustom) mXAxis.axisMinimum else Float.MAX_VALUE)
    private fun dataXMax(): Float = maxOf(mData?.getXMax() ?: 0f, if (mXAxis.isAxisMaxCustom) mXAxis.axisMaximum else -Float.MAX_VALUE)

    private fun visibleRange(): Float {
        val full = maxOf(dataXMax() - dataXMin(), 1f)
        return maxOf(minOf(full, visibleXRangeMaximum), minOf(visibleXRangeMinimum, full))
    }

    fun getVisibleXRange(): Float = visibleRange()

    val lowestVisibleX: Float get() = lowestVisibleXValue()

    private fun lowestVisibleXValue(): Float {
        val min = dataXMin()
        val maxStart = maxOf(min, dataXMax() - visibleRange())
        val x = if (lowestX.isNaN()) min else lowestX
        return x.coerceIn(min, maxStart)
    }

    val highestVisibleX: Float get() = lowestVisibleX + visibleRange()

    /** Scrolls so that xValue is the leftmost visible x. */
    fun moveViewToX(xValue: Float) {
        lowestX = xValue
        invalidate()
    }

    fun fitScreen() {
        visibleXRangeMaximum = Float.MAX_VALUE
        lowestX = Float.NaN
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchOn) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> mGestureListener?.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                mGestureListener?.onChartGestureEnd(event, ChartTouchListener.ChartGesture.DRAG)
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    private fun highlightAt(px: Float) {
        val data = mData ?: return
        val x = mLeftAxisTransformer.valueX(px)
        var best: Highlight? = null
        var bestDistance = Float.MAX_VALUE
        for (i in 0 until data.getDataSetCount()) {
            val set = data.getDataSetByIndex(i) as IDataSet<*>? ?: continue
            if (!set.isHighlightEnabled()) continue
            val e = set.getEntryForXValue(x) ?: continue
            val d = kotlin.math.abs(e.x - x)
            if (d < bestDistance) {
                bestDistance = d
                best = Highlight(e.x, e.y, i)
            }
        }
        val current = mIndicesToHighlight?.firstOrNull()
        if (best == null || (current != null && current.x == best.x && current.dataSetIndex == best.dataSetIndex)) {
            highlightValue(null, true)
        } else {
            highlightValue(best, true)
        }
    }

    private fun prepareTransformers() {
        val data = mData ?: return
        mAxisLeft.calculate(dataYMin(YAxis.AxisDependency.LEFT), dataYMax(YAxis.AxisDependency.LEFT))
        mAxisRight.calculate(dataYMin(YAxis.AxisDependency.RIGHT), dataYMax(YAxis.AxisDependency.RIGHT))
        val lowest = lowestVisibleX
        val range = visibleRange()
        mLeftAxisTransformer.prepare(lowest, range, mAxisLeft.axisMinimum, mAxisLeft.axisMaximum - mAxisLeft.axisMinimum)
        mRightAxisTransformer.prepare(lowest, range, mAxisRight.axisMinimum, mAxisRight.axisMaximum - mAxisRight.axisMinimum)
        if (data.getDataSetCount() == 0) return
    }

    private fun dataYMin(dep: YAxis.AxisDependency): Float {
        val sets = allSets().filter { it.getAxisDependency() == dep && it.getEntryCount() > 0 }
        return minOf(0f, sets.minOfOrNull { it.getYMin() } ?: 0f)
    }

    private fun dataYMax(dep: YAxis.AxisDependency): Float {
        val sets = allSets().filter { it.getAxisDependency() == dep && it.getEntryCount() > 0 }
        return sets.maxOfOrNull { it.getYMax() } ?: 1f
    }

    protected fun allSets(): List<IDataSet<*>> =
        (0 until (mData?.getDataSetCount() ?: 0)).mapNotNull { mData?.getDataSetByIndex(it) as IDataSet<*>? }

    private fun calculateOffsets() {
        customViewPortOffsets?.let {
            mViewPortHandler.restrainViewPort(it[0], it[1], it[2], it[3])
            return
        }
        textPaint.textSize = mAxisLeft.textSize
        val leftLabelWidth = if (mAxisLeft.isEnabled && mAxisLeft.isDrawLabelsEnabled &&
            mAxisLeft.labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART
        ) textPaint.measureText(mAxisLeft.getFormattedLabel(mLeftAxisTransformer.minY + mLeftAxisTransformer.rangeY)) + mAxisLeft.xOffset * 2 else 0f
        val rightLabelWidth = if (mAxisRight.isEnabled && mAxisRight.isDrawLabelsEnabled &&
            mAxisRight.labelPosition == YAxis.YAxisLabelPosition.OUTSIDE_CHART
        ) textPaint.measureText(mAxisRight.getFormattedLabel(mRightAxisTransformer.minY + mRightAxisTransformer.rangeY)) + mAxisRight.xOffset * 2 else 0f
        val xLabelHeight = if (mXAxis.isEnabled && mXAxis.isDrawLabelsEnabled) mXAxis.textSize * 1.5f + mXAxis.yOffset else 0f
        val top = mXAxis.position == XAxis.XAxisPosition.TOP
        mViewPortHandler.restrainViewPort(
            extraLeft + leftLabelWidth + Utils.convertDpToPixel(4f),
            extraTop + (if (top) xLabelHeight else 0f) + Utils.convertDpToPixel(8f),
            extraRight + rightLabelWidth + Utils.convertDpToPixel(4f),
            extraBottom + (if (top) 0f else xLabelHeight) + Utils.convertDpToPixel(4f)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (isEmpty()) {
            super.onDraw(canvas)
            return
        }
        prepareTransformers()
        calculateOffsets()
        val content = mViewPortHandler.contentRect
        if (drawGridBackground) canvas.drawRect(content, gridBackgroundPaint)
        drawYAxis(canvas, mAxisLeft, mLeftAxisTransformer, true)
        drawYAxis(canvas, mAxisRight, mRightAxisTransformer, false)
        if (mXAxis.isEnabled && mXAxis.isDrawAxisLineEnabled) {
            linePaint.color = mXAxis.axisLineColor
            linePaint.strokeWidth = mXAxis.axisLineWidth
            linePaint.pathEffect = null
            val y = if (mXAxis.position == XAxis.XAxisPosition.TOP) content.top else content.bottom
            canvas.drawLine(content.left, y, content.right, y, linePaint)
        }
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled) drawLimitLines(canvas)
        canvas.save()
        canvas.clipRect(content)
        drawData(canvas)
        canvas.restore()
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled) drawLimitLines(canvas)
        if (mXAxis.isEnabled) mXAxisRenderer.renderAxisLabels(canvas)
        drawValues(canvas)
        drawMarker(canvas)
        if (drawBorders) {
            linePaint.color = Color.BLACK
            linePaint.pathEffect = null
            linePaint.style = Paint.Style.STROKE
            canvas.drawRect(content, linePaint)
        }
    }

    private fun drawYAxis(canvas: Canvas, axis: YAxis, trans: Transformer, left: Boolean) {
        if (!axis.isEnabled) return
        val content = mViewPortHandler.contentRect
        val count = axis.labelCount
        val step = trans.rangeY / (count - 1)
        textPaint.color = axis.textColor
        textPaint.textSize = axis.textSize
        axis.typeface?.let { textPaint.typeface = it }
        linePaint.pathEffect = null
        linePaint.style = Paint.Style.STROKE
        for (i in 0 until count) {
            val value = trans.minY + step * i
            val y = trans.pixelY(value)
            if (axis.isDrawGridLinesEnabled) {
                linePaint.color = axis.gridColor
                linePaint.strokeWidth = axis.gridLineWidth
                canvas.drawLine(content.left, y, content.right, y, linePaint)
            }
            if (axis.isDrawLabelsEnabled) {
                val label = axis.getFormattedLabel(value)
                val inside = axis.labelPosition == YAxis.YAxisLabelPosition.INSIDE_CHART
                textPaint.textAlign = if (left != inside) Paint.Align.RIGHT else Paint.Align.LEFT
                val x = if (left) (if (inside) content.left + axis.xOffset else content.left - axis.xOffset)
                else (if (inside) content.right - axis.xOffset else content.right + axis.xOffset)
                canvas.drawText(label, x, y + textPaint.textSize / 3f, textPaint)
            }
        }
        if (axis.isDrawAxisLineEnabled) {
            linePaint.color = axis.axisLineColor
            linePaint.strokeWidth = axis.axisLineWidth
            val x = if (left) content.left else content.right
            canvas.drawLine(x, content.top, x, content.bottom, linePaint)
        }
    }

    private fun drawLimitLines(canvas: Canvas) {
        val content = mViewPortHandler.contentRect
        for ((axis, trans) in listOf(mAxisLeft to mLeftAxisTransformer, mAxisRight to mRightAxisTransformer)) {
            if (!axis.isEnabled && axis.limitLines.isEmpty()) continue
            for (line in axis.limitLines) {
                if (!line.isEnabled) continue
                val y = trans.pixelY(line.limit)
                linePaint.style = Paint.Style.STROKE
                linePaint.color = line.lineColor
                linePaint.strokeWidth = line.lineWidth
                linePaint.pathEffect = line.dashPathEffect
                canvas.drawLine(content.left, y, content.right, y, linePaint)
                if (line.label.isNotEmpty()) drawLimitLabel(canvas, line, y)
            }
        }
        linePaint.pathEffect = null
    }

    private fun drawLimitLabel(canvas: Canvas, line: LimitLine, y: Float) {
        val content = mViewPortHandler.contentRect
        textPaint.color = line.textColor
        textPaint.textSize = line.textSize
        line.typeface?.let { textPaint.typeface = it }
        val gap = line.yOffset + line.lineWidth
        val (x, align) = when (line.labelPosition) {
            LimitLine.LimitLabelPosition.LEFT_TOP, LimitLine.LimitLabelPosition.LEFT_BOTTOM -> content.left + line.xOffset to Paint.Align.LEFT
            else -> content.right - line.xOffset to Paint.Align.RIGHT
        }
        textPaint.textAlign = align
        val ty = when (line.labelPosition) {
            LimitLine.LimitLabelPosition.LEFT_TOP, LimitLine.LimitLabelPosition.RIGHT_TOP -> y - gap
            else -> y + gap + line.textSize
        }
        canvas.drawText(line.label, x, ty, textPaint)
    }

    protected open fun drawData(canvas: Canvas) {
        when (val data = mData) {
            is BarData -> drawBars(canvas, data)
            is LineData -> drawLines(canvas, data)
            is CombinedData -> {
                data.barData?.let { drawBars(canvas, it) }
                data.lineData?.let { drawLines(canvas, it) }
            }
        }
    }

    protected fun transformerFor(set: IDataSet<*>): Transformer = getTransformer(set.getAxisDependency())

    protected fun drawBars(canvas: Canvas, data: BarData) {
        fillPaint.style = Paint.Style.FILL
        val rect = RectF()
        for (i in 0 until data.getDataSetCount()) {
            val set = data.getDataSetByIndex(i) ?: continue
            if (!set.isVisible()) continue
            val trans = transformerFor(set)
            for (j in 0 until set.getEntryCount()) {
                val e = set.getEntryForIndex(j)
                rect.set(
                    trans.pixelX(e.x - data.barWidth / 2f), trans.pixelY(maxOf(e.y, 0f)),
                    trans.pixelX(e.x + data.barWidth / 2f), trans.pixelY(minOf(e.y, 0f))
                )
                fillPaint.color = set.getColor(j)
                canvas.drawRect(rect, fillPaint)
                if (isHighlighted(i, e.x)) {
                    fillPaint.color = Color.BLACK
                    fillPaint.alpha = set.getHighLightAlpha()
                    canvas.drawRect(rect, fillPaint)
                    fillPaint.alpha = 255
                }
            }
        }
    }

    protected fun drawLines(canvas: Canvas, data: LineData) {
        for (i in 0 until data.getDataSetCount()) {
            val set = data.getDataSetByIndex(i) ?: continue
            if (!set.isVisible() || set.getEntryCount() == 0) continue
            val trans = transformerFor(set)
            val path = Path()
            val entries = set.getValues().sortedBy { it.x }
            entries.forEachIndexed { j, e ->
                val x = trans.pixelX(e.x)
                val y = trans.pixelY(e.y)
                if (j == 0) path.moveTo(x, y) else path.lineTo(x, y)
            }
            if (set.isDrawFilledEnabled()) {
                val fill = Path(path)
                fill.lineTo(trans.pixelX(entries.last().x), mViewPortHandler.contentBottom())
                fill.lineTo(trans.pixelX(entries.first().x), mViewPortHandler.contentBottom())
                fill.close()
                val drawable = set.getFillDrawable()
                if (drawable != null) {
                    canvas.save()
                    canvas.clipPath(fill)
                    drawable.setBounds(mViewPortHandler.contentLeft().toInt(), mViewPortHandler.contentTop().toInt(),
                        mViewPortHandler.contentRight().toInt(), mViewPortHandler.contentBottom().toInt())
                    drawable.draw(canvas)
                    canvas.restore()
                } else {
                    fillPaint.style = Paint.Style.FILL
                    fillPaint.color = set.getFillColor()
                    fillPaint.alpha = set.getFillAlpha()
                    canvas.drawPath(fill, fillPaint)
                    fillPaint.alpha = 255
                }
            }
            linePaint.style = Paint.Style.STROKE
            linePaint.pathEffect = null
            linePaint.color = set.getColor()
            linePaint.strokeWidth = Utils.convertDpToPixel(set.getLineWidth())
            canvas.drawPath(path, linePaint)
            if (set.isDrawCirclesEnabled()) {
                fillPaint.style = Paint.Style.FILL
                entries.forEachIndexed { j, e ->
                    val x = trans.pixelX(e.x)
                    val y = trans.pixelY(e.y)
                    fillPaint.color = set.getCircleColor(j)
                    canvas.drawCircle(x, y, Utils.convertDpToPixel(set.getCircleRadius()), fillPaint)
                    if (set.isDrawCircleHoleEnabled()) {
                        fillPaint.color = set.getCircleHoleColor()
                        canvas.drawCircle(x, y, Utils.convertDpToPixel(set.getCircleHoleRadius()), fillPaint)
                    }
                }
            }
        }
    }

    private fun isHighlighted(dataSetIndex: Int, x: Float): Boolean =
        mIndicesToHighlight?.any { it.dataSetIndex == dataSetIndex && it.x == x } == true

    private fun drawValues(canvas: Canvas) {
        val content = mViewPortHandler.contentRect
        for (set in allSets()) {
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue
            val trans = transformerFor(set)
            textPaint.color = set.getValueTextColor()
            textPaint.textSize = Utils.convertDpToPixel(set.getValueTextSize())
            textPaint.textAlign = Paint.Align.CENTER
            for (j in 0 until set.getEntryCount()) {
                val e = set.getEntryForIndex(j)
                val x = trans.pixelX(e.x)
                if (x < content.left || x > content.right) continue
                val text = set.getValueFormatter()?.let { f ->
                    if (e is com.github.mikephil.charting.data.BarEntry) f.getBarLabel(e) else f.getPointLabel(e)
                } ?: e.y.toInt().toString()
                canvas.drawText(text, x, trans.pixelY(e.y) - Utils.convertDpToPixel(4f), textPaint)
            }
        }
    }

    private fun drawMarker(canvas: Canvas) {
        val marker = mMarker ?: return
        val highs = mIndicesToHighlight ?: return
        for (h in highs) {
            val e = findEntry(h) ?: continue
            val set = mData?.getDataSetByIndex(h.dataSetIndex) as IDataSet<*>? ?: continue
            val trans = transformerFor(set)
            val x = trans.pixelX(e.x)
            if (!mViewPortHandler.isInBoundsX(x)) continue
            h.drawX = x
            h.drawY = trans.pixelY(e.y)
            marker.refreshContent(e, h)
            marker.draw(canvas, h.drawX, h.drawY)
        }
    }
}

open class BarChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<BarData>(context, attrs, defStyle), com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider {
    private var drawBarShadow = false
    private var barRenderer: com.github.mikephil.charting.renderer.BarChartRenderer? = null
    val animator = com.github.mikephil.charting.animation.ChartAnimator()

    fun setFitBars(enabled: Boolean) {}
    fun setDrawValueAboveBar(enabled: Boolean) {}
    fun setDrawBarShadow(enabled: Boolean) { drawBarShadow = enabled }
    override fun isDrawBarShadowEnabled(): Boolean = drawBarShadow
    override fun getBarData(): BarData = mData ?: BarData()
    override fun isInverted(axis: YAxis.AxisDependency): Boolean = getAxis(axis).isInverted

    /** A renderer given here draws the bars and the highlighted bar instead of the chart's own drawing. */
    fun setRenderer(renderer: com.github.mikephil.charting.renderer.BarChartRenderer) {
        barRenderer = renderer
    }

    override fun drawData(canvas: Canvas) {
        val renderer = barRenderer
        if (renderer == null || mData == null) return super.drawData(canvas)
        renderer.drawData(canvas)
        mIndicesToHighlight?.let { renderer.drawHighlighted(canvas, it) }
    }
}

/** A chart of points: each entry of its scatter data sets is drawn as a filled circle. */
open class ScatterChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<com.github.mikephil.charting.data.ScatterData>(context, attrs, defStyle) {
    enum class ScatterShape { SQUARE, CIRCLE, TRIANGLE, CROSS, X, CHEVRON_UP, CHEVRON_DOWN }

    override fun drawData(canvas: Canvas) {
        val data = mData ?: return
        fillPaint.style = Paint.Style.FILL
        for (i in 0 until data.getDataSetCount()) {
            val set = data.getDataSetByIndex(i) ?: continue
            if (!set.isVisible()) continue
            val trans = transformerFor(set)
            val radius = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f
            for (j in 0 until set.getEntryCount()) {
                val e = set.getEntryForIndex(j)
                fillPaint.color = set.getColor(j)
                canvas.drawCircle(trans.pixelX(e.x), trans.pixelY(e.y), radius, fillPaint)
            }
        }
    }
}

open class LineChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<LineData>(context, attrs, defStyle), com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider {
    val animator = com.github.mikephil.charting.animation.ChartAnimator()

    /** The renderer that draws the lines; the chart's own drawing when none is set. */
    var renderer: com.github.mikephil.charting.renderer.LineChartRenderer? = null

    override fun getLineData(): LineData = mData ?: LineData()

    override fun drawData(canvas: Canvas) {
        val r = renderer
        if (r != null && mData != null) r.drawData(canvas) else super.drawData(canvas)
    }
}

open class CombinedChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    BarLineChartBase<CombinedData>(context, attrs, defStyle) {
    enum class DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private var drawOrder = arrayOf(DrawOrder.BAR, DrawOrder.LINE)

    fun setDrawOrder(order: Array<DrawOrder>) {
        drawOrder = order
    }

    override fun drawData(canvas: Canvas) {
        val data = mData ?: return
        for (kind in drawOrder) {
            when (kind) {
                DrawOrder.BAR -> data.barData?.let { drawBars(canvas, it) }
                DrawOrder.LINE -> data.lineData?.let { drawLines(canvas, it) }
                else -> {}
            }
        }
    }
}
