/*
 * Builds button backgrounds. Rounded shapes come from ShapeDrawable or GradientDrawable, and most
 * are wrapped in a RippleDrawable tinted with a ripple color. A StateListDrawable dims a color for
 * interaction states. Smaller helpers scale alpha, map a CSS text-align value to a Gravity, and
 * test luminance. The lazily created shared instance is the usual entry point.
 */
package com.obvivio.base.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.obvivio.basic.R
import java.util.regex.Pattern
import kotlin.math.roundToInt

open class ButtonDrawableFactory internal constructor() {
    companion object {
        /**
         * Created on first access and reused afterwards.
         */
        val instance by lazy { ButtonDrawableFactory() }

        private val textAlignPattern by lazy {
            // Captures the value between "text-align:" and a required ";". For example,
            // "text-align: center;" captures "center", while "text-align:center" with no ";" does
            // not match.
            Pattern.compile("text-align\\s*:\\s*([^;\\s]*);")
        }
    }

    fun createCapsuleButton(planColor: Int, rippleColor: Int, buttonHeight: Int): RippleDrawable {
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(rippleColor))
        val drawable = createShapeDrawableForPlanColor(planColor, buttonHeight.toFloat())
        // With a null mask, the ripple is clipped to the content drawable, here the rounded shape.
        return RippleDrawable(colorStateList, drawable, null)
    }

    fun createCapsuleButton48dpForPlanColor(context: Context, planColor: Int): RippleDrawable {
        return createCapsuleButton(
            planColor, ContextCompat.getColor(context, R.color.rippleColor),
            context.resources.getDimensionPixelSize(R.dimen.buttonHeight48dp)
        )
    }

    fun createCapsuleButtonWithStroke48dpForPlanColor(context: Context, planColor: Int, strokeColor: Int): RippleDrawable {
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(ContextCompat.getColor(context, R.color.rippleColor)))

        val drawable = createGradientDrawableForColor(
            planColor, context.resources.getDimensionPixelSize(R.dimen.strokeWidth), strokeColor, context.resources.getDimensionPixelSize(R.dimen.buttonHeight48dp).toFloat()
        )
        return RippleDrawable(colorStateList, drawable, null)
    }

    /**
     * cornerRadii holds x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * With roundSize 12 and isTopOnly, it becomes [12,12,12,12,0,0,0,0]. isBottomOnly zeroes the
     * first four values instead, and setting both flags gives square corners.
     */
    fun createGradientDrawableForColor(planColor: Int, strokeWidth: Int, strokeColor: Int, roundSize: Float, isTopOnly: Boolean = false, isBottomOnly: Boolean = false): GradientDrawable {
        val cornerRadii = floatArrayOf(
            if (isBottomOnly) 0f else roundSize, if (isBottomOnly) 0f else roundSize,
            if (isBottomOnly) 0f else roundSize, if (isBottomOnly) 0f else roundSize,
            if (isTopOnly) 0f else roundSize, if (isTopOnly) 0f else roundSize,
            if (isTopOnly) 0f else roundSize, if (isTopOnly) 0f else roundSize
        )
        val drawable = GradientDrawable()
        drawable.setColor(planColor)
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.cornerRadii = cornerRadii
        drawable.setStroke(strokeWidth, strokeColor)
        return drawable
    }


    fun createRectButtonForPlanColor(context: Context, planColor: Int): RippleDrawable {
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)),
                intArrayOf(Color.parseColor("#4C000000")))
        // A radius of 0 gives square corners; the ripple uses a fixed color rather than
        // R.color.rippleColor.
        val drawable = createShapeDrawableForPlanColor(planColor, 0f)
        return RippleDrawable(colorStateList, drawable, null)
    }

    fun createRoundedRectButtonWithStrokeForPlanColor(planColor: Int, strokeWidth: Int, strokeColor: Int, roundSize: Float, isTopOnly: Boolean = false, isBottomOnly: Boolean = false): RippleDrawable {
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(Color.parseColor("#4c000000")))

        val drawable = createGradientDrawableForColor(planColor, strokeWidth, strokeColor, roundSize, isTopOnly, isBottomOnly)
        return RippleDrawable(colorStateList, drawable, null)
    }

    /**
     * The same stroked button with the corner size in whole pixels (a dimension). A fully rounded
     * button is pill-shaped: GradientDrawable caps a single corner radius at half the shorter side,
     * so the largest radius makes both short ends semicircles at any size.
     */
    fun createRoundedRectButtonWithStrokeForPlanColor(planColor: Int, strokeWidth: Int, strokeColor: Int, roundSize: Int, isFullyRounded: Boolean): RippleDrawable {
        if (!isFullyRounded) {
            // Both flags default to false, so all four corners get roundSize in pixels.
            return createRoundedRectButtonWithStrokeForPlanColor(planColor, strokeWidth, strokeColor, roundSize.toFloat())
        }
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(Color.parseColor("#4c000000")))

        val drawable = GradientDrawable()
        drawable.setColor(planColor)
        drawable.shape = GradientDrawable.RECTANGLE
        // roundSize is ignored on this path.
        drawable.cornerRadius = Float.MAX_VALUE
        drawable.setStroke(strokeWidth, strokeColor)
        return RippleDrawable(colorStateList, drawable, null)
    }

    fun createShapeDrawableForPlanColor(planColor: Int, roundSize: Float, isTopOnly: Boolean = false): ShapeDrawable {
        // Only the bottom pair can be zeroed, so this shape has no bottom-only variant. It is
        // filled through its paint and has no stroke.
        val cornerRadii = floatArrayOf(
            roundSize, roundSize, roundSize, roundSize,
            if (isTopOnly) 0f else roundSize, if (isTopOnly) 0f else roundSize,
            if (isTopOnly) 0f else roundSize, if (isTopOnly) 0f else roundSize
        )
        val drawable = ShapeDrawable(
                RoundRectShape(cornerRadii, null, null))
        drawable.paint.color = planColor
        return drawable
    }

    fun getColorWithAlpha(@ColorInt color: Int, ratio: Float): Int {
        return try {
            Color.argb(
                (Color.alpha(color) * ratio).roundToInt(),
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            color
        }
    }

    /**
     * Uses the system display density, not a Context's. For example, 8 dp at density 2.0 gives 16
     * px.
     */
    private fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    fun getColoredButtonDrawable(@ColorInt color: Int): StateListDrawable {
        return try {
            val offColor = GradientDrawable()
            offColor.cornerRadius = dpToPx(8)
            offColor.setColor(getColorWithAlpha(color, 0.5f))

            val onColor = GradientDrawable()
            onColor.cornerRadius = dpToPx(8)
            onColor.setColor(color)

            StateListDrawable().apply {
                // Pressed, focused, selected and checked all show the half-alpha color.
                addState(intArrayOf(android.R.attr.state_pressed), offColor)
                addState(intArrayOf(android.R.attr.state_focused), offColor)
                addState(intArrayOf(android.R.attr.state_selected), offColor)
                addState(intArrayOf(android.R.attr.state_checked), offColor)
                // StateListDrawable picks the first matching entry, and an empty state set matches
                // everything. This entry must therefore stay last, or it would hide the dimmed
                // states.
                addState(intArrayOf(), onColor)
            }
        } catch (e: Throwable) {
            CrashReporter.logException(e)
            StateListDrawable()
        }
    }

    fun getTextGravityByHtmlString(text: String): Int {
        val matcher = textAlignPattern.matcher(text)
        // Only the first text-align in the string is read. Values match case-insensitively.
        if (matcher.find()) {
            val value = matcher.group(1)
            if ("start".equals(value, ignoreCase = true) || "left".equals(value, ignoreCase = true)) {
                return Gravity.START
            }

            if ("center".equals(value, ignoreCase = true)) {
                return Gravity.CENTER_HORIZONTAL
            }

            if ("end".equals(value, ignoreCase = true) || "right".equals(value, ignoreCase = true)) {
                return Gravity.END
            }

        }
        // Reached when nothing matches or the value is unknown, such as "justify".
        return Gravity.START
    }

    fun isDarkColor(color: Int): Boolean {
        // Luminance runs from 0 to 1. Black (0) and mid grey #808080 (about 0.22) count as dark,
        // and white (1) does not.
        return ColorUtils.calculateLuminance(color) < 0.5
    }
}
