/*
 * Builds button backgrounds from colors and sizes, either as ripples over rounded shapes or as
 * state lists, and offers small color and text alignment helpers. The 48dp builders read the
 * ripple color and button height from resources. They then hand off to
 * createShapeDrawableForPlanColor or createGradientDrawableForColor, whose eight-value radii
 * arrays decide which corners are rounded. getColorWithAlpha supplies the half-transparent pressed
 * variant used by getColoredButtonDrawable. The companion holds a shared instance and a lazily
 * compiled text-align pattern.
 */
package com.obvivio.base.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.annotation.GravityInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.obvivio.basic.R
import java.util.regex.Pattern
import kotlin.math.roundToInt
import com.obvivio.base.utils.CrashReporter as ErrorLogger

open class BaseUiHelper {
    /**
     * Passes the full button height as every corner radius, so the ends come out as round as the
     * shape allows and give a capsule look.
     */
    fun createCapsuleButton(
        planColor: Int,
        rippleColor: Int,
        buttonHeight: Int
    ): RippleDrawable {
        // The ripple color has a single entry, for the enabled state. No mask layer is passed, so
        // the ripple is bounded by the content shape.
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(rippleColor))
        return RippleDrawable(colorStateList, createShapeDrawableForPlanColor(planColor, buttonHeight.toFloat()), null)
    }

    fun createCapsuleButton48dpForPlanColor(context: Context, planColor: Int): RippleDrawable =
        createCapsuleButton(
            planColor,
            ContextCompat.getColor(context, R.color.rippleColor),
            context.resources.getDimensionPixelSize(R.dimen.capsuleButtonHeight)
        )

    /**
     * Same capsule as the 48dp builder, but built on a GradientDrawable so that a border of
     * buttonStrokeWidth in strokeColor is drawn around the fill.
     */
    fun createCapsuleButtonWithStroke48dpForPlanColor(context: Context, planColor: Int, strokeColor: Int): RippleDrawable {
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(ContextCompat.getColor(context, R.color.rippleColor))
        )

        return RippleDrawable(
            colorStateList, createGradientDrawableForColor(
                planColor,
                context.resources.getDimensionPixelSize(R.dimen.buttonStrokeWidth),
                strokeColor,
                context.resources.getDimensionPixelSize(R.dimen.capsuleButtonHeight).toFloat()
            ), null
        )
    }

    fun createGradientDrawableForColor(
        @ColorInt planColor: Int,
        @Dimension strokeWidth: Int,
        @ColorInt strokeColor: Int,
        @Dimension roundSize: Float,
        isTopOnly: Boolean = false,
        isBottomOnly: Boolean = false
    ): GradientDrawable {
        // Eight values, an x and y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left. isBottomOnly squares the top corners and isTopOnly squares
        // the bottom ones, so with both true every corner is square. For example, roundSize 16
        // with isTopOnly gives 16,16,16,16,0,0,0,0.
        val radii = floatArrayOf(
            if (isBottomOnly) 0F else roundSize, if (isBottomOnly) 0F else roundSize,//tl
            if (isBottomOnly) 0F else roundSize, if (isBottomOnly) 0F else roundSize,//tr
            if (isTopOnly) 0F else roundSize, if (isTopOnly) 0F else roundSize,//br
            if (isTopOnly) 0F else roundSize, if (isTopOnly) 0F else roundSize//bl
        )

        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(planColor)
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadii = radii
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        return gradientDrawable
    }

    fun createRectButtonForPlanColor(context: Context, planColor: Int): RippleDrawable {
        // The ripple is black at roughly 30 percent alpha, and the 0 radius gives square corners.
        val colorStateList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.parseColor("#4C000000")))
        return RippleDrawable(colorStateList, createShapeDrawableForPlanColor(planColor, 0f), null)
    }

    /**
     * Wraps the stroked gradient shape in the same translucent black ripple, passing the corner
     * flags straight through.
     */
    fun createRoundedRectButtonWithStrokeForPlanColor(
        planColor: Int,
        strokeWidth: Int,
        strokeColor: Int,
        roundSize: Float,
        isTopOnly: Boolean = false,
        isBottomOnly: Boolean = false
    ): RippleDrawable {
        val colorStateList = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(Color.parseColor("#4c000000"))
        )
        return RippleDrawable(
            colorStateList,
            createGradientDrawableForColor(planColor, strokeWidth, strokeColor, roundSize, isTopOnly, isBottomOnly),
            null
        )
    }

    fun createShapeDrawableForPlanColor(
        @ColorInt planColor: Int,
        @Dimension roundSize: Float,
        isTopOnly: Boolean = false
    ): ShapeDrawable {
        // The top corners always use roundSize, and isTopOnly only squares the bottom-right and
        // bottom-left pairs. Unlike the gradient builder, there is no option to square only the
        // top.
        val radii = floatArrayOf(
            roundSize, roundSize,
            roundSize, roundSize,
            if (isTopOnly) 0F else roundSize, if (isTopOnly) 0F else roundSize,
            if (isTopOnly) 0F else roundSize, if (isTopOnly) 0F else roundSize
        )

        // Null inset and inner radii make a solid rounded rectangle with no inner cut-out.
        val shapeDrawable = ShapeDrawable(RoundRectShape(radii, null, null))
        shapeDrawable.paint.color = planColor
        return shapeDrawable
    }

    /**
     * Get the color which is same as current color but with alpha value
     * @param color Color which needed to apply alpha on
     * @param alpha Factor the current alpha of the color is multiplied by
     * @return Changed color with alpha value
     */
    fun getColorWithAlpha(@ColorInt color: Int, alpha: Float): Int {
        return try {
            // Scales the existing alpha rather than replacing it. For example, alpha 255 with
            // factor 0.5 gives 127.5, which rounds to 128. A fully transparent color stays at 0
            // whatever the factor.
            val updatedAlpha = (Color.alpha(color) * alpha).roundToInt()
            val red = Color.red(color)
            val blue = Color.blue(color)
            val green = Color.green(color)
            Color.argb(updatedAlpha, red, green, blue)
        } catch (e: Throwable) {
            // Any failure is logged, and the input color is returned unchanged.
            ErrorLogger.logException(e)
            color
        }
    }

    /**
     * Builds a rounded button background in the given color, with a half transparent variant
     * for the pressed, focused, selected and checked states
     * @param color Color of the button
     * @return Drawable with the button states
     */
    fun getColoredButtonDrawable(@ColorInt color: Int): StateListDrawable {
        return try {
            // Entries are matched in the order they are added and the first match wins, so the
            // empty state set added last acts as the fallback. Adding it first would hide the
            // pressed, focused, selected and checked variants.
            val statefulDrawable = StateListDrawable()
            val pressedStateDrawable = GradientDrawable().apply {
                // Both states share an 8 dp corner radius converted to pixels, so only the fill
                // color differs between them.
                cornerRadius = BaseUtils.dpToPx(8).toFloat()
                setColor(getColorWithAlpha(color, 0.5f))
            }
            val normalStateDrawable = GradientDrawable().apply {
                cornerRadius = BaseUtils.dpToPx(8).toFloat()
                setColor(color)
            }

            // pressed state
            statefulDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedStateDrawable)
            // focused state
            statefulDrawable.addState(intArrayOf(android.R.attr.state_focused), pressedStateDrawable)
            // selected state
            statefulDrawable.addState(intArrayOf(android.R.attr.state_selected), pressedStateDrawable)
            // checked state
            statefulDrawable.addState(intArrayOf(android.R.attr.state_checked), pressedStateDrawable)
            // by default normal will be there
            statefulDrawable.addState(intArrayOf(), normalStateDrawable)
            statefulDrawable
        } catch (e: Throwable) {
            ErrorLogger.logException(e)
            // On failure an empty state list is returned, which draws nothing.
            StateListDrawable()
        }
    }

    /**
     * Uses the first text-align declaration whose value is followed directly by a semicolon. For
     * example, style="text-align: Right;" gives END. A missing declaration, one with a space
     * before the semicolon, or an unknown value such as justify falls back to START.
     */
    @GravityInt
    fun getTextGravityByHtmlString(text: String): Int {
        // Reads the value of the CSS text-align property, ignoring case
        val matcher = textAlignPattern.matcher(text)
        if (matcher.find()) {
            val alignmentString = matcher.group(1)
            if ("start".equals(alignmentString, ignoreCase = true) || "left".equals(alignmentString, ignoreCase = true)) {
                return Gravity.START
            } else if ("center".equals(alignmentString, ignoreCase = true)) {
                // Only horizontal centering is set, leaving vertical gravity untouched.
                return Gravity.CENTER_HORIZONTAL
            } else if ("end".equals(alignmentString, ignoreCase = true) || "right".equals(alignmentString, ignoreCase = true)) {
                return Gravity.END
            }
        }
        return Gravity.START
    }

    fun isDarkColor(@ColorInt color: Int): Boolean {
        // Luminance runs from 0 for black to 1 for white, and anything below the midpoint counts
        // as dark. For example, black gives 0 and returns true, while white gives 1 and returns
        // false.
        return ColorUtils.calculateLuminance(color) < 0.5
    }

    companion object {
        /**
         * Compiled once on first use and shared by every caller. The "text-align" name itself is
         * matched case-sensitively.
         */
        private val textAlignPattern by lazy { Pattern.compile("text-align\\s*:\\s*([^;\\s]*);") }

        val instance by lazy { BaseUiHelper() }
    }
}
