/*
 * Turns a list of meal suggestions into RecyclerView cards of two kinds, complete meals and diet
 * promos. getItemViewType maps each suggestion subtype to a type number, and onCreateViewHolder
 * turns that number into the matching binding and holder. onBindViewHolder calls bindItem and then
 * onPostBind, so a card's width is set after its content. The inner holders share adapter state:
 * one image URL cache, sizes read from resources, and an ellipsis width measured once and reused
 * for every nutrient line. Clicks either open a deeplink, post a new message or forward an action
 * to the ActionableViewListener.
 */
package com.obvivio.basic.assistant.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.LongSparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.StringUtils
import com.obvivio.base.utils.BaseImageLoader as ImageUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.AssistantHelper
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.Action
import com.obvivio.basic.assistant.views.model.BaseMealSuggestion
import com.obvivio.basic.assistant.views.model.NutrientInfo
import com.obvivio.basic.assistant.views.model.RiaFood
import com.obvivio.basic.diy.data.persistence.DiyFeaturePreference
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import com.obvivio.basic.utils.UrlUtils
import databinding.CompleteMealBinding
import databinding.DietPromoBinding
import databinding.FoodItemBinding
import kotlin.math.abs
import listeners.ActionableViewListener
import mathutils.MathUtils
import measure.MeasureLabelResolver
import viewutils.MealViewUtils

