/*
 * Shows meal cards whose click listeners are shared across holders and find their meal through the
 * R.id.mealTag view tag set during bind. Each card shows a truncated message ending in a coloured
 * "read more" suffix, a row of food views reused and grown per bind, and either a legend image or
 * a meal-preference icon. It also shows an optional header. addMeals appends meals and animates
 * the change with DiffUtil, while replaceMeals swaps contents in place without notifying.
 * Truncated texts and the usable width are computed once and cached for later binds.
 */
package app.norvotor

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.mealtype.MealTypeInterface
import app.binding3.CardStatsItemBinding
import databinding.RoundedAvatarBinding
import app.diet.plan.MealItem
import app.diet.plan.MealItemFeedbackState
import ralvavia.data.model.MealItemDiffCallback
import app.featureflags2.FeatureFlagPreferences
import app.dietplan.model.TagTextResolver
import kotlin.math.abs
import app.sync4.MealTypeUtils

@StabilityInferred(parameters = 0)
class MealStackAdapter(
    private val context: Context,
    private var meals: MutableList<MealItemFeedbackState> = mutableListOf(),
    private val cardListener: MealCardListener,
    private val mealType: MealTypeInterface.MealType?,
    private val foodName: String? = null
) : androidx.recyclerview.widget.RecyclerView.Adapter<app.norvotor.MealStackAdapter.MealViewHolder>() {

    /**
     * If the view has no tag or a tag of another type, the click is ignored.
     */
    private val onSelectMealClickListener = View.OnClickListener {
        val meal = (it.getTag(R.id.mealTag) as? MealItemFeedbackState) ?: return@OnClickListener
        cardListener.onSelectMealClicked(meal)
    }

    private val onMealItemClickListener = View.OnClickListener {
        val meal = (it.getTag(R.id.mealTag) as? MealItemFeedbackState) ?: return@OnClickListener
        cardListener.onMealClicked(meal)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Created on first access and passed to every bindFoodItem call, so all rows share this one
     * instance.
     */
    private val tagNames: LongSparseArray<String> by lazy { LongSparseArray() }
    private val itemWidth: Int = context.resources.getDimensionPixelSize(R.dimen.mealFoodItemSize)
    /**
     * For example, an itemWidth of 100 px gives a compact width of 40 px.
     */
    private val compactItemWidth = (itemWidth / 2.5).toInt()
    private val remoteConfig = FeatureFlagPreferences.getInstance()
    private val readMoreText = context.getString(R.string.readMore)
    private val defaultColor = ContextCompat.getColor(context, R.color.mealMessageText)
    /**
     * defaultColor is handed over as the fallback when the profile has no legend colour.
     */
    private val legendColor = ObvivioApp.getInstance().profile.getLegendColor(defaultColor)
    /**
     * Zero means "not measured yet"; ellipsizeMessage fills it on its first call, using the paint
     * of whichever TextView it gets first.
     */
    private var availableWidth = 0f
    /**
     * Keyed only by message text, so a cached entry keeps the suffix colour it was first built
     * with.
     */
    private val truncatedMessages = HashMap<String, CharSequence>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val binding = CardStatsItemBinding.inflate(inflater, parent, false)
        val holder = MealViewHolder(binding)
        holder.selectView.text = context.getString(
            R.string.selectMealFor,
            mealType?.displayName ?: context.getString(R.string.meal)
        )
        holder.itemView.setOnClickListener(onMealItemClickListener)
        holder.selectView.setOnClickListener(onSelectMealClickListener)
        return holder
    }

    val currentMeals: List<MealItemFeedbackState> get() = meals

    /**
     * Copies the current meals, appends only the new ones without feedback, diffs old against new,
     * and only then swaps the list before dispatching. Binds triggered by the dispatch therefore
     * read the new list. Duplicates are not filtered.
     */
    fun addMeals(newMeals: List<MealItemFeedbackState>) {
        val elements = mutableListOf<MealItemFeedbackState>()
        elements.addAll(meals)
        newMeals.filter { !it.isFeedBackGiven }.forEach { elements.add(it) }
        val result = DiffUtil.calculateDiff(MealItemDiffCallback(meals, elements))
        meals = elements
        result.dispatchUpdatesTo(this)
    }

    /**
     * Clears and refills the held list itself and sends no change notification. That list is the
     * one passed to the constructor or last built by addMeals.
     */
    fun replaceMeals(newMeals: List<MealItemFeedbackState>) {
        meals.clear()
        meals.addAll(newMeals)
    }

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        IxtevoLogger.debug("diy-bind", "Bind $holder, $position")
        val meal = meals[position]
        // Both views carry the meal so the shared click listeners can find it.
        holder.itemView.setTag(R.id.mealTag, meal)
        holder.selectView.setTag(R.id.mealTag, meal)
        // Show the legend description when present, otherwise the meal's detail message
        val commentatorsComment = meal.mealItem.legendMealInfo?.description
        val itemMessage =
            if (commentatorsComment.isNullOrBlank()) meal.detailMessage else commentatorsComment
        // A cache hit reuses the earlier span and skips measuring.
        if (truncatedMessages.containsKey(itemMessage)) {
            holder.messageView.text = truncatedMessages[itemMessage]
        } else {
            ellipsizeMessage(
                holder.messageView, itemMessage, when {
                    commentatorsComment.isNullOrBlank() -> defaultColor
                    else -> legendColor
                }
            )
        }

        val foods = meal.mealItem.foods
        val itemsContainer = holder.itemsContainer
        // For example, 5 child views and 3 foods give 2, so children 3 and 4 are hidden. 2
        // children and 4 foods give -2, so both stay visible and 2 more are inflated.
        val extraItems = itemsContainer.childCount - foods.size
        // Reuse existing child views: hide surplus ones, inflate missing ones
        if (extraItems > 0) {
            for (i in 0 until itemsContainer.childCount) {
                itemsContainer.getChildAt(i)?.visibility = if (i < foods.size) View.VISIBLE else View.GONE
            }
        } else {
            for (i in 0 until itemsContainer.childCount) {
                itemsContainer.getChildAt(i)?.visibility = View.VISIBLE
            }
            repeat(abs(extraItems)) {
                // Passing the container as root attaches the new view to it.
                View.inflate(itemsContainer.context, R.layout.mealFoodItem, itemsContainer)
            }
        }

        // Binding by index relies on the step above leaving at least foods.size children in the
        // container.
        foods.forEachIndexed { index, dietPlanFood ->
            val firstTagName = TagTextResolver.firstNonBlankTagName(dietPlanFood.foodTags)
            val item = RoundedAvatarBinding.bind(holder.itemsContainer.getChildAt(index))
            MealTypeUtils.bindFoodItem(
                item,
                dietPlanFood.foodName.trim(),
                dietPlanFood.foodId,
                tagNames,
                itemWidth,
                compactItemWidth,
                remoteConfig.recipesEnabled && dietPlanFood.isRecipe,
                null,
                foodName,
                firstTagName
            )
        }

        if (!commentatorsComment.isNullOrBlank()) {
            holder.legendIcon?.visibility = View.VISIBLE
            ImageLoader.loadRoundedImage(
                context,
                meal.mealItem.legendMealInfo?.imageUrl,
                holder.legendIcon
            )
            // The legend image takes the place of the preference icon.
            holder.messageView.setCompoundDrawablesRelative(null, null, null, null)
        } else {
            holder.legendIcon?.visibility = View.GONE
            holder.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(MealTypeUtils.getMealPrefDrawable(context, meal.mealPref), null, null, null)
        }

        // The header is shown only when headerInfo exists and at least one food has tags.
        if (meal.mealItem.headerInfo == null) {
            holder.headerContainer?.visibility = View.GONE
        } else {
            val hasTags = hasFoodTags(meal.mealItem)
            if (hasTags) {
                holder.headerContainer?.visibility = View.VISIBLE
                holder.headerTitle.text = meal.mealItem.headerInfo?.title
                ImageLoader.loadImage(
                    context,
                    meal.mealItem.headerInfo?.iconUrl,
                    holder.tagIcon
                )
            } else {
                holder.headerContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * Checks whether the item has any tags in its foods
     */
    private fun hasFoodTags(mealItem: MealItem): Boolean {
        // Returns on the first food with non-empty tags; an empty food list gives false.
        mealItem.foods.forEach { dietPlanFood ->
            if (!dietPlanFood.foodTags.isNullOrEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * Cuts the message to what fits in availableWidth and always appends "… " plus the read-more
     * text, even when the whole message fits. Only that suffix is coloured, and the result is
     * stored in truncatedMessages.
     */
    private fun ellipsizeMessage(tvMealMessage: TextView, itemMessage: String, color: Int) {
        val span = SpannableStringBuilder()
        if (availableWidth == 0f) {
            val ellipsis = "… $readMoreText"
            // The usable width is (screen width - inset) * 2, minus the suffix width, which leaves
            // room for about two lines. For example, 1080 px wide with an 80 px inset and a 150 px
            // suffix gives 2000 - 150 = 1850 px.
            availableWidth =
                ((context.resources.displayMetrics.widthPixels - context.resources.getDimensionPixelSize(
                    R.dimen.mealCardInset
                ))) * 2 - tvMealMessage.paint.measureText(ellipsis)
        }

        val maxChars =
            tvMealMessage.paint.breakText(itemMessage, true, availableWidth, null)
        span.append(
            itemMessage.subSequence(
                0,
                Math.min(maxChars, itemMessage.length)
            )
        )
        span.append("… ")
        val start = span.length
        span.append(readMoreText)
        span.setSpan(ForegroundColorSpan(color), start, span.length, SPAN_EXCLUSIVE_EXCLUSIVE)
        tvMealMessage.text = span
        truncatedMessages[itemMessage] = span
    }

    override fun getItemCount(): Int = meals.size

    inner class MealViewHolder(binding: CardStatsItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val legendIcon: ImageView = binding.iconEnd
        val messageView: TextView = binding.label
        val itemsContainer: LinearLayout = binding.rightColumn
        val selectView: TextView = binding.subtitle
        val headerContainer: LinearLayout = binding.leftColumn
        val headerTitle: TextView = binding.badge
        val tagIcon: ImageView = binding.iconStart
    }

    /**
     * onMealClicked comes from taps on the whole card, onSelectMealClicked from the select text.
     */
    interface MealCardListener {
        fun onMealClicked(meal: MealItemFeedbackState)
        fun onSelectMealClicked(meal: MealItemFeedbackState)
    }
}
