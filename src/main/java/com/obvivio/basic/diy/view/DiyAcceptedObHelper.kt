/*
 * Drives an onboarding overlay for an accepted meal. On first use, show inflates the ViewStub,
 * wires the next and dismiss buttons, and then fills one meal card from the meal's first item and
 * its legend. A step counter, advanced by the next button, moves the overlay through three
 * visibility layouts in applyState. The dismiss button hides the root and notifies the listener.
 * The binding and the counter survive a hide, so a later show rebinds the meal into the same views
 * and re-applies whichever step was reached.
 */
package com.obvivio.basic.diy.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.LongSparseArray
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import bindings.DiyAcceptedObBinding
import bindings.MealItemBinding
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import mealutils.MealViewUtils

/**
 * Shows the accepted-meal onboarding overlay and steps it through its states on click.
 */
class DiyAcceptedObHelper(
    private val context: Context,
    private val viewStub: ViewStub,
    listener: AcceptedObListener
) {

    /**
     * Called after the dismiss button has hidden the overlay.
     */
    interface AcceptedObListener {
        fun onDismissed()
    }

    /**
     * Lazy, so the preference singleton is first fetched when showOb reads the update flag, not at
     * construction.
     */
    private val diyFeaturePreference: DiyFeaturePreference by lazy { DiyFeaturePreference.getInstance() }
    private var obBinding: DiyAcceptedObBinding? = null
    /**
     * Makes show return false, without rebinding, while the overlay is visible.
     */
    private var obShowing = false

    /**
     * Current step: 0 is the intro, 1 is the pulsing highlight and 2 shows the final actions. It
     * only moves forward and hideOb does not reset it.
     */
    private var clickState = 0

    /**
     * Handed to MealViewUtils.loadFoodImage with each item's name and id. Its keys are longs, and
     * its contents are managed by that call.
     */
    private val imageCache: LongSparseArray<String> by lazy { LongSparseArray<String>() }

    private val imageSize: Int = context.resources.getDimensionPixelSize(R.dimen.diy_meal_p_image_size)
    /**
     * For example, an imageSize of 100 px gives 100 / 2.5 = 40 px, and toInt drops any fraction.
     */
    private val smallImageSize: Int = (imageSize / 2.5).toInt()
    /**
     * A value of 0 counts as unset and is replaced by fallbackColor wherever it is used.
     */
    private val legendColor: Int =
        ObvivioApp.getInstance().getThemeConfig().getLegendColor(0)
    private val fallbackColor: Int = ContextCompat.getColor(context, R.color.diy_color)
    private val moreText = context.getString(R.string.view_more)
    /**
     * Refreshed from preferences on each show. bindMeal reads it to swap in the update wording, so
     * it must be set before binding.
     */
    private var isUpdateOb: Boolean = false

    private val toggleClickListener = View.OnClickListener { view -> onToggleClick(view) }
    /**
     * Captures the constructor's listener so the dismiss handler can notify it without keeping it
     * in a field.
     */
    private val detailClickListener = View.OnClickListener { view -> onDetailClick(listener, view) }

    /**
     * Shows the Accepted OB.
     * Returns false if it is already showing.
     */
    fun show(meal: NorreLiaMeals.Meal, isDiyFtOrDirect: Boolean): Boolean {

        if(obShowing){
            return false
        }
        showOb(meal, isDiyFtOrDirect)
        return true
    }

    private fun showOb(meal: NorreLiaMeals.Meal, isDiyFtOrDirect: Boolean) {
        // A ViewStub is replaced by its layout when first inflated, so later shows reuse the
        // stored binding instead of inflating again.
        if (obBinding == null) {
            (viewStub.inflate())?.let { inflated ->
                obBinding = DiyAcceptedObBinding.bind(inflated).apply {
                    btnNext.setOnClickListener(toggleClickListener)
                    btnDismiss.setOnClickListener(detailClickListener)
                }
            }
        }
        // Read before setUpdateOb(false) below, so this showing still uses the stored flag while
        // later shows see it cleared.
        isUpdateOb = diyFeaturePreference.isDiyAcceptedUpdate()
        Logger.d("AcceptedOb", "is update ob: $isUpdateOb")
        obBinding?.let { binding ->
            obShowing = true
            binding.root.visibility = View.VISIBLE
            bindMeal(binding, meal)
            // Entries flagged as direct leave both preferences untouched.
            if(!isDiyFtOrDirect){
                diyFeaturePreference.setAcceptedObShownForInit(true)
                diyFeaturePreference.setUpdateOb(false)
                Logger.d("AcceptedOb", "is update ob: $isUpdateOb")
            }

            // Applies the current clickState, which is 0 on the first show but may be a later step
            // after a hide.
            applyState(binding)
        }
    }

    private fun bindMeal(b: DiyAcceptedObBinding, meal: NorreLiaMeals.Meal) {
        val m = b.clMealItem1    // meal view

        val items = meal.items
        // With no items, the card is hidden and the method returns early, so the pulse colour, the
        // highlight colour and the update texts are left as they were.
        if (items.isEmpty()) {
            m.root.visibility = View.GONE
            return
        }
        // For example, a theme colour of 0 resolves to the diy_color resource.
        val legendColor = this.legendColor.takeIf { it != 0 } ?: fallbackColor

        items.firstOrNull()?.let { item ->
            m.root.visibility = View.VISIBLE
            bindLegend(meal, b.clMealItem1.tvLegendMessage, b.clMealItem1.ivLegendIcon)
            bindMealItem(m, item, legendColor)
        } ?: run { m.root.visibility = View.GONE }

        b.clMealItem1.pulseView.setColor(legendColor) // legend color
        b.tvHighlight.setTextColor(legendColor)

        Logger.d("AcceptedOb", "is update ob: $isUpdateOb")
        if(isUpdateOb){
            // replace text
            b.tvTitle.text = context.getString(R.string.got_it_exclamation)
            b.tvSubtitle.text = context.getString(R.string.enjoy_your_meal_viewmore)
            b.tvViewAll.text = context.getString(R.string.view_all)
        }
    }

    private fun bindMealItem(m: MealItemBinding, item: NorreLiaMeals.Item, @ColorInt color: Int) {
        m.root.setBackgroundColor(Color.WHITE)
        val ctx = m.root.context
        m.tvFoodName.text = StringUtils.wordCapitalize(item.name, ' ') ?: ""
        val servingSize = item.servingSize
        // A null measure defaults to 1.0, so a null measure with the name "cup" yields "1.0 cup".
        // servingSize is truncated by toInt, so 2.7 shows as 2.
        val servingMeasureNumber = item.servingMeasure.value ?: 1.0
        val servingMeasureName = item.measureName
        val servingSizeData = "$servingMeasureNumber $servingMeasureName"
        val servingText = ctx.getString(R.string.serving_size, servingSizeData, servingSize.toInt())
        m.tvServing.text = servingText
        // Hides the serving line when the formatted resource string comes out blank.
        if (m.tvServing.text.isNotBlank()) {
            m.tvServing.visibility = View.VISIBLE
        } else {
            m.tvServing.visibility = View.GONE
        }
        m.viewSelect?.visibility = View.GONE
        MealViewUtils.loadFoodImage(imageCache, item.name, item.foodId, m.ivImg, imageSize, smallImageSize)
        m.ivBackground.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        m.viewAction?.visibility = View.GONE
    }

    private fun bindLegend(meal: NorreLiaMeals.Meal, tvLegendsMessage: TextView, ivLegends: ImageView) {
        // Fall back to the meal's own message when the legend info has none
        val legend = meal.legendInfo?.message?.takeIf { it.isNotBlank() } ?: meal.legendMessage
        if (legend.isNullOrBlank()) {
            tvLegendsMessage.visibility = View.GONE
            ivLegends.visibility = View.GONE
            return
        }
        tvLegendsMessage.visibility = View.VISIBLE
        ivLegends.visibility = View.VISIBLE


        setDetailText(
            tvLegendsMessage,
            legend,
            legendColor.takeIf { it != 0 } ?: fallbackColor
        )
        val legendUrl = meal.legendInfo?.imageUrl
        if (!legendUrl.isNullOrBlank()) {
            ImageUtils.loadRoundedImage(context, legendUrl, ivLegends)
        }
        else {
            // Without a legend image URL, shows the icon for the first item's food type, or type 0
            // when there are no items.
            ivLegends.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ivLegends.setImageDrawable(
                MealViewUtils.getFoodIconDrawable(
                    context, meal.items.firstOrNull()?.foodType?:0
                )
            )
        }
    }

    /**
     * Fits the message into two lines with room for the more label. For example, a 1080 px screen
     * with a 48 px margin gives 1032, and doubled that is 2064; less a 60 px label, 2004 px is
     * passed to getMessageWithMoreLabel.
     */
    private fun setDetailText(tvMealMessage: TextView, detailMessage: String, color: Int) {
        // measure width of the ellipsize label
        val labelWidth = tvMealMessage.paint.measureText("… " + moreText)
        // build the text to fit two lines, leaving room for the label
        val availableWidth =
            context.resources.displayMetrics.widthPixels -
                    context.resources.getDimensionPixelSize(R.dimen.diy_feature_meals_message_margin_horizontal)

        tvMealMessage.text = MealViewUtils.getMessageWithMoreLabel(
            tvMealMessage,
            2 * availableWidth - labelWidth,
            detailMessage,
            moreText,
            color
        )
    }

    private fun onToggleClick(@Suppress("unused") view: View) {
        // Update state
        clickState = when(clickState) {
            0 -> 1
            1 -> 2
            else -> clickState
        }
        
        // Apply state changes via binding
        obBinding?.let { applyState(it) }
    }

    private fun onDetailClick(listener: AcceptedObListener, @Suppress("unused")  view: View) {
        // Hide view
        hideOb()
        // Runs after hideOb, so the listener sees obShowing already false and can call show again.
        listener.onDismissed()
    }

    private fun applyState(b: DiyAcceptedObBinding) {
        // Each step sets the visibility of the step overlay, the two text groups, the title, the
        // next button and the action group.
        when (clickState) {
            0 -> {
                b.stepTwoOverlay?.visibility = View.INVISIBLE
                b.groupStepThreeText?.visibility = View.GONE
                b.groupStepOneTwoText?.visibility = View.VISIBLE
                b.tvTitle?.visibility = View.VISIBLE
                b.btnNext?.visibility = View.VISIBLE
                b.groupStepThreeAction?.visibility = View.GONE
            }

            1 -> {
                b.stepTwoOverlay?.visibility = View.VISIBLE
                b.clMealItem1.viewOverflow?.visibility = View.GONE
                b.groupStepThreeText?.visibility = View.GONE
                b.groupStepOneTwoText?.visibility = View.VISIBLE
                b.tvTitle?.visibility = View.GONE
                b.btnNext?.visibility = View.VISIBLE
                b.groupStepThreeAction?.visibility = View.GONE
                // The pulse starts on entering step 1 and is stopped in step 2 before its view is
                // hidden.
                b.clMealItem1.pulseView.startPulse()
            }

            2 -> {
                b.clMealItem1.pulseView.stopPulse()
                b.clMealItem1.pulseView?.visibility = View.GONE
                b.tvHighlight?.visibility = View.VISIBLE
                b.stepTwoOverlay?.visibility = View.INVISIBLE
                b.groupStepThreeText?.visibility = View.VISIBLE
                b.groupStepOneTwoText?.visibility = View.GONE
                b.tvTitle?.visibility = View.GONE
                b.btnNext?.visibility = View.GONE
                b.groupStepThreeAction?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The binding is kept, so a later show() reuses it and makes the root visible again.
     * The root visibility isn't restored here.
     */
    private fun hideOb() {
        obBinding?.root?.visibility = View.GONE
        // Clearing the flag is what lets a later show get past its guard.
        obShowing = false
    }
}
