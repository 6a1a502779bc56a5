package com.obvivio.basic.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.obvivio.base.utils.ButtonDrawableFactory
import com.obvivio.basic.R

/**
 * Builds button backgrounds that follow the plan color.
 */
object UiHelper : ButtonDrawableFactory() {

    fun createRectButtonForPlanColorWithDisabledState(context: Context, planColor : Int): RippleDrawable {

        // The ripple color list has one enabled state mapped to white.
        val colorStates = arrayOf(intArrayOf(android.R.attr.state_enabled))
        val colors = intArrayOf(ContextCompat.getColor(context, R.color.white))
        // btn bg UnSelected color & ripple color
        val colorStateList = ColorStateList(colorStates, colors)

        // btn bg selected color
        val colorBackgroundDrawable = createShapeDrawableForPlanColor(planColor, 0f)


        // btn bg color based on states
        val stateListDrawable = StateListDrawable().apply {
            // StateListDrawable uses the first state that matches, so the disabled entry sits
            // before the enabled one; in the disabled state the button shows the hint color.
            addState(intArrayOf(-android.R.attr.state_enabled), //disabled
                createShapeDrawableForPlanColor(
                    ContextCompat.getColor(
                        context,
                        R.color.hintColor
                    ), 0f
                )
            )
            addState(intArrayOf(android.R.attr.state_enabled), //enabled
                      colorBackgroundDrawable)
        }

        // The mask is null, so the ripple is bounded by the state list drawable's own shape.
        return RippleDrawable(colorStateList, stateListDrawable, null)
    }


    /**
     * Resolves and returns the color returned by color resource.
     * This color resolved can be either a selector or just a single color.
     *
     * @param id the attribute id of the color resource for which the color needs to be resolved
     * @param context the Context for which the color needs to be resolved.
     *
     * @return the resolved color integer.
     */
    @ColorInt
    @SuppressLint("ResourceAsColor")
    fun getColorResCompat(@AttrRes id: Int, context: Context): Int {

        val tv = TypedValue()
        context.theme.resolveAttribute(id, tv, true)
        // A nonzero resourceId means the attribute points at a color resource or selector, which
        // getColor resolves next.
        val colorRes = if (tv.resourceId != 0) tv.resourceId else return tv.data

        return ContextCompat.getColor(context, colorRes)
    }
}
