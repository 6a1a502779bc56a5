/*
 * Builds theme-coloured Android color state lists and drawables from a ColorPalette. The color
 * lists map the checked state to a palette color and every other state to white. The selectors
 * pair a bordered or filled rounded shape for pressed, checked or selected states with a plain
 * white rounded shape otherwise.
 */
package valnotix

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import com.obvivio.base.utils.BaseUtils as AppUtils2
import palette.ColorPalette

object ValnoTix {

  /**
   * State order matters: ColorStateList uses the first matching spec, so a checked view gets the
   * primary color and an unchecked one gets white.
   */
  fun primaryColorStateList(dynamicTheme: ColorPalette): ColorStateList {
    val states =
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked))

    val colors = intArrayOf(dynamicTheme.primaryColor(), Color.WHITE)

    return ColorStateList(states, colors)
  }

  fun secondaryColorStateList(dynamicTheme: ColorPalette): ColorStateList {
    val states =
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked))

    val colors = intArrayOf(dynamicTheme.secondaryColor(), Color.WHITE)

    return ColorStateList(states, colors)
  }

  fun createSelectorDrawable(
      dynamicTheme: ColorPalette,
      cornerRadiusInDp: Int
  ): StateListDrawable {
    val selectedDrawable =
        GradientDrawable().apply {
          setColor(Color.WHITE)
          cornerRadius = AppUtils2.dpToPx(cornerRadiusInDp).toFloat()
          setStroke(AppUtils2.dpToPx(2), dynamicTheme.strokeColor())
        }

    val regularDrawable =
        GradientDrawable().apply {
          setColor(Color.WHITE)
          cornerRadius = AppUtils2.dpToPx(cornerRadiusInDp).toFloat()
        }

    // StateListDrawable picks the first state set that matches the view, so the empty set must
    // come last as the catch-all; added earlier, it would hide the selected shape.
    return StateListDrawable().apply {
      addState(intArrayOf(android.R.attr.state_pressed), selectedDrawable)
      addState(intArrayOf(android.R.attr.state_checked), selectedDrawable)
      addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
      addState(intArrayOf(), regularDrawable)
    }
  }

  fun createFadeSelector(dynamicTheme: ColorPalette, cornerRadiusInDp: Int): StateListDrawable {
    return StateListDrawable().apply {
      val selectedStateDrawable =
          createBackgroundDrawable(dynamicTheme, cornerRadiusInDp = cornerRadiusInDp)
      val unselectedStateDrawable =
          GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = AppUtils2.dpToPx(cornerRadiusInDp).toFloat()
          }

      // Fades out the old drawable over 400 ms when the state changes, so leaving pressed or
      // checked blends back to white.
      setExitFadeDuration(400)
      addState(intArrayOf(android.R.attr.state_pressed), selectedStateDrawable)
      addState(intArrayOf(android.R.attr.state_checked), selectedStateDrawable)
      addState(intArrayOf(), unselectedStateDrawable)
    }
  }

  /**
   * Filled with the primary color and given a 2 dp stroke; createFadeSelector uses it as its
   * pressed and checked shape.
   */
  fun createBackgroundDrawable(dynamicTheme: ColorPalette, cornerRadiusInDp: Int): GradientDrawable {
    return GradientDrawable().apply {
      setColor(dynamicTheme.primaryColor())
      cornerRadius = AppUtils2.dpToPx(cornerRadiusInDp).toFloat()
      setStroke(AppUtils2.dpToPx(2), dynamicTheme.strokeColor())
    }
  }

}
