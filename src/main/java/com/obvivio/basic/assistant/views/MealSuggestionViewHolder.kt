/*
 * Renders an assistant chat message that carries a meal plan. bindMessage parses the message's
 * native-view parameters as JSON into RiaDietPlanData, joins the meal suggestions with an optional
 * promo card, and hands that list to a RecyclerView adapter that snaps at the start edge. When the
 * parsed nutrient list is non-empty, a header card shows a flexbox grid of nutrient tiles. The
 * grid's child views are kept across binds and only shown, hidden or added to match the nutrient
 * count. Each tile's amount text is a styled span built from the quantity and, when present, the
 * budget.
 */
package com.obvivio.basic.assistant.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import app.binding3.ImageAndTwoTextsBinding
import app.binding3.RecyclerListBinding12
import com.google.android.flexbox.FlexboxLayout
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.assistant.model.MessageUIModel
import com.obvivio.basic.assistant.views.model.BaseMealSuggestion
import com.obvivio.basic.assistant.views.model.NutrientInfo
import com.obvivio.basic.assistant.views.model.RiaDietPlanData
import com.obvivio.basic.utils.ObvivioUtils
import chat.ChatView
import suggestions.MealSuggestionAdapter
import snap.GravitySnapHelper
import json.GsonProvider
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class MealSuggestionViewHolder(
    parent: ViewGroup,
    layoutInflater: LayoutInflater,
    linkMovement: LinkMovementMethod,
    private val listener: ChatView
) : BaseMessageViewHolder<RecyclerListBinding12>(
    RecyclerListBinding12.inflate(layoutInflater, parent, false),
    linkMovement
) {
    /**
     * The nutrient views live in the header binding and are reused across binds, so their children
     * and visibility carry over from the previous message until rebound.
     */
    private val nutrientGrid: FlexboxLayout = binding.headerBinding.gridLayoutNutrient
    private val nutrientCard: CardView = binding.headerBinding.root

    /**
     * Replaces the adapter on each bind. The flag is inverted twice on its way in: bindMessage
     * passes showVerticalHeader.not() and this method negates it again, so the adapter's last
     * argument is true exactly when the message had no nutrients.
     */
    private fun setupMealList(
        baseMealSuggestionList: List<BaseMealSuggestion>,
        message: MessageUIModel,
        assistantResultListener: ChatView,
        showVerticalHeader: Boolean
    ) {
        val mealSuggestionAdapter = MealSuggestionAdapter(
            context,
            message,
            assistantResultListener,
            !showVerticalHeader
        )

        with(binding.recyclerView) {
            setHasFixedSize(true)
            val snapHelper = GravitySnapHelper(
                Gravity.START
            )
            adapter = mealSuggestionAdapter

            // A new adapter is attached on every bind; a snap helper only when none is attached yet.
            if (onFlingListener == null) snapHelper.attachToRecyclerView(binding.recyclerView)
        }
        // The list is submitted only after the adapter is attached to the RecyclerView.
        mealSuggestionAdapter.submitList(baseMealSuggestionList)
    }

    /**
     * Reconciles the grid's children with the nutrient count instead of clearing them, using
     * extraViews = childCount minus nutrients.size. With 5 children and 3 nutrients, extraViews is
     * 2, so children 0 to 2 are shown and 3 to 4 hidden. With 2 children and 3 nutrients it is -1,
     * so both are shown and one tile is inflated. An empty list changes nothing, card visibility
     * included, and a null grid counts as zero surplus.
     */
    private fun bindNutrientGrid(
        nutrients: List<NutrientInfo>,
        card: View?,
        gridLayout: FlexboxLayout?
    ) {
        if (nutrients.isNotEmpty()) {
            card?.visibility = View.VISIBLE
            val noOfNutrient = nutrients.size
            val subVeinLayout = R.layout.image_and_two_texts
            val extraViews = gridLayout?.childCount?.minus(noOfNutrient) ?: 0

            if (extraViews > 0) {
                // Toggle visibility for grid only if there are surplus views
                gridLayout?.apply {
                    repeat(childCount) {
                        if (it < noOfNutrient) getChildAt(it)?.visibility = View.VISIBLE
                        else getChildAt(it)?.visibility = View.GONE
                    }
                }
            } else if (extraViews < 0) {
                // Add new required views
                gridLayout?.apply {
                    repeat(childCount) {
                        getChildAt(it)?.visibility = View.VISIBLE
                    }
                }
                val requiredIncrementValue = extraViews.absoluteValue
                for (i in 1..requiredIncrementValue) {
                    // Inflating with the grid as root appends each new tile as the last child, so
                    // child positions line up with nutrient indices.
                    gridLayout?.let { View.inflate(it.context, subVeinLayout, it) }
                }
            } else {
                // Equal count of views found
                gridLayout?.apply {
                    repeat(childCount) {
                        getChildAt(it)?.visibility = View.VISIBLE
                    }
                }
            }

            // Runs after the reconcile step, so every index below nutrients.size has a child to
            // bind into.
            nutrients.forEachIndexed { index, nutrient ->
                gridLayout?.apply {
                    bindNutrientItem(this, index, nutrient)
                }
            }
        }
    }

    /**
     * Produces either the current_of_total format of both values, or the current value alone when
     * the total is null or empty. The current value gets calorieCurrent styling at its first
     * occurrence in the text. The total gets calorieTotal styling from its last occurrence to the
     * end, so any text the format places after the total shares that style.
     */
    private fun buildCalorieText(
        context: Context,
        currentCalBudget: String,
        totalCalBudget: String?
    ): SpannableStringBuilder {

        val totalCalBudgetLocal = totalCalBudget ?: ""
        val totalCalorie = if (ObvivioUtils.isNotEmpty(totalCalBudgetLocal)) {
            String.format(context.getString(R.string.current_of_total), currentCalBudget, totalCalBudget)
        } else {
            currentCalBudget
        }

        val calorieSpanBuilder = SpannableStringBuilder(totalCalorie)
        calorieSpanBuilder.setSpan(
            TextAppearanceSpan(
                context,
                R.style.calorieCurrent
            ),
            totalCalorie.indexOf(
                currentCalBudget
            ),
            totalCalorie.indexOf(currentCalBudget) + currentCalBudget.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (ObvivioUtils.isNotEmpty(totalCalBudgetLocal)) {
            calorieSpanBuilder.setSpan(
                TextAppearanceSpan(
                    context,
                    R.style.calorieTotal
                ),
                totalCalorie.lastIndexOf(totalCalBudgetLocal),
                totalCalorie.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return calorieSpanBuilder
    }

    /**
     * Binds the tile at index, so the grid must already hold a child at that position. The name is
     * word-capitalised for display and also selects the icon, with a null name treated as empty.
     */
    private fun bindNutrientItem(parent: FlexboxLayout, index: Int, nutrientInfo: NutrientInfo) {
        val gridViewBinding =
            ImageAndTwoTextsBinding.bind(parent.b(index))
        with(gridViewBinding) {
            secondText.text = StringUtils.wordCapitalize(nutrientInfo.name, ' ')
            imageView.setImageResource(nutrientIconRes(nutrientInfo.name ?: ""))

            // A zero quantity hides the amount text; a nonzero quantity shows it again on a
            // reused view.
            if (nutrientInfo.quantity == 0.0) {
                firstText.visibility = View.GONE
            } else {
                firstText.visibility = View.VISIBLE
                // Quantity and budget are rounded to whole numbers before formatting. A budget of
                // exactly 0.0 becomes an empty total, so buildCalorieText styles only the current
                // amount.
                val currentCalBudget =
                    String.format(context.getString(R.string.nutrient_amount), nutrientInfo.quantity.roundToInt())
                val totalCalBudget =
                    if (nutrientInfo.budget == 0.0) ""
                    else String.format(
                        context.getString(R.string.nutrient_amount),
                        nutrientInfo.budget.roundToInt()
                    )
                firstText.text = buildCalorieText(context, currentCalBudget, totalCalBudget)
            }
        }
    }

    /**
     * Complete meals keep their order and the promo, if any, is appended last. The result is a
     * read-only copy, empty only when there are no meals and no promo.
     */
    private fun buildMealList(
        mealSuggestionList: List<BaseMealSuggestion.CompleteMealSuggestion>,
        dietPromo: BaseMealSuggestion.DietPromo?
    ): List<BaseMealSuggestion> {
        val baseMealList = mutableListOf<BaseMealSuggestion>()
        if (mealSuggestionList.isNotEmpty()) {
            baseMealList.addAll(mealSuggestionList)
        }
        dietPromo?.let { baseMealList.add(it) }
        return baseMealList.toList()
    }

    /**
     * The prefix match ignores case, so names like "Carbohydrates" or "PROTEIN (g)" pick the
     * specific icons. Any other name, including an empty one, falls back to the generic icon.
     */
    private fun nutrientIconRes(nutrientName: String): Int {
        return when {
            nutrientName.startsWith("protein", true) -> R.drawable.ic_protein
            nutrientName.startsWith("fat", true) -> R.drawable.ic_fat
            nutrientName.startsWith("carb", true) -> R.drawable.ic_carbs
            else -> R.drawable.ic_nutrient
        }
    }


    override fun bindMessage(
        message: MessageUIModel,
        prevMessage: MessageUIModel?,
        isLastMessage: Boolean
    ) {
        bindCommonMessage(binding.viewAssistantMsg, message)
        val extras =
            message.messageExtras?.extras?.nativeView

        // Hidden before parsing, so that an empty meal list leaves nothing from a previous bind
        // visible.
        binding.container.visibility = View.GONE

        try {
            extras?.parameters?.apply {
                val data = GsonProvider.gson()
                    .fromJson(
                        this,
                        RiaDietPlanData::class.java
                    )
                val baseMealSuggestionList =
                    buildMealList(data.mealSuggestions ?: emptyList(), data.extraCardDetails)

                // With an empty list, neither the meals nor the nutrient card is rebound.
                if (baseMealSuggestionList.isNotEmpty()) {
                    binding.container.visibility = View.VISIBLE

                    // Despite its name, this is true when there are no nutrients; in that case the
                    // nutrient card is hidden and the grid is left as it was.
                    val showVerticalHeader = data.nutrients.isEmpty()

                    setupMealList(
                        baseMealSuggestionList,
                        message,
                        listener,
                        showVerticalHeader.not()
                    )

                    if (!showVerticalHeader) {
                        bindNutrientGrid(
                            card = this@MealSuggestionViewHolder.nutrientCard,
                            gridLayout = this@MealSuggestionViewHolder.nutrientGrid,
                            nutrients = data.nutrients
                        )
                    } else {
                        nutrientCard.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while parsing or binding is logged and the rest of the bind is skipped;
            // the common message part bound above stays in place.
            ErrorLogger.logError(e)
        }
    }

    /**
     * Shows or hides only the assistant header inside the message view.
     */
    override fun setRootVisible(show: Boolean) {
        if (show) {
            binding.viewAssistantMsg.header.root.visibility = View.VISIBLE
        } else {
            binding.viewAssistantMsg.header.root.visibility = View.GONE
        }
    }
}
