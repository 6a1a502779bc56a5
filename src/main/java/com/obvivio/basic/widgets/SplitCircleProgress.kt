/*
 * Draws a score as a ring of ticks spaced 5 degrees apart on a shadowed white disc, with the score
 * in the centre. Ticks up to the score's angle are coloured along a five-colour gradient. setScore
 * stores the score, the maximum and the sweep angle and resets progress. Each onDraw then advances
 * progress by 5 degrees and schedules the next frame with postInvalidateDelayed until the sweep is
 * reached. The last frame draws the final value and subtext and calls AnimationListener.onFinish.
 * When animate is false, progress jumps to the sweep in a single frame. onMeasure also resets
 * progress, so a new layout pass starts the sweep again.
 */
package com.obvivio.basic.widgets

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils

import kotlin.math.cos
import kotlin.math.sin

@Suppress("MemberVisibilityCanBePrivate")
class SplitCircleProgress(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Current animated angle in degrees, starting at 0 and growing by 5 per frame.
     */
    var progress = 0

    private var colorStart: Int = 0
    private var colorQuarter: Int = 0
    private var colorHalf: Int = 0
    private var colorThreeQuarter: Int = 0
    private var colorEnd: Int = 0
    private var scoreValue = 0.0
    private var maxScoreValue = 0.0
    /**
     * The score's angle on the ring, for example 360 × 7.5 / 10 = 270 degrees.
     */
    private var sweepAngle = 0.0
    private var animationListener: AnimationListener? = null
    /**
     * Pixels between the outer ends of the ticks and the left and right edges of the view.
     */
    private val tickInset = 60
    private val textSizeDivisor = 4.35f
    private val subTextSizeRatio = 3.8f
    private val circleRadiusRatio = .7f

    private val trackPaint = Paint().apply {
        color = Color.LTGRAY
        style = Paint.Style.STROKE
        strokeWidth = 10f
        isAntiAlias = true
    }

    private val progressPaint: Paint = Paint().apply {
        color = Color.RED
        style = Paint.Style.STROKE
        strokeWidth = 10f
        isAntiAlias = true
    }

    private val circlePaint: Paint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        // The view is switched to a software layer so that the shadow set on the next line is
        // drawn around the disc.
        setLayerType(LAYER_TYPE_SOFTWARE, this)
        setShadowLayer(12f, 0f, 2f, Color.BLACK)
    }

    private val titlePaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
        color = Color.BLACK
        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    }

    private val subTitlePaint = Paint().apply {
        textAlign = Paint.Align.CENTER
        style = Paint.Style.FILL
        color = Color.BLACK
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    }

    private val tickLengthRatio = 0.8
    private val colorEvaluator = ArgbEvaluator()
    private var subText: String = ""
    private var animate = true
    private val titleOffset = 20
    

    init {
        initPaints()
    }

    private fun drawTick(
        canvas: Canvas,
        tickAngle: Int,
        cx: Int,
        cy: Int,
        circleRadius: Int,
        p: Paint
    ) {
        // Subtracting 90 makes angle 0 point straight up, and because canvas y grows downward,
        // larger angles go clockwise. At angle 0, cos is 0 and sin is -1, so the tick runs from
        // (cx, cy − 0.8r) to (cx, cy − r).
        val tickAngleRadian = Math.toRadians(tickAngle.toDouble() - 90)

        /**
         * cx + r * cos(angle) and cy + r * sin(angle)
         * x' = x + rcos(theta)
         * y' = y + rsin(theta)
         */
        canvas.drawLine(
            (cx + circleRadius * tickLengthRatio * cos(tickAngleRadian)).toFloat(),
            (cy + circleRadius * tickLengthRatio * sin(tickAngleRadian)).toFloat(),
            (cx + circleRadius * cos(tickAngleRadian)).toFloat(),
            (cy + circleRadius * sin(tickAngleRadian)).toFloat(),
            p
        )
    }

    private fun initPaints() {
        colorStart = ContextCompat.getColor(context, R.color.splitProgressStart)
        colorQuarter = ContextCompat.getColor(context, R.color.splitProgressQuarter)
        colorHalf = ContextCompat.getColor(context, R.color.splitProgressHalf)
        colorThreeQuarter = ContextCompat.getColor(context, R.color.splitProgressThreeQuarter)
        colorEnd = ContextCompat.getColor(context, R.color.splitProgressEnd)
    }

    /**
     * Each 90-degree quarter blends two neighbouring colours, for example 135 gives fraction 0.5
     * between colorQuarter and colorHalf. Angles above 270 use the last segment, so 360 gives
     * exactly colorEnd.
     */
    private fun setColorToPaintForProgress(progress: Int) {
        when (progress) {
            in 0..90 -> {
                progressPaint.color =
                    colorEvaluator.evaluate(progress / 90f, colorStart, colorQuarter) as Int
            }

            in 91..180 -> {
                progressPaint.color =
                    colorEvaluator.evaluate((progress - 90) / 90f, colorQuarter, colorHalf) as Int
            }

            in 181..270 -> {
                progressPaint.color = colorEvaluator.evaluate(
                    (progress - 180) / 90f,
                    colorHalf,
                    colorThreeQuarter
                ) as Int
            }

            else -> {
                progressPaint.color = colorEvaluator.evaluate(
                    (progress - 270) / 90f,
                    colorThreeQuarter,
                    colorEnd
                ) as Int
            }
        }
    }

    fun setScore(score: Double, maxScore: Double, subText: String, animate: Boolean) {
        this.scoreValue = ObvivioUtils.roundToSingleDecimals(score)
        this.maxScoreValue = ObvivioUtils.roundToSingleDecimals(maxScore)
        // The sweep is computed from the unrounded score and maximum. onDraw draws nothing while
        // the rounded maximum is 0.0.
        this.sweepAngle = ObvivioUtils.roundToSingleDecimals(360 * score / maxScore)
        this.subText = subText
        this.animate = animate
        progress = 0
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (!isInEditMode) {
            // Nothing is drawn until a score is set, and an animation past the full circle stops
            // there; a finished sweep is still redrawn.
            if (maxScoreValue == 0.0) {
                return
            } else if (progress >= 360 && progress < sweepAngle) {
                return
            }
        }

        if (sweepAngle == 0.0) {
            sweepAngle = 360.0
        }
        // Frame delay so that the whole sweep takes about one second
        val delayValue: Long = (1000 / sweepAngle).toLong()

        val w = width
        val h = height

        val centerX = w / 2
        val centerY = h / 2
        // The radius comes from the width only, while the vertical centre comes from the height.
        val radius = centerX - tickInset

        // Text sizes scale with the width: a 435 px wide view gets a 100 px title and a subtitle
        // of about 26 px.
        titlePaint.textSize = w / textSizeDivisor
        subTitlePaint.textSize = titlePaint.textSize / subTextSizeRatio

        //draw background circle
        canvas.drawCircle(
            centerX.toFloat(),
            centerY.toFloat(),
            radius * circleRadiusRatio,
            circlePaint
        )

        // draw ticks for progress
        for (tickAngle in 0..360 step 5) {
            drawTick(canvas, tickAngle, centerX, centerY, radius, trackPaint)
        }

        if (!animate) {
            // Setting progress straight to the sweep draws the whole arc and the final text in
            // this one pass.
            progress = sweepAngle.toInt()
        }

        // A redraw after the last frame draws the last frame again without notifying the listener.
        val redrawAfterFinish = animate && progress >= sweepAngle && progress - 5 < sweepAngle
        // Example with a sweep of 270: the last frame leaves progress at 270, and a later redraw
        // steps it back to 265 so the same final frame is drawn again.
        if (redrawAfterFinish) {
            progress -= 5
        }

        if (progress <= sweepAngle) {
            // Every tick gets the colour for its own angle, so the drawn arc shows the gradient
            // rather than a single colour.
            for (tickAngle in 0..progress step 5) {
                setColorToPaintForProgress(tickAngle)
                drawTick(canvas, tickAngle, centerX, centerY, radius, progressPaint)
            }

            // The final frame is the first one within a single step of the sweep. The text takes
            // the colour of the last tick drawn.
            if (progress + 5 >= sweepAngle) {
                titlePaint.color = progressPaint.color
                subTitlePaint.color = progressPaint.color
                canvas.drawText(
                    ObvivioUtils.roundToSingleDecimals(scoreValue).toString(),
                    centerX.toFloat(),
                    (centerY + titleOffset).toFloat(),
                    titlePaint
                )
                // The subtext baseline sits below the title by an offset built from the title's
                // ascent plus descent and the subtitle's ascent.
                canvas.drawText(
                    subText,
                    centerX.toFloat(),
                    (centerY
                            + titleOffset
                            - (titlePaint.ascent() + titlePaint.descent())
                            + subTitlePaint.ascent()).toFloat(),
                    subTitlePaint
                )
                // onFinish fires once per animated run; non-animated draws and repeated final
                // frames skip it.
                if (animate && !redrawAfterFinish) {
                    animationListener?.onFinish()
                }
            } else {
                titlePaint.color = progressPaint.color

                // The intermediate value grows in proportion to the arc: at 135 of a 270 sweep
                // with score 7.5, it shows 3.75 passed through roundToSingleDecimals.
                canvas.drawText(
                    ObvivioUtils.roundToSingleDecimals(progress * scoreValue / sweepAngle).toString(),
                    centerX.toFloat(),
                    centerY.toFloat(),
                    titlePaint
                )
            }

            progress += 5
            // No further frame is scheduled once progress reaches the sweep, which ends the
            // animation.
            if (progress < sweepAngle) {
                postInvalidateDelayed(delayValue)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        progress = 0
    }

    fun setAnimationListener(animationListener: AnimationListener) {
        this.animationListener = animationListener
    }

    fun interface AnimationListener {
        fun onFinish()
    }
}