class RiaDietPlanAdapter(
    context: Context,
    private val messageUIModel: MessageUIModel,
    private val assistantResultListener: ActionableViewListener,
    private val hideReadMore: Boolean
) : ListAdapter<BaseMealSuggestion, RiaDietPlanAdapter.MealViewHolder<BaseMealSuggestion>>(
        MealSuggestionDiffCallback
    ) {

    /**
     * Values read from the context once at construction and shared by every holder this adapter
     * creates.
     */
    private val inflater = LayoutInflater.from(context)
    private val readMoreText = context.getString(R.string.read_more)
    private val textColor = ContextCompat.getColor(context, R.color.colorAccent)

    /**
     * Passed to MealViewUtils.loadFoodImage for every food item, so all complete-meal cards share
     * one cache keyed by long; lazy means it is only created when the first food item binds.
     */
    private val imgUrls by lazy { LongSparseArray<String>() }
    /**
     * Zero means not yet measured; bindNutrients fills it on first use and keeps it for all later
     * binds, so it reflects the paint of the first nutrient TextView measured.
     */
    private var ellipsisWidth = 0.0f

    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.ump_sem_logo_size)
    /**
     * Derived from the logo size, for example an imageSize of 40 px gives 40 / 2.5 = 16.0,
     * truncated to 16.
     */
    private val fontSize = (imageSize / 2.5).toInt()
    private val screenWidth = context.resources.displayMetrics.widthPixels
    private val horizontalPadding =
        context.resources.getDimensionPixelSize(R.dimen.assistant_chat_horizontal_padding_micro)
    private val diyFeaturePreference by lazy { DiyFeaturePreference.getInstance() }

    /**
     * bindItem must run before onPostBind so that content is in place before applyItemWidth
     * changes the layout params.
     */
    override fun onBindViewHolder(holder: MealViewHolder<BaseMealSuggestion>, position: Int) {
        holder.bindItem(getItem(position), position)
        holder.onPostBind()
    }

    /**
     * The numbers must match getItemViewType; the cast to MealViewHolder<BaseMealSuggestion> is
     * unchecked, and it only holds at runtime because each type number comes from the matching
     * suggestion subtype.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MealViewHolder<BaseMealSuggestion> {
        return when (viewType) {
            1 -> {
                val binding = CompleteMealBinding.inflate(inflater, parent, false)
                CompleteMealViewHolder(binding)
            }
            2 -> {
                val binding = DietPromoBinding.inflate(inflater, parent, false)
                DietPromoViewHolder(binding)
            }
            else -> throw RuntimeException("Unsupported view holder type")
        } as MealViewHolder<BaseMealSuggestion>
    }

    /**
     * Type 1 is a complete meal and 2 a diet promo; any other subtype fails here before a holder
     * is created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is BaseMealSuggestion.CompleteMealSuggestion -> 1
            is BaseMealSuggestion.DietPromo -> 2
            else -> {
                throw RuntimeException("Unsupported ItemViewType for obj ${getItem(position)}")
            }
        }
    }

    /**
     * Used by ListAdapter to work out which rows changed when a new list is submitted.
     */
    object MealSuggestionDiffCallback : DiffUtil.ItemCallback<BaseMealSuggestion>() {
        override fun areContentsTheSame(
            oldItem: BaseMealSuggestion,
            newItem: BaseMealSuggestion
        ): Boolean {
            // Two items of the same subtype match only when every listed accessor is equal, three
            // for complete meals and four for promos; a complete meal compared with a promo is
            // always different.
            return when {
                oldItem is BaseMealSuggestion.CompleteMealSuggestion && newItem is BaseMealSuggestion.CompleteMealSuggestion -> {
                    oldItem.a() == newItem.a() &&
                        oldItem.b() == newItem.b() &&
                        oldItem.c() == newItem.c()
                }
                oldItem is BaseMealSuggestion.DietPromo && newItem is BaseMealSuggestion.DietPromo -> {
                    oldItem.a() == newItem.a() &&
                        oldItem.b() == newItem.b() &&
                        oldItem.c() == newItem.c() &&
                        oldItem.d() == newItem.d()
                }
                else -> false
            }
        }

        /**
         * Identity for a same-subtype pair relies on the model's equals; pairs of different
         * subtypes never count as the same item.
         */
        override fun areItemsTheSame(
            oldItem: BaseMealSuggestion,
            newItem: BaseMealSuggestion
        ): Boolean {
            return when {
                oldItem is BaseMealSuggestion.CompleteMealSuggestion && newItem is BaseMealSuggestion.CompleteMealSuggestion -> oldItem == newItem
                oldItem is BaseMealSuggestion.DietPromo && newItem is BaseMealSuggestion.DietPromo -> oldItem == newItem
                else -> false
            }
        }
    }

    /**
     * Base for both card holders, so the adapter can bind any suggestion through one type.
     */
    abstract class MealViewHolder<T : BaseMealSuggestion>(rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * This method is the equivalent of onBindViewHolder for this holder.
         */
        abstract fun bindItem(mealSuggestion: T, position: Int)

        abstract fun onPostBind()

        /**
         * With zero or one item the width from the XML layout is kept; with two or more each card
         * becomes screenWidth minus the leading margin, for example 1080 - 48.0 = 1032 px, so the
         * next card stays partly visible.
         */
        fun applyItemWidth(itemCount: Int, screenWidth: Int) {
            if (itemCount <= 1) {
                return
            }
            val width = (screenWidth - itemView.context.resources.getDimension(R.dimen.assistant_meal_item_leading_margin)).toInt()
            val params = itemView.layoutParams
            params.width = width
            itemView.layoutParams = params
        }
    }

    /**
     * Shows a promo image, an HTML description and one button that opens a deeplink.
     */
    inner class DietPromoViewHolder(private val binding: DietPromoBinding) :
        MealViewHolder<BaseMealSuggestion.DietPromo>(binding.root), View.OnClickListener {

        private val context = binding.root.context

        override fun onPostBind() {
            applyItemWidth(itemCount, screenWidth)
        }

        override fun bindItem(mealSuggestion: BaseMealSuggestion.DietPromo, position: Int) {

            // Image
            val bgImage = binding.ivBgImage
            ImageUtils.loadImage(bgImage.context, mealSuggestion.a().orEmpty(), bgImage)

            // Description
            binding.tvDescription.text = HtmlUtils.fromHtml(mealSuggestion.d().orEmpty())

            // Action Button
            val actionBtn = binding.btnAction
            actionBtn.text = mealSuggestion.b().orEmpty()
            // The tag carries the deeplink into onClick, so the click does not need the bound
            // model.
            actionBtn.tag = mealSuggestion.c().orEmpty()
            actionBtn.setOnClickListener(this@DietPromoViewHolder)
        }

        /**
         * Only the action button is handled; a missing or empty deeplink is logged and a retry
         * toast is shown instead of navigating.
         */
        override fun onClick(view: View?) {
            view ?: return
            if (view.id == binding.btnAction.id) {

                // Deeplink
                val deeplink = view.tag as? String ?: ""
                if (ObvivioUtils.isEmpty(deeplink)) {
                    ErrorLogger.e(IllegalStateException("Pick food deeplink is null/empty"))
                    ToastUtils.showMessage(context.getString(R.string.kindly_retry_string))
                } else {
                    UrlUtils.openStackedActivitiesOrWebView(context, deeplink, null)
                }
            }
        }
    }

    /**
     * Shows a meal name, calories, a grid of foods and either a nutrient line or an eat button.
     */
    inner class CompleteMealViewHolder(private val binding: CompleteMealBinding) :
        MealViewHolder<BaseMealSuggestion.CompleteMealSuggestion>(binding.root), View.OnClickListener {

        private val context = binding.root.context

        /**
         * Fills the child view at index with one food; bindFoodGrid must have made sure that child
         * exists, because a null parent or child makes the !! throw.
         */
        private fun bindFoodItem(
            parent: ViewGroup?,
            index: Int,
            riaFood: RiaFood,
            imageUrlCache: LongSparseArray<String>,
            imageSize: Int,
            fontSize: Int
        ) {
            val foodName = riaFood.b().orEmpty()
            val foodId = riaFood.a()
            var foodQuantityLabel = riaFood.d().orEmpty()
            // When the food has no quantity text of its own, a label is looked up from the measure
            // id instead.
            if (ObvivioUtils.isEmpty(foodQuantityLabel)) {
                foodQuantityLabel = MeasureLabelResolver.getMeasureForId(riaFood.c())
            }
            // A missing range gives 0, which together with an empty label hides the quantity line
            // below.
            val foodQuantityValue = MathUtils.roundFloatToInt(riaFood.e()?.high ?: 0.0f)

            val foodView = if (parent is FlexboxLayout) parent.b(index) else parent?.getChildAt(index)
            val currentFoodItem = FoodItemBinding.bind(foodView!!)

            // Food Name
            val displayName = StringUtils.wordCapitalize(foodName, ' ')
            currentFoodItem.tvFoodName.text = displayName

            // Quantity
            if (ObvivioUtils.isNotEmpty(foodQuantityLabel) || foodQuantityValue > 0) {
                currentFoodItem.tvQuantity.text = String.format(
                    context.getString(R.string.food_suggestion_quantity_message),
                    foodQuantityValue,
                    foodQuantityLabel
                )
                currentFoodItem.tvQuantity.visibility = View.VISIBLE
            } else {
                currentFoodItem.tvQuantity.visibility = View.GONE
            }

            // Logo
            val foodImage = currentFoodItem.rivFoodImage
            MealViewUtils.loadFoodImage(imageUrlCache, foodName, foodId, foodImage, imageSize, fontSize)
        }

        /**
         * Reconciles reused grid children with the new food list before binding: with 5 children
         * and 3 foods, children 3 and 4 are hidden; with 2 children and 4 foods, both are shown
         * and 2 more are inflated; equal counts just show all of them.
         */
        private fun bindFoodGrid(foodList: List<RiaFood>, gridLayout: FlexboxLayout?) {
            val foodCount = foodList.size
            val layout = R.layout.list_item_food_item_layout
            if (gridLayout != null) {
                val foodItemDifference = gridLayout.childCount - foodCount
                if (foodItemDifference > 0) {
                    // This would happen if new grid layout has less food items that needs to be laid out.
                    // Hide the items that will not be used
                    for (i in 0 until gridLayout.childCount) {
                        val view = gridLayout.getChildAt(i)
                        if (i < foodCount) {
                            view?.visibility = View.VISIBLE
                        } else {
                            view?.visibility = View.GONE
                        }
                    }
                } else if (foodItemDifference < 0) {
                    // This would happen if the new layout has more items that needs to be laid out
                    // Make sure all the current items are visible and add remaining items to the grid layout
                    for (i in 0 until gridLayout.childCount) {
                        val view = gridLayout.getChildAt(i)
                        view?.visibility = View.VISIBLE
                    }

                    // View.inflate with the grid as root attaches each new food view to the grid,
                    // so getChildAt finds it later.
                    repeat(abs(foodItemDifference)) { View.inflate(gridLayout.context, layout, gridLayout) }
                } else {
                    // Everything is fine, just show the layout
                    for (i in 0 until gridLayout.childCount) {
                        val view = gridLayout.getChildAt(i)
                        view?.visibility = View.VISIBLE
                    }
                }
            }

            // Lay out the current list
            foodList.forEachIndexed { index, riaFood ->
                bindFoodItem(gridLayout, index, riaFood, imgUrls, imageSize, fontSize)
            }
        }

        /**
         * Uses the summary text when present; otherwise builds a line from the list, and hides the
         * view when both are empty.
         */
        private fun bindNutrients(
            tvNutrientMessage: TextView,
            nutrientList: List<NutrientInfo>,
            nutrientSummary: String
        ) {
            val nutrientMessage = if (ObvivioUtils.isNotEmpty(nutrientSummary)) {
                nutrientSummary
            } else if (nutrientList.isEmpty()) {
                tvNutrientMessage.visibility = View.GONE
                return
            } else {
                val sb = StringBuilder()
                // For two nutrients whose values round to 12 and 3 the text reads "Protein -
                // 12g,Fiber - 3g", with no space after the comma.
                nutrientList.forEachIndexed { index, nutrient ->
                    if (index > 0) {
                        sb.append(",")
                    }
                    val value = MathUtils.roundToInt(nutrient.c())
                    sb.append("${nutrient.b()} - ${value}g")
                }
                sb.toString()
            }

            // Measured only once for the whole adapter: the available width is the screen width
            // minus the padding and the width of an ellipsis followed by the read-more text.
            if (ellipsisWidth == 0.0f) {
                val textPaint = tvNutrientMessage.paint
                val readMorePaint = textPaint.measureText("\u2026 $readMoreText")
                ellipsisWidth = screenWidth - horizontalPadding - readMorePaint
            }

            // The message is cut to fit ellipsisWidth, with the read-more text appended in the
            // accent color.
            tvNutrientMessage.text = MealViewUtils.ellipsizeWithReadMore(
                tvNutrientMessage,
                ellipsisWidth,
                nutrientMessage,
                readMoreText,
                textColor
            )
        }

        override fun onPostBind() {
            applyItemWidth(itemCount, screenWidth)
        }

        /**
         * Binds every view on each call, since holders are reused for different meals.
         */
        @SuppressLint("SetTextI18n")
        override fun bindItem(mealSuggestion: BaseMealSuggestion.CompleteMealSuggestion, position: Int) {

            // Complete Meal name
            binding.tvMealName.text = HtmlUtils.fromHtml(mealSuggestion.e().orEmpty())

            // Complete Meal calories
            val splitSuggestion = mealSuggestion.b()
            // Calories are null when the suggestion has no split data, which hides the calories
            // text.
            val calories = splitSuggestion?.let {
                MathUtils.roundToInt(
                    it.a()
                )
            }
            if (calories == null) {
                binding.tvCalories.visibility = View.GONE
            } else {
                binding.tvCalories.text = String.format(context.getString(R.string.food_suggestion_cal_message), calories)
                binding.tvCalories.visibility = View.VISIBLE
            }

            // Complete meal list
            val foodList = splitSuggestion?.b().orEmpty()
            bindFoodGrid(foodList, binding.gridLayoutMeals)

            // Nutrients or Eatable Action
            val nutrientRewrites = mealSuggestion.c().orEmpty()
            val currentEatAction = mealSuggestion.a()
            val nutrientMessage = mealSuggestion.d().orEmpty()
            // Nutrient rewrites take priority over an eat action; each branch hides the other
            // control so a recycled card never shows both.
            when {
                nutrientRewrites.isNotEmpty() -> {
                    val tvNutrient = binding.tvNutrientInfo
                    bindNutrients(tvNutrient, nutrientRewrites, nutrientMessage)
                    // The tag carries the nutrient list into onClick.
                    tvNutrient.tag = nutrientRewrites
                    tvNutrient.setOnClickListener(this)
                    tvNutrient.visibility = View.VISIBLE

                    // remove eatable actions
                    binding.btnEatThis.visibility = View.GONE
                }
                currentEatAction != null -> {
                    val eatBtn = binding.btnEatThis
                    eatBtn.text = currentEatAction.a().orEmpty()
                    eatBtn.setOnClickListener(this)
                    // The tag carries the action into onClick.
                    eatBtn.tag = currentEatAction
                    eatBtn.visibility = View.VISIBLE

                    // remove nutrients rewrite
                    binding.tvNutrientInfo.visibility = View.GONE
                }
                else -> {
                    // Remove both if the structure of the card looks different
                    binding.cslBottomContainer.visibility = View.GONE
                    binding.tvNutrientInfo.visibility = View.GONE
                    binding.btnEatThis.visibility = View.GONE
                }
            }

            // Because this runs after the when block, it decides the container's final visibility
            // in every case, visible only when hideReadMore is true.
            binding.cslBottomContainer.apply {
                if (hideReadMore) {
                    visibility = View.VISIBLE
                } else {
                    visibility = View.GONE
                }
            }
        }

        /**
         * Handles the nutrient line and the eat button; other views are ignored.
         */
        override fun onClick(view: View?) {
            view ?: return
            val id = view.id
            when (id) {
                binding.tvNutrientInfo.id -> {
                    // Because of type erasure the cast only checks that the tag is a List, and any
                    // other tag gives an empty list.
                    val nutrientList =
                        view.tag as? List<NutrientInfo> ?: emptyList<NutrientInfo>()

                    if (nutrientList.isEmpty()) {
                        ErrorLogger.e(IllegalStateException("Nutrient list is either null or empty"))
                        ToastUtils.showMessage(context.getString(R.string.kindly_retry_string))
                        return
                    }

                    // Builds a chat message from the nutrient list; when none can be built, a
                    // retry toast is shown instead.
                    val message = AssistantHelper.buildNutrientMessage(messageUIModel, nutrientList)
                    if (message == null) {
                        ErrorLogger.e(IllegalStateException("message is null"))
                        ToastUtils.showMessage(context.getString(R.string.kindly_retry_string))
                    } else {
                        assistantResultListener.onNewMessage(message)
                    }
                }
                binding.btnEatThis.id -> {
                    // The eat action is only forwarded when both the action's b() value and a
                    // non-empty c() value are present.
                    val action = view.tag as? Action
                    val riaAction = action?.b()
                    val helpId = action?.c().orEmpty()
                    if (riaAction == null || ObvivioUtils.isEmpty(helpId)) {
                        ErrorLogger.e(IllegalStateException("Context is null"))
                        ToastUtils.showMessage(context.getString(R.string.kindly_retry_string))
                    } else {
                        diyFeaturePreference.getEatThisCtaText()
                        assistantResultListener.onActionClicked(helpId, riaAction, true)
                    }
                }
            }
        }
    }
}
