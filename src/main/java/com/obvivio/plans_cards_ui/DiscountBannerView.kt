/*
 * Draws an arrow-shaped banner that, once startColorAnimation sets its color, widens leftward from
 * the right edge by a tenth of the view width per frame until it spans the view. Each onDraw
 * rebuilds two paths: a darker strip at the right edge, and the main shape over it, whose left end
 * has an inward notch. Each frame also pushes the current width into one reused
 * BannerOutlineProvider. While animate is true the view redraws every 30 ms, and the listener
 * fires once when growth ends.
 */
package com.obvivio.plans_cards_ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Animated arrow shaped banner. Its color is set through [startColorAnimation] and it grows
 * from the right edge on every [onDraw] until it fills the view.
 *     __
 *    /
 *    \_
 */
class DiscountBannerView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Fill for the main arrow; paint2 holds the same color darkened to 70% for the edge strip.
     */
    val paint: Paint = Paint()
    val paint2: Paint = Paint()
    var path = Path()
    var path2 = Path()
    var outline: BannerOutlineProvider? = null
    /**
     * Gate for onDraw, which draws nothing until startColorAnimation has set a color.
     */
    var colorDefined = false
    var animate = false
    /**
     * Current arrow width in pixels, measured from the right edge; 0 marks a fresh animation.
     */
    var animateWidth = 0f
    var listener: AnimationListener? = null

    init {
        initPaints()
    }

    private fun initPaints() {
        paint.style = Paint.Style.FILL_AND_STROKE
        paint2.style = Paint.Style.FILL_AND_STROKE
        // Ensures onDraw is called for this view.
        setWillNotDraw(false)
    }

    /**
     * Multiplies each RGB channel by factor, keeps alpha and caps channels at 255; for example red
     * 200 at 0.7 becomes 140.
     */
    private fun scaleColor(color: Int, factor: Float): Int {
        val a = Color.alpha(color)
        val r = (Color.red(color) * factor).roundToInt()
        val g = (Color.green(color) * factor).roundToInt()
        val b = (Color.blue(color) * factor).roundToInt()

        return Color.argb(a,
                min(r, 255),
                min(g, 255),
                min(b, 255))
    }

    class BannerOutlineProvider(
        private val context: Context,
        private var width: Int,
        private var height: Int,
        private var animateWidth: Int
    ) : ViewOutlineProvider() {

        fun setAnimateWidth2(animateWidth: Int) {
            this.animateWidth = animateWidth
        }

        fun setHeight(height: Int) {
            this.height = height
        }

        fun setWidth(width: Int) {
            this.width = width
        }

        /**
         * Builds the same shape as the main arrow path in onDraw, from the stored width, height
         * and animateWidth. Any exception from setting the path is logged instead of thrown.
         */
        override fun getOutline(view: View?, outline: Outline?) {
            val w = width.toFloat()
            val h = height.toFloat()

            val lineWidth = context.resources.getDimensionPixelSize(R.dimen.bannerLineWidth).toFloat()
            val path = Path()
            path.moveTo(w, lineWidth)
            path.lineTo(w, h - lineWidth)
            path.lineTo(w - animateWidth, h - lineWidth)
            path.lineTo(w - animateWidth + w * .1f, h / 2)
            path.lineTo(w - animateWidth, lineWidth)

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline?.setPath(path)
                } else {
                    outline?.setConvexPath(path)
                }
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        }
    }

    private fun updateOutline(width: Int, height: Int, animateWidth: Int) {
        if (outline == null) {
            outline = BannerOutlineProvider(context, width, height, animateWidth)
        } else {
            outline?.apply {
                setWidth(width)
                setHeight(height)
                setAnimateWidth2(animateWidth)
            }
        }
        // The provider is attached only when the view has elevation.
        if (ViewCompat.getElevation(this) > 0) outlineProvider = outline
    }

    fun startColorAnimation(@ColorInt color: Int, listener: AnimationListener?) {
        colorDefined = true
        paint.color = color
        paint2.color = scaleColor(color, .7f)
        animate = true
        // Resetting to 0 makes the next onDraw start again from one step.
        animateWidth = 0f
        this.listener = listener
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!colorDefined) return
        val w = width.toFloat()
        val h = height.toFloat()
        val xAnimate = w * .1f

        val lineWidth = context.resources.getDimensionPixelSize(R.dimen.bannerLineWidth).toFloat()

        val lineHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 9.5f, context.resources.displayMetrics
        )

        // With width 200, xAnimate is 20. Frames draw 20, 40, up to 180, and the tenth frame
        // reaches 200, clamps, stops animating and fires the listener.
        if (animateWidth >= w) {
            animateWidth = w
            animate = false
        } else if (animateWidth == 0f) {
            animateWidth = xAnimate
        }


        path.reset()
        path.moveTo(w, lineWidth)
        path.lineTo(w, h - lineWidth)
        path.lineTo(w - animateWidth, h - lineWidth)
        // The left edge points back into the shape at mid-height, making a notch xAnimate deep.
        path.lineTo(w - animateWidth + xAnimate, h / 2)
        path.lineTo(w - animateWidth, lineWidth)

        path2.reset()
        path2.moveTo(w, lineWidth)
        path2.lineTo(w - lineHeight, 0f)
        path2.lineTo(w - lineHeight, h - 2 * lineWidth)
        path2.lineTo(w, h - lineWidth)

        // The darker strip is drawn first so the main arrow overlaps it.
        canvas.drawPath(path2, paint2)
        canvas.drawPath(path, paint)
        updateOutline(width, height, animateWidth.toInt())

        // Redraws every 30 ms while growing. Once full, onAnimationEnd is called a single time.
        if (animate) {
            postInvalidateDelayed(30)
        } else {
            val endListener = listener
            // Clearing the listener before the call keeps later redraws from notifying again.
            listener = null
            endListener?.onAnimationEnd()
        }
        // This also runs after the full-width frame; the next draw clamps the value back to the
        // width.
        animateWidth += xAnimate
    }

    interface AnimationListener {
        fun onAnimationEnd()
    }
}
