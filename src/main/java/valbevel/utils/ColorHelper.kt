package valbevel.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.config.model.CurrencyInfo2
import app.config.model.SkuSellingInfo
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.ViewUtils2
import kotlin.math.roundToInt

/**
 * Builders for the option, price and text views on the plan-reco screens. Sizes in dp go through
 * AppUtils2.dpToPx because the framework setters take pixels.
 */
object ColorHelper {

    /**
     * Creates a press-able background drawable with a color and corner radius.
     *
     * @param color The base color of the background.
     * @param cornerRadius The corner radius in DP for the rounded corners.
     * @return A [StateListDrawable] configured with default, pressed, and selected states.
     */
    fun createPressableBackground(
        @ColorInt color: Int,
        cornerRadius: Int = 24
    ): StateListDrawable {
        // Pressed, focused, selected and checked states show the color at half its alpha, and the
        // resting state shows it unchanged. For an opaque color that is alpha 128 against 255.
        val normalShape = GradientDrawable().apply {
            setCornerRadius(AppUtils2.dpToPx(cornerRadius).toFloat())
            setColor(withAlpha(color, 0.5f))
        }
        val fadedBgShape = GradientDrawable().apply {
            setCornerRadius(AppUtils2.dpToPx(cornerRadius).toFloat())
            setColor(color)
        }
        // StateListDrawable uses the first entry whose states match, and the empty array matches
        // every state, so the default entry has to stay last.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), normalShape)
            addState(intArrayOf(android.R.attr.state_focused), normalShape)
            addState(intArrayOf(android.R.attr.state_selected), normalShape)
            addState(intArrayOf(android.R.attr.state_checked), normalShape)
            addState(intArrayOf(), fadedBgShape) // Default state
        }
    }

    /**
     * Creates a press-able background for UI elements with a consistent style.
     * Applies a base color with different alpha values for pressed and unpressed states.
     *
     * @param context The context.
     * @param colorStr The hexadecimal color code to base the background on.
     * @return A StateListDrawable configured with the specified style.
     */
    private fun createSelectorBackground(context: Context, colorStr: String): StateListDrawable {
        // The accent color is passed as the fallback for a colorStr that cannot be parsed.
        val fallbackColor = ContextCompat.getColor(context, R.color.accentDefault)
        val baseColor = ViewUtils2.getParsedColor(colorStr, fallbackColor)

        // Active states use 20% of the base alpha and the resting state 5%. For an opaque color
        // that is 51 and 13.
        val normalShape = GradientDrawable().apply {
            cornerRadius = AppUtils2.dpToPx(8).toFloat()
            setColor(withAlpha(baseColor, 0.20f))
        }

        val fadedBgShape = GradientDrawable().apply {
            cornerRadius = AppUtils2.dpToPx(8).toFloat()
            setColor(withAlpha(baseColor, 0.05f))
        }

        // As above, the empty-state default must stay the final entry or it would shadow the
        // others.
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), normalShape)
            addState(intArrayOf(android.R.attr.state_focused), normalShape)
            addState(intArrayOf(android.R.attr.state_selected), normalShape)
            addState(intArrayOf(android.R.attr.state_checked), normalShape)
            addState(intArrayOf(), fadedBgShape) // Default state
        }
    }

    /**
     * Creates a styled CheckBox with a custom selector background tinted by a hex color.
     *
     * @param context The context to create the view in.
     * @param colorStr The hex color code for the tint.
     * @param setBackGround Whether to apply a background drawable (true) or leave it transparent (false).
     * @return A styled CheckBox instance.
     */
    fun createCheckBox(context: Context, colorStr: String, setBackGround: Boolean): CheckBox {
        return CheckBox(context).apply {
            val horizontalPadding = AppUtils2.dpToPx(8)
            val verticalPadding = AppUtils2.dpToPx(16)

            setPadding(horizontalPadding, horizontalPadding, horizontalPadding, horizontalPadding)

            // RadioGroup.LayoutParams lets the view sit inside a RadioGroup. The 8dp top margin
            // spaces stacked options.
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, horizontalPadding, 0, 0)
            // Final padding is 8dp at the sides and 16dp top and bottom.
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            setLayoutParams(layoutParams)

            TextViewCompat.setTextAppearance(this, R.style.optionText)
            setTextColor(ContextCompat.getColorStateList(context, R.color.optionTextColor))

            styleCheckBox(context, colorStr, this, setBackGround)
        }
    }

    /**
     * Creates a styled RadioButton with a custom selector background tinted by a hex color.
     *
     * @param context The context to create the view in.
     * @param colorStr The hex color code for the tint.
     * @param setBackGround Whether to apply a background drawable (true) or leave it transparent (false).
     * @return A styled RadioButton instance.
     */
    fun createRadioButton(context: Context, colorStr: String, setBackGround: Boolean): RadioButton {
        return RadioButton(context).apply {
            val horizontalPadding = AppUtils2.dpToPx(8)
            val verticalPadding = AppUtils2.dpToPx(16)

            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, horizontalPadding, 0, 0)

            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            setLayoutParams(layoutParams)

            TextViewCompat.setTextAppearance(this, R.style.optionText)
            setTextColor(ContextCompat.getColorStateList(context, R.color.optionTextColor))

            styleRadioButton(context, colorStr, this, setBackGround)
        }
    }

    /**
     * Helper to apply a press-able background and tint to a CheckBox.
     *
     * @param context The context.
     * @param colorStr The hex color for the tint.
     * @param checkBox The CheckBox to style.
     * @param setBackGround Whether to apply a background drawable.
     */
    private fun styleCheckBox(context: Context, colorStr: String, checkBox: CheckBox, setBackGround: Boolean) {
        // With setBackGround false the background is cleared completely, which removes the view's
        // default background as well.
        if (setBackGround) {
            checkBox.background = createSelectorBackground(context, colorStr)
        } else {
            checkBox.background = null
        }
        checkBox.buttonTintList = createButtonTintList(context, colorStr)
    }

    private fun styleRadioButton(context: Context, colorStr: String, radioButton: RadioButton, setBackGround: Boolean) {
        if (setBackGround) {
            radioButton.background = createSelectorBackground(context, colorStr)
        } else {
            radioButton.background = null
        }

        // The tint is applied whether or not a background is set.
        radioButton.buttonTintList = createButtonTintList(context, colorStr)
    }

    /**
     * Creates a ColorStateList for the button tint of checkable views like CheckBox and RadioButton.
     *
     * @param context The context.
     * @param colorStr The hex color code for the primary tint.
     * @return A ColorStateList that applies the primary color when checked and a fallback color otherwise.
     */
    private fun createButtonTintList(context: Context, colorStr: String): ColorStateList {
        val fallbackColor = ContextCompat.getColor(context, R.color.accentDefault)
        val selectedColor = ViewUtils2.getParsedColor(colorStr, fallbackColor)
        // Unchecked buttons always use the accent color, whatever colorStr holds.
        val unselectedColor = ContextCompat.getColor(context, R.color.accentDefault)

        // ColorStateList also takes the first matching state set, so checked must come before
        // enabled. An enabled, checked button gets the parsed color.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled)
        )

        val colors = intArrayOf(
            selectedColor,
            unselectedColor
        )

        return ColorStateList(states, colors)
    }

    /**
     * Adjusts the alpha of a color.
     * @param color The base color.
     * @param ratio The factor applied to the color's alpha (e.g., 0.5f halves it).
     * @return The new color with the adjusted alpha.
     */
    fun withAlpha(@ColorInt color: Int, ratio: Float): Int {
        // Only alpha changes. For example, 255 * 0.5 = 127.5, which rounds to 128. Keep ratio
        // within 0..1 so the result stays within 0..255.
        val originalAlpha = Color.alpha(color)
        val newAlpha = (originalAlpha * ratio).roundToInt()
        return Color.argb(newAlpha, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Creates a rounded background drawable with a specified color and opacity.
     *
     * @param color The base color.
     * @param alphaRatio The factor applied to the color's alpha.
     * @return A Drawable with rounded corners and the specified background.
     */
    fun createRoundedBackground(@ColorInt color: Int, alphaRatio: Float): Drawable {
        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.cornerRadius = AppUtils2.dpToPx(8).toFloat()
        // Corner radius is 8dp, and the fill is color with its alpha scaled by alphaRatio.
        backgroundDrawable.setColor(withAlpha(color, alphaRatio))
        return backgroundDrawable
    }

    /**
     * Creates a rounded, stroked background drawable with a fill color from resources.
     *
     * @param context The context to access resources.
     * @param color The color to use for the stroke/border
     *
     * @return A programmatically created Drawable.
     */
    fun createStrokedBackground(context: Context, @ColorInt color: Int): Drawable {
        return GradientDrawable().apply {
            cornerRadius = AppUtils2.dpToPx(8).toFloat()
            // The border is 1dp in the given color. The fill comes from the resource, not from
            // color.
            setStroke(AppUtils2.dpToPx(1), color)
            setColor(ContextCompat.getColor(context, R.color.strokedBackgroundFill))
        }
    }

    /**
     * Builds a SpannableStringBuilder for displaying the selling price.
     *
     * This method formats the text to show the duration, the original price (with strikethrough if discounted),
     * and the final price. It is designed for displaying discount information.
     *
     * @param context The context to access string resources.
     * @param skuSellingInfo The SkuSellingInfo object containing all pricing and duration details.
     * @return A SpannableStringBuilder with the formatted price text and spans applied. Returns a fallback
     * string if essential pricing data is missing.
     */
    fun buildSellingPriceText(
        context: Context,
        skuSellingInfo: SkuSellingInfo
    ): SpannableStringBuilder {

        val sb = SpannableStringBuilder()
        val planDuration = skuSellingInfo.planDuration
        val planPrice = skuSellingInfo.planPrice
        val planDiscountedPrice = skuSellingInfo.planDiscountedPrice

        // If any of the three fields is missing, the result is only the unavailable text, with no
        // prefix and no spans.
        if (planDuration == null || planPrice == null || planDiscountedPrice == null) {
            return sb.append(context.getString(R.string.priceUnavailable))
        }

        // A duration of 0 or 1 takes the singular unit.
        val durationUnit = if (planDuration <= 1) {
            context.getString(R.string.durationUnitSingle)
        } else {
            context.getString(R.string.durationUnitPlural)
        }

        if (planPrice == null) {
            return SpannableStringBuilder(context.getString(R.string.priceUnavailable))
        }

        val currencySymbol = getCurrencySymbol(skuSellingInfo)
        val prefixText = context.getString(R.string.sellingPricePrefix)
        // When list and final price are equal, only the final price is shown. Otherwise the list
        // price appears struck through and shrunk before it.
        val isDiscounted = planPrice == planDiscountedPrice

        // For planDuration 3 the text starts "<prefix> 3 <unit> @". The optional list price
        // follows, then a space and the final price.
        val mainText = "$prefixText $planDuration $durationUnit @"
        sb.append(mainText)

        if (!isDiscounted) {
            sb.append("$currencySymbol${StringUtils.getFormattedNumberString(planPrice)}")

            // The span covers the last planPrice.toString().length + 1 characters: a one-character
            // symbol plus the digits. For 1999 that is 5 characters.
            sb.setSpan(
                StrikethroughSpan(),
                sb.length - planPrice.toString().length - 1,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val textSize: Int =
                context.resources.getDimensionPixelSize(R.dimen.strikePriceTextSize)
            sb.setSpan(
                AbsoluteSizeSpan(textSize),
                sb.length - planPrice.toString().length - 1,
                sb.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Both spans are exclusive-exclusive, so the text appended here does not take on the
        // strike or the smaller size.
        planDiscountedPrice?.let {
            sb.append(" $currencySymbol${StringUtils.getFormattedNumberString(it)}")
        }

        return sb
    }

    /**
     * Builds a SpannableStringBuilder to format the page counter text.
     * The current page number is styled with primary color and medium weight,
     * while the total pages part is styled with a secondary color.
     *
     * @param context The context to access resources.
     * @param current The current page number.
     * @param total The total number of pages.
     * @return A SpannableStringBuilder with the formatted page text.
     */
    fun buildPageCounterText(
        context: Context,
        current: Int,
        total: Int
    ): SpannableStringBuilder {
        val sb = SpannableStringBuilder()
        val liveText = current.toString()
        // The medium typeface and primary color cover only the current number. Exclusive spans
        // keep them from spreading to the text appended after it.
        sb.append(liveText).setSpan(
            TypefaceSpan("sans-serif-medium"),
            0,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.textPrimary)),
            0,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        sb.append(" ")

        val start = sb.length
        // For current 2 and total 5, this follows "2 " with pageCounterTotal formatted with 5, in
        // the secondary color.
        sb.append(context.getString(R.string.pageCounterTotal, total))
        sb.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.textSecondary)),
            start,
            sb.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return sb
    }

    /**
     * Creates a styled TextView for a single bullet point.
     * The bullet is drawn as a compound drawable on the start of the text.
     *
     * @param context The context to create the view in.
     * @param bulletColor The color to apply to the bullet drawable.
     * @return A styled TextView instance.
     */
    fun createTintedBulletTextView(context: Context, @ColorInt bulletColor: Int): TextView {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val padding = AppUtils2.dpToPx(16)

        // If the drawable cannot be loaded, getDrawable returns null and the row shows no bullet.
        val bulletDrawable =
            ContextCompat.getDrawable(context, R.drawable.bulletIcon)
                ?.apply {
                    // mutate() gives this drawable its own state, so the tint does not recolor
                    // other uses of the same icon resource.
                    mutate()
                    setTint(bulletColor)
                }

        return TextView(context).apply {
            setLayoutParams(layoutParams)
            background = null
            setCompoundDrawablesWithIntrinsicBounds(bulletDrawable, null, null, null)
            setPadding(0, padding, 0, 0)
            // 16dp separates the bullet from the text and also sits above each row. There is no
            // bottom padding.
            compoundDrawablePadding = padding
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.textSecondary))
            TextViewCompat.setTextAppearance(this, R.style.bodyText)
        }
    }

    /**
     * Creates a standard TextView for displaying descriptive text.
     * This view takes an equal weighted share of the width and wraps its height.
     *
     * @param context The context to create the view in.
     * @return A styled TextView instance.
     */
    fun createDescriptionTextView(context: Context): TextView {
        // Zero width with weight 1 makes weighted siblings split the row's width equally.
        val layoutParams = LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        )

        return TextView(context).apply {
            setLayoutParams(layoutParams)
            background = null
            // The dimen is added as extra space between lines, with the multiplier left at 1.
            setLineSpacing(
                resources.getDimension(R.dimen.descriptionLineSpacing),
                1.0f
            )
            gravity = Gravity.CENTER or Gravity.CENTER_VERTICAL
            setTextColor(ContextCompat.getColor(context, R.color.textPrimary))
            TextViewCompat.setTextAppearance(this, R.style.descriptionText)
        }
    }

    /**
     * Creates a vertical line view used as a divider.
     * @param context The context to create the view in.
     * @return A styled divider View.
     */
    fun createDividerView(context: Context): View {
        val lineMarginVertical = AppUtils2.dpToPx(16)
        val lineWidth = AppUtils2.dpToPx(1)

        return View(context).apply {
            // The divider is 1dp wide and as tall as its parent.
            layoutParams = LinearLayout.LayoutParams(
                lineWidth,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(ContextCompat.getColor(context, R.color.divider))
            setPadding(0, lineMarginVertical, 0, lineMarginVertical)
        }
    }

    /**
     * Creates a styled TextView with an icon on the start of the text.
     *
     * @param context The context to create the view in.
     * @return A configured TextView instance.
     */
    fun createIconTextView(context: Context): TextView {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // This uses the same bullet icon as the tinted bullet view, but keeps the drawable's own
        // color.
        val drawable =
            ContextCompat.getDrawable(context, R.drawable.bulletIcon)

        return TextView(context).apply {
            setLayoutParams(layoutParams)
            background = null
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            setPadding(0, AppUtils2.dpToPx(16), 0, 0)
            compoundDrawablePadding = AppUtils2.dpToPx(16)
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.textSecondary))
            TextViewCompat.setTextAppearance(this, R.style.bodyText)
        }
    }

    /**
     * Creates a styled TextView with an icon on the start of the text
     * and equal padding above and below.
     *
     * @param context The context to create the view in.
     * @return A styled TextView instance.
     */
    fun createDetailTextView(context: Context): TextView {
        val verticalPadding = AppUtils2.dpToPx(12)

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val drawable =
            ContextCompat.getDrawable(context, R.drawable.detailIcon)

        return TextView(context).apply {
            setLayoutParams(layoutParams)
            background = null
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            // Top, bottom and icon gap are all 12dp, unlike the 16dp top-only padding of the other
            // icon rows.
            setPadding(0, verticalPadding, 0, verticalPadding)
            compoundDrawablePadding = verticalPadding
            gravity = Gravity.START
            setTextColor(ContextCompat.getColor(context, R.color.textSecondary))
            TextViewCompat.setTextAppearance(this, R.style.bodyText)
        }
    }

    /**
     * Gets the currency symbol for a given SKU selling info object.
     * Defaults to the Indian Rupee symbol (₹) if the currency information is not available.
     *
     * @param skuSellingInfo The SkuSellingInfo object containing currency details.
     * @return The currency symbol as a String (e.g., "₹", "$").
     */
    private fun getCurrencySymbol(skuSellingInfo: SkuSellingInfo?): String {
        val RUPEE_SYMBOL = "₹"
        // A null info, null currency info or null symbol all fall back to the rupee symbol.
        if (skuSellingInfo != null) {
            val currencyInfo: CurrencyInfo2? = skuSellingInfo.currencyInfo
            if (currencyInfo != null) {
                return currencyInfo.symbol ?: RUPEE_SYMBOL
            }
        }
        return RUPEE_SYMBOL
    }

}
