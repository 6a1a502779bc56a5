/*
 * Shows one row holding a meal's name, its calorie budget and a legend message with an icon, built
 * from the card and meal last passed to updateItem. The row exists only while a card is set.
 * Binding takes the legend description, or the meal message when the description is blank, and
 * hides the message and icon when both are blank. The message is shortened to fit two lines with a
 * suffix through MealTypeUtils, and the result is cached per message text. The text width is
 * measured once and reused. A tap on the message sends the bound meal's id and the card's meal
 * type to the callback.
 */
package app.norvotor

import android.content.Context
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MealLegendItemBinding
import app.dietplan.DietPlanActions
import app.sync4.MealTypeUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.diy.data.model.NorreLiaMeals
import meal.MealCard

/**
 * Meal legend adapter for showing meal budget and meal message
 */
class DiyMealLegendAdapter(
    private val context: Context,
    private val legendColor: Int,
    private val showDivider: Boolean,
    private val adapterCallback: DietPlanActions?
) : RecyclerView.Adapter<DiyMealLegendAdapter.LegendViewHolder>() {
    private var dateShowingFor: String? = null
    private var dayItem: MealCard? = null
    private var meal: NorreLiaMeals.Meal? = null
    /**
     * Suffix text placed after the ellipsis. Its width is taken off the room available for the
     * message.
     */
    private val legendFallback = context.getString(R.string.legendTruncationSuffix)

    /**
     * A value of 0f means not yet measured. It is set on the first showLegendMessage call and kept
     * for the life of the adapter.
     */
    private var legendTextWidth = 0f

    /**
     * Keyed by the raw message and holding its shortened text, so repeated binds skip measuring
     * again.
     */
    private val messageCache = hashMapOf<String, CharSequence?>()

    /**
     * The meal arrives through the view tag set in onBindViewHolder. If no meal was bound (tag
     * null) or no card is set, the tap does nothing.
     */
    private val legendClickListener = View.OnClickListener {
        val itemMeal = it.tag as? NorreLiaMeals.Meal ?: return@OnClickListener
        val dayItem = dayItem ?: return@OnClickListener
        adapterCallback?.showMealActions(itemMeal.mealId, dayItem.mealType, false)
    }

    /**
     * With update false the state changes but the list is not refreshed until some later notify.
     */
    fun updateItem(dateShowingFor: String, item: MealCard, meal: NorreLiaMeals.Meal?, update: Boolean = true) {
        this.dateShowingFor = dateShowingFor
        this.dayItem = item
        this.meal = meal
        if (update) {
            notifyDataSetChanged()
        }
    }

    /**
     * The list has zero or one row, depending only on whether a card was given.
     */
    override fun getItemCount() = if (dayItem == null) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegendViewHolder {
        // The listener is attached once per holder. Per-row data travels through the tag, so
        // recycled holders need no new listener.
        val binding = MealLegendItemBinding.inflate(LayoutInflater.from(context), parent, false).apply {
            tvLegendMessage.setOnClickListener(legendClickListener)
        }
        return LegendViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LegendViewHolder, position: Int) {
        holder.mealNameView.text = dayItem?.mealName
        holder.budgetView.text = context.getString(R.string.norvoTorFormat, dayItem?.totalCalories)
        // The divider is nullable in the binding, so ?. skips it when the inflated layout has
        // none.
        holder.binding.divider?.visibility = if (showDivider) View.VISIBLE else View.GONE
        holder.legendMessageView.tag = meal
        bindLegend(holder.legendMessageView, holder.legendIconView)
    }

    private fun bindLegend(tvLegendsMessage: TextView, ivLegends: ImageView) {
        val meal = meal
        // The legend description takes precedence, and the meal message is only the fallback.
        var message = meal?.legendMealInfo?.description
        if (message.isNullOrBlank()) {
            message = meal?.mealMessage
        }
        if (message.isNullOrBlank()) {
            tvLegendsMessage?.visibility = View.GONE
            ivLegends?.visibility = View.GONE
            return
        }

        tvLegendsMessage?.visibility = View.VISIBLE
        ivLegends?.visibility = View.VISIBLE

        // containsKey is used rather than a null check on get, because the cache may hold a null
        // result.
        if (messageCache.containsKey(message)) {
            tvLegendsMessage.text = messageCache[message]
        } else {
            showLegendMessage(tvLegendsMessage, message, legendColor)
        }
        // A non-blank URL loads a rounded image. Otherwise a drawable is chosen by the meal
        // preference, with 0 when there is no meal.
        val imgUrl = meal?.legendMealInfo?.imageUrl
        if (!imgUrl.isNullOrBlank()) ImageLoader.loadRoundedImage(context, imgUrl, ivLegends)
        else {
            ivLegends.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ivLegends.setImageDrawable(MealTypeUtils.getMealPrefDrawable(context, meal?.mealPref ?: 0))
        }
    }

    private fun showLegendMessage(tvMealMessage: TextView, detailMessage: String, color: Int) {
        // Example: a screen 1080 px wide with padding 64 gives (1080 − 64) × 2 = 2032. With a
        // suffix 100 px wide, that leaves a budget of 1932 px.
        if (legendTextWidth == 0f) {
            // Measured with the message view's own paint, covering the ellipsis, a space and the
            // suffix.
            val arrowSize = tvMealMessage.paint.measureText("… $legendFallback")
            // Room for two lines of text, minus the width of the trailing suffix
            legendTextWidth = (context.resources.displayMetrics.widthPixels -
                context.resources.getDimensionPixelSize(R.dimen.legendHorizontalPadding)) * 2 - arrowSize
        }
        val spannableString: CharSequence? =
            MealTypeUtils.ellipsizeWithReadMore(tvMealMessage, legendTextWidth, detailMessage, legendFallback, color)
        tvMealMessage.text = spannableString
        messageCache[detailMessage] = spannableString
    }

    inner class LegendViewHolder(val binding: MealLegendItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val mealNameView: TextView = binding.tvMealName
        val budgetView: TextView = binding.tvBudget
        val legendIconView: ImageView = binding.ivLegendIcon
        val legendMessageView: TextView = binding.tvLegendMessage
    }
}
