/*
 * RecyclerView adapter that draws one meal card per WaterEntry. Clicks go through two shared
 * listeners that read the bound entry from a view tag and forward it to MealCardListener. Binding
 * does several things in turn. It picks the legend message or the detail message, shortens it to a
 * cached two-line text with a coloured "read more" suffix, and resizes the pool of item rows. It
 * then binds each row through MealViewUtils and toggles the legend icon and header. addNewMeals
 * appends entries through DiffUtil, while replaceMeals refills the same backing list in place.
 */
package com.obvivio.basic.norrelia.presentation.view.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.fa.FaPreference
import com.obvivio.mealtype.MealTypeInterface
import e90.ItemCallbacks
import el.MealViewUtils
import app.diy.model.MealItem
import hm.WaterEntry
import im.FaDataGroup
import j70.MealDiffCallback
import mk.MealCardBinding
import mk.MealItemBinding
import kotlin.math.abs
import kotlin.math.min

/**
 * When mealType is null, the button label falls back to a generic meal string. foodName is passed
 * unchanged into every item row binding.
 */
class MealCardStackAdapter(
    private val context: Context,
    private var meals: MutableList<WaterEntry> = mutableListOf(),
    private val listener: MealCardListener,
    private val mealType: MealTypeInterface.MealType?,
    private val foodName: String? = null
) : RecyclerView.Adapter<MealCardStackAdapter.MealViewHolder>() {

    /**
     * Both callbacks receive the WaterEntry stored under R.id.tag_meal on the clicked view.
     */
    interface MealCardListener {
        fun onMealCardClick(meal: WaterEntry)
        fun onSelectMealClick(meal: WaterEntry)
    }

    /**
     * A single instance is shared by every card's button. It reads the meal from the tag set in
     * onBindViewHolder, so a recycled view reports its current entry. A view without that tag is
     * ignored.
     */
    private val selectMealClickListener = View.OnClickListener { view ->
        val meal = view.getTag(R.id.tag_meal) as? WaterEntry ?: return@OnClickListener
        listener.onSelectMealClick(meal)
    }

    private val cardClickListener = View.OnClickListener { view ->
        val meal = view.getTag(R.id.tag_meal) as? WaterEntry ?: return@OnClickListener
        listener.onMealCardClick(meal)
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Shared by all item row bindings across every card, and created on first access.
     */
    private val imgUrls by lazy { LongSparseArray<String>() }
    private val cardWidth: Int = context.resources.getDimensionPixelSize(R.dimen.meal_card_width)
    /**
     * Card width divided by 2.5 and truncated, e.g. a 300 px card gives 120.
     */
    private val peekWidth: Int = (cardWidth / 2.5).toInt()
    private val faPreference = FaPreference.getInstance()
    private val ellipsis = context.getString(R.string.read_more)
    private val defaultColor = ContextCompat.getColor(context, R.color.read_more_default)
    private val legendColor = ObvivioApp.getInstance().getLegendSettings().getLegendColor(defaultColor)
    /**
     * Zero means not yet measured. setTruncatedMessage computes it once and reuses it for every
     * later message.
     */
    private var maxTextWidth: Float = 0f
    /**
     * Keyed by the raw message text, so binding the same text again reuses the built span without
     * measuring it again.
     */
    private val messageCache = hashMapOf<String, CharSequence>()

    /**
     * Builds a new list of the old entries plus the incoming non-hidden ones, and diffs old
     * against new before the swap. meals is reassigned before dispatch so getItemCount already
     * returns the new size when the notifications arrive.
     */
    fun addNewMeals(newMeals: List<WaterEntry>) {
        val list = mutableListOf<WaterEntry>()
        list.addAll(meals)
        newMeals.filterNot(WaterEntry::isHidden).forEach(list::add)
        val diffResult = DiffUtil.calculateDiff(MealDiffCallback(meals, list))
        meals = list
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Returns the adapter's own list object, not a copy.
     */
    fun getMeals(): List<WaterEntry> {
        return meals
    }

    /**
     * The label and listeners are set once per holder rather than on each bind, because they do
     * not depend on the position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder {
        val binding = MealCardBinding.inflate(inflater, parent, false)
        return MealViewHolder(binding).apply {
            selectMealButton.text = context.getString(R.string.select_meal, mealType?.displayName ?: context.getString(ItemCallbacks.meal))
            itemView.setOnClickListener(cardClickListener)
            selectMealButton.setOnClickListener(selectMealClickListener)
        }
    }

    override fun onBindViewHolder(holder: MealViewHolder, position: Int) {
        Logger.d("diy-bind", "Bind $holder, $position")
        val meal = meals[position]
        // Both views carry the tag because each has its own listener.
        holder.itemView.setTag(R.id.tag_meal, meal)
        holder.selectMealButton.setTag(R.id.tag_meal, meal)

        val legendDetailMessage = meal.mealItem.legendInfo?.message
        // A non-blank legend message takes precedence, and it also selects legendColor for the
        // suffix.
        val detailMessage = if (legendDetailMessage.isNullOrBlank()) meal.detailMessage else legendDetailMessage
        if (messageCache.containsKey(detailMessage)) {
            holder.mealMessage.text = messageCache[detailMessage]
        } else {
            setTruncatedMessage(
                holder.mealMessage,
                detailMessage,
                if (legendDetailMessage.isNullOrBlank()) defaultColor else legendColor
            )
        }

        // Reuse the existing item views: hide extras or inflate missing ones to match the item count
        val mealItems = meal.mealItem.items
        val childCount = holder.mealItemsContainer.childCount
        val mealItemsSize = mealItems.size
        // A positive value is a surplus of rows. For example, 5 rows and 3 items give 2, so rows 3
        // and 4 are hidden. A negative value is a shortfall: with 2 rows and 4 items it is -2, so
        // both rows are shown and 2 more are inflated and attached to the container.
        val noOfViewsToCreate = childCount - mealItemsSize
        if (noOfViewsToCreate > 0) {
            for (j in 0 until childCount) {
                val childAt = holder.mealItemsContainer.getChildAt(j)
                if (j < mealItemsSize) {
                    childAt?.visibility = View.VISIBLE
                } else {
                    childAt?.visibility = View.GONE
                }
            }
        } else if (noOfViewsToCreate < 0) {
            for (j in 0 until childCount) {
                holder.mealItemsContainer.getChildAt(j)?.visibility = View.VISIBLE
            }
            for (j in 0 until abs(noOfViewsToCreate)) {
                View.inflate(holder.mealItemsContainer.context, R.layout.meal_item, holder.mealItemsContainer)
            }
        } else {
            for (j in 0 until childCount) {
                holder.mealItemsContainer.getChildAt(j)?.visibility = View.VISIBLE
            }
        }

        // Item i always binds to row i. The step above guarantees a row exists for each index, and
        // rows past the last item stay hidden.
        mealItems.forEachIndexed { index, mealEntry ->
            val mfp = FaDataGroup.fromFoodTags(mealEntry.foodTags)
            val binding = MealItemBinding.bind(holder.mealItemsContainer.getChildAt(index))
            // The recipe feature is enabled only when both the global preference and this item
            // allow it.
            MealViewUtils.bindMealItem(
                binding = binding,
                quantity = mealEntry.quantity.trim(),
                name = mealEntry.name,
                imgUrls = imgUrls,
                parentWidth = cardWidth,
                peekWidth = peekWidth,
                areRecipesEnabled = faPreference.isRecipesEnabled && mealEntry.isRecipeAvailable,
                pageName = null,
                foodName = foodName,
                mfp = mfp
            )
        }

        // The legend icon replaces the message's compound drawable. Otherwise the entry's own
        // messageIcon is applied.
        if (!legendDetailMessage.isNullOrBlank()) {
            holder.legendIcon.visibility = View.VISIBLE
            ImageUtils.loadRoundedImage(context, meal.mealItem.legendInfo?.iconUrl, holder.legendIcon)
            holder.mealMessage.setCompoundDrawablesRelative(null, null, null, null)
        } else {
            holder.legendIcon.visibility = View.GONE
            MealViewUtils.setMessageIcon(meal.messageIcon, holder.mealMessage)
        }

        // The header shows only when it exists and some item has food tags.
        if (meal.mealItem.headerInfo == null) {
            holder.mealHeader.visibility = View.GONE
        } else if (hasFoodTags(meal.mealItem)) {
            holder.mealHeader.visibility = View.VISIBLE
            holder.mealHeaderTitle.text = meal.mealItem.headerInfo?.title
            ImageUtils.loadImage(context, meal.mealItem.headerInfo?.imageUrl, holder.mealTag)
        } else {
            holder.mealHeader.visibility = View.GONE
        }
    }

    // Cuts the message to fit two screen-wide lines, leaving room for the "… read more" suffix
    private fun setTruncatedMessage(tvMealMessage: TextView, detailMessage: String, color: Int) {
        val s = SpannableStringBuilder()
        // Computed from the first TextView's paint. For example, a 1080 px screen with a 48 px
        // margin gives 2 × 1032 = 2064, and with a 100 px suffix the limit becomes 1964.
        if (maxTextWidth == 0f) {
            val ellipsisWidth = tvMealMessage.paint.measureText("\u2026 $ellipsis")
            maxTextWidth = 2 * (context.resources.displayMetrics.widthPixels - context.resources.getDimensionPixelSize(R.dimen.meal_card_margin)) - ellipsisWidth
        }
        // breakText returns how many characters fit within the width, measured from the start. min
        // keeps the cut inside the string.
        val numberOfCharactersToRender = tvMealMessage.paint.breakText(detailMessage, true, maxTextWidth, null)
        s.append(detailMessage.subSequence(0, min(numberOfCharactersToRender, detailMessage.length)))
        // The ellipsis and suffix are appended even when the whole message fits.
        s.append("\u2026 ")
        val start = s.length
        s.append(ellipsis)
        // Only the "read more" text is coloured, not the ellipsis before it.
        s.setSpan(ForegroundColorSpan(color), start, s.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvMealMessage.text = s
        messageCache[detailMessage] = s
    }

    private fun hasFoodTags(mealItem: MealItem): Boolean {
        // A null or empty foodTags list counts as having no tags.
        return mealItem.items.any { it.foodTags?.isNotEmpty() == true }
    }

    override fun getItemCount(): Int {
        return meals.size
    }

    /**
     * Clears and refills the same list object, so a list obtained earlier from getMeals sees the
     * new contents. This method itself sends no change notification.
     */
    fun replaceMeals(meals: List<WaterEntry>) {
        this.meals.clear()
        this.meals.addAll(meals)
    }

    /**
     * Caches the card's child views once per holder so binding avoids repeated lookups.
     */
    inner class MealViewHolder(binding: MealCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val legendIcon: ImageView = binding.ivLegendIcon
        val mealTag: ImageView = binding.ivMealTag
        val mealHeader: LinearLayout = binding.llMealHeader
        val mealItemsContainer: LinearLayout = binding.llMealItems
        val mealHeaderTitle: TextView = binding.tvMealHeaderTitle
        val mealMessage: TextView = binding.tvMealMessage
        val selectMealButton: TextView = binding.tvSelectMeal
    }
}
