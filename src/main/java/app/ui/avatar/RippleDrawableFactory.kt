package app.ui.avatar

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable

/**
 * Factory for creating a [RippleDrawable].
 */
object RippleDrawableFactory {

    /**
     * Creates a [GradientDrawable] with specified color and rounded corners.
     *
     * @param color The color to fill the drawable.
     * @param cornerRadius The radius for the rounded corners.
     * @return A GradientDrawable with the specified color and corners.
     */
    private fun createDrawable(color: Int, cornerRadius: Float): GradientDrawable {
        return GradientDrawable().apply {
            setColor(color)
            setCornerRadius(cornerRadius)
        }
    }

    /**
     * Creates a RippleDrawable that provides visual feedback for touch events.
     *
     * @param normalColor The fill color for the non-pressed state.
     * @param pressedColor The ripple color for the pressed state.
     * @param cornerRadius The radius for the rounded corners.
     * @return A RippleDrawable with the specified colors and corners.
     */
    fun createRippleDrawable(
        normalColor: Int,
        pressedColor: Int,
        cornerRadius: Float = 16f
    ): RippleDrawable {
        // cornerRadius is in pixels, so the 16f default does not scale with screen density.
        val rippleColorList = createColorStateList(pressedColor)
        val contentDrawable = createDrawable(normalColor, cornerRadius)

        // With a null mask the ripple is clipped to the content drawable, so it keeps the rounded
        // corners.
        return RippleDrawable(rippleColorList, contentDrawable, null)
    }

    /**
     * Creates a ColorStateList for ripple color states.
     *
     * @param pressedColor The color to use when the view is pressed.
     * @return A ColorStateList defining states and their corresponding colors.
     */
    fun createColorStateList(pressedColor: Int): ColorStateList {
        // A single empty state set matches every state, so the ripple always uses pressedColor.
        return ColorStateList(
            arrayOf(intArrayOf()),
            intArrayOf(pressedColor)
        )
    }
}
