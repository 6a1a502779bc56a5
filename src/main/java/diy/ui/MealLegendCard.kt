/*
 * Shows a one-meal onboarding card inflated from a view stub, with a legend message, the meal's
 * first item and a reveal in steps driven by button1. showMeal inflates and binds the card on
 * first use and reads the updated-onboarding preference before it fills the texts. It refuses
 * while the card is visible. button1 advances toggleState from 0 to 1 to 2, and updateViewState
 * maps each step to view visibilities and to starting or stopping the pulsator. button2 hides the
 * card and calls the listener, after which showMeal can show it again.
 */
package diy.ui

import android.content.Context
import android.graphics.PorterDuff
import android.util.LongSparseArray
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.binding3.DialogButtonsBinding2
import app.binding3.PulsatorCardBinding
import app.sync4.MealTypeUtils
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference

class MealLegendCard(
    private val context: Context, viewStub: ViewStub, private val listener: OnDoneListener,
    @ColorInt private val legendColor: Int
) {
    /**
     * Copied from the preference on each show; when true, bindMealItems replaces the three titles
     * with the updated-onboarding strings.
     */
    private var isAcceptedOb = false
    private var isShown = false
    /**
     * Reveal step 0, 1 or 2. hideView does not reset it, so a card shown again starts at the step
     * it last reached.
     */
    private var toggleState = 0

    private var binding: DialogButtonsBinding2? = null

    private val featurePreference by lazy { DiyFeaturePreference.instance() }

    private val imageSize =
        context.resources.getDimensionPixelSize(R.dimen.mealImageSize)

    /**
     * Passed to every loadMealImage call, so it outlives single binds of this card.
     */
    private val imageCache by lazy { LongSparseArray<String>() }

    private val viewStub: ViewStub

    /**
     * For example, a 100 px meal image gives a 40 px legend icon after truncation.
     */
    private val legendIconSize = (imageSize / 2.5).toInt()

    @ColorInt
    private val defaultColor = ContextCompat.getColor(context, R.color.defaultLegendColor)
    private val readMoreText = context.getString(R.string.readMore)

    init {
        this.viewStub = viewStub
    }

    /**
     * Returns false without rebinding while the card is visible, and true once showMeals has run.
     */
    fun showMeal(meal: NorreLiaMeals.Meal, isDiyFtOrDirect: Boolean): Boolean {
        val shown = isShown
        if (shown) {
            return false
        }
        showMeals(meal, isDiyFtOrDirect)
        return true
    }

    private fun showMeals(meal: NorreLiaMeals.Meal, isDiyFtOrDirect: Boolean) {
        var newBinding = binding
        if (newBinding == null) {
            // A stub can be inflated only once, so the binding is kept and reused for later shows.
            val inflated = viewStub.inflate()
            if (inflated != null) {
                newBinding = DialogButtonsBinding2.bind(inflated)
                newBinding.button1.setOnClickListener(toggleListener)
                newBinding.button2.setOnClickListener(doneListener)
                binding = newBinding
            }
        }

        // Read before bindMealItems so the title texts follow the preference as it stood before
        // this show clears it.
        isAcceptedOb = featurePreference.isShowUpdateOb
        IxtevoLogger.debugLog("AcceptedOb", "is update ob: $isAcceptedOb")
        val currentBinding = binding
        if (currentBinding != null) {
            isShown = true
            currentBinding.root.visibility = View.VISIBLE
            bindMealItems(currentBinding, meal)
            // When isDiyFtOrDirect is false, this path marks the onboarding as seen and clears the
            // update flag; the local isAcceptedOb copy keeps its value for this bind.
            if (!isDiyFtOrDirect) {
                featurePreference.setDiyAcceptedObShown(true)
                featurePreference.isShowUpdateOb = false
                IxtevoLogger.debugLog("AcceptedOb", "is update ob: $isAcceptedOb")
            }
            updateViewState(currentBinding)
        }
    }

    private fun bindMealItems(binding: DialogButtonsBinding2, meal: NorreLiaMeals.Meal) {
        val mealItemBinding = binding.included
        val items = meal.items
        // With no items the whole item block is hidden, and the method returns before the pulsator
        // color, the text4 color and the updated titles are set.
        if (items.isEmpty()) {
            val root = mealItemBinding.root
            if (root != null) {
                root.visibility = View.GONE
            }
            return
        }
        // A legendColor of 0 means none was given, so the resource default is used; bindLegend
        // applies the same fallback.
        var color = legendColor
        if (color == 0) {
            color = defaultColor
        }
        val item = items.firstOrNull()
        if (item != null) {
            mealItemBinding.root.visibility = View.VISIBLE
            bindLegend(meal, binding.included.bodyText, binding.included.imageTwo)
            bindMealItem(mealItemBinding, item, color)
        } else {
            val root = mealItemBinding.root
            if (root != null) {
                root.visibility = View.GONE
            }
        }
        binding.included.pulsator.setColor(color)
        binding.text4.setTextColor(color)
        IxtevoLogger.debugLog("AcceptedOb", "is update ob: $isAcceptedOb")
        if (isAcceptedOb) {
            binding.text1.setText(context.getString(R.string.updatedObTitle))
            binding.text2.setText(context.getString(R.string.updatedObMessage))
            binding.text3.setText(context.getString(R.string.updatedObNote))
        }
    }

    private fun bindLegend(meal: NorreLiaMeals.Meal, tvLegendsMessage: TextView, ivLegends: ImageView) {
        // A non-blank legend description takes priority over the meal message; if both are blank,
        // the text and the image are hidden.
        val legendMealInfo = meal.legendMealInfo
        val message =
            if (legendMealInfo?.description.isNullOrBlank()) meal.mealMessage else legendMealInfo?.description
        if (message.isNullOrBlank()) {
            tvLegendsMessage?.visibility = View.GONE
            ivLegends?.visibility = View.GONE
            return
        }
        tvLegendsMessage?.visibility = View.VISIBLE
        ivLegends?.visibility = View.VISIBLE
        var color = legendColor
        if (color == 0) {
            color = defaultColor
        }
        setLegendMessage(tvLegendsMessage, message, color)
        val legendImage = meal.legendMealInfo?.imageUrl
        if (legendImage.isNullOrBlank()) {
            ivLegends.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ivLegends.setImageDrawable(
                MealTypeUtils.getPlaceholderDrawable(
                    context,
                    meal.items.firstOrNull()?.foodPreference ?: 0
                )
            )
        } else {
            ImageLoader2.loadRoundedImage(context, legendImage, ivLegends)
        }
    }

    private fun setLegendMessage(tvMealMessage: TextView, detailMessage: String?, color: Int) {
        val readMoreTextWidth = tvMealMessage.paint.measureText("… $readMoreText")
        // Pixel budget of two padded screen widths minus room for the read-more suffix. For
        // example, a 1080 px screen with 48 px padding and a 120 px suffix gives (1080 - 48) * 2 -
        // 120 = 1944.
        val maxLength =
            (context.resources.displayMetrics.widthPixels - context.resources
                .getDimensionPixelSize(R.dimen.legendHorizontalPadding)) * 2 -
                readMoreTextWidth
        val text: CharSequence = MealTypeUtils.buildLegendText(
            tvMealMessage,
            maxLength,
            detailMessage,
            readMoreText,
            color
        )
        tvMealMessage.text = text
    }

    private fun bindMealItem(
        binding: PulsatorCardBinding,
        item: NorreLiaMeals.Item,
        @ColorInt tintColor: Int
    ) {
        binding.root.setBackgroundColor(-1)
        val context = binding.root.context
        binding.actionText.text = StringUtils.wordCapitalize(item.foodName, ' ') ?: ""
        val kcal = item.calories
        // A missing quantity shows as 1.0, and calories are truncated, so 152.7 kcal appears as
        // 152.
        val quantity = item.quantity.value ?: 1.0
        val measureName = item.measureName
        val desc = context.getString(R.string.quantityWithCalories, "$quantity $measureName", kcal.toInt())
        binding.titleText.run {
            text = desc
            if (text.isNotBlank()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        binding.dividerBottom?.visibility = View.GONE

        MealTypeUtils.loadMealImage(
            imageCache, item.foodName, item.foodId, binding.roundedImage, imageSize, legendIconSize
        )

        // SRC_ATOP paints the legend color over the icon's opaque pixels only, so the icon keeps
        // its shape.
        binding.imageOne.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP)
        binding.dividerTop?.visibility = View.GONE
    }

    private fun updateViewState(binding: DialogButtonsBinding2) {
        // Step 0 shows the intro text and button1. Step 1 reveals group2 and starts the pulsator.
        // Step 2 stops and hides the pulsator and swaps button1 for group1.
        when (toggleState) {
            0 -> {
                binding.group2?.visibility = View.INVISIBLE
                binding.divider1?.visibility = View.GONE
                binding.divider2?.visibility = View.VISIBLE
                binding.text1?.visibility = View.VISIBLE
                binding.button1?.visibility = View.VISIBLE
                binding.group1?.visibility = View.GONE
            }
            1 -> {
                binding.group2?.visibility = View.VISIBLE
                binding.included.rowThree?.visibility = View.GONE
                binding.divider1?.visibility = View.GONE
                binding.divider2?.visibility = View.VISIBLE
                binding.text1?.visibility = View.GONE
                binding.button1?.visibility = View.VISIBLE
                binding.group1?.visibility = View.GONE
                binding.included.pulsator.start()
            }
            2 -> {
                binding.included.pulsator.stop()
                binding.included.pulsator?.visibility = View.GONE
                binding.text4?.visibility = View.VISIBLE
                binding.group2?.visibility = View.INVISIBLE
                binding.divider1?.visibility = View.VISIBLE
                binding.divider2?.visibility = View.GONE
                binding.text1?.visibility = View.GONE
                binding.button1?.visibility = View.GONE
                binding.group1?.visibility = View.VISIBLE
            }
        }
    }

    private val toggleListener = View.OnClickListener {
        // Step 2 is final; further clicks leave it there and only reapply the same visibilities.
        toggleState = when (toggleState) {
            0 -> 1
            1 -> 2
            else -> toggleState
        }
        binding?.let { updateViewState(it) }
    }

    /**
     * Hides first so that isShown is already false if the listener calls showMeal again.
     */
    private val doneListener = View.OnClickListener {
        hideView()
        listener.onDone()
    }

    private fun hideView() {
        binding?.root?.visibility = View.GONE
        isShown = false
    }

    fun interface OnDoneListener {
        fun onDone()
    }
}
