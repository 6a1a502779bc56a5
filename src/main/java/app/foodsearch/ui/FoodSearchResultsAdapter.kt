/*
 * Backs the food search results list with a list of FoodSearchSelection items. A footer holder
 * sits at adapter position 0 and each result one position later. Result rows are bound as a name
 * label whose colour and text depend on whether the item is a suggestion. Every row shares one
 * click listener, which reads the row's tags and reports the tapped and previous positions to the
 * FoodResultClickListener. Callers replace, prepend or clear the data and can pull name and
 * analytics lists that skip suggestion rows.
 */
package app.foodsearch.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.helpers.NutritionSearchHmeAnalytics
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.ImageLabelBinding
import app.ui.binding6.TripleTextBinding
import app.featureflags2.FeatureFlagPreferences
import food.tracking.FoodSearchSelection

/**
 * Food search results recyclerview adapter.
 */
class FoodSearchResultsAdapter(context: Context, private var foodResultClickListener: FoodResultClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Suggestion rows are recoloured with this in onBindViewHolder; other rows get back the
     * colour their view was inflated with.
     */
    private val highlightColor: Int = ContextCompat.getColor(context, R.color.primary_text)
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Holds the adapter position of the last tapped row, footer offset included; it starts at 0,
     * the footer position, until the first tap.
     */
    private var selectedPosition: Int = 0
    private var results: ArrayList<FoodSearchSelection> = arrayListOf()

    private val clickListener = View.OnClickListener { v ->
        val position = v?.getTag(R.id.pos) as Int? ?: return@OnClickListener
        val data =
            v.getTag(R.id.data) as FoodSearchSelection? ?: return@OnClickListener ObvivioUtils.showErrorToast()

        // shouldExpand is the inverse of the item's current isSelected; the adapter never changes
        // isSelected itself.
        foodResultClickListener?.onFoodResultClick(
            position,
            selectedPosition,
            !data.isSelected,
            data
        )
        selectedPosition = position
    }

    /**
     * ViewHolder to hold views of each element in food list.
     *
     * @param binding The item view binding.
     */
    inner class FoodResultViewHolder(binding: ImageLabelBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView = binding.labelText
        /**
         * Captured before any setTextColor call, so it keeps the inflated colours and lets
         * recycled holders drop the highlight.
         */
        val defaultTextColors = nameView.textColors
        val container = binding.container
    }

    class FoodSearchFooterViewHolder private constructor(private val binding: TripleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        init {
            // The message is chosen once, when the holder is created; onBindViewHolder returns
            // early for footers, so a flag change is not picked up on rebind.
            binding.secondText.text = if (FeatureFlagPreferences.instance.aiFoodSearchEnabled) {
                context.getString(R.string.SEARCH_FOOD_COACH_FOOTER_MESSAGE)
            } else {
                context.getString(R.string.SEARCH_FOOD_COACH_FOOTER_MESSAGE_OLD)
            }

        }

        companion object FoodSearchFooterViewHolderFactory {
            fun create(inflater: LayoutInflater, parent: ViewGroup) = FoodSearchFooterViewHolder(
                TripleTextBinding.inflate(inflater, parent, false)
            )
        }
    }

    /**
     * Get the analytics list of food result items.
     *
     * @return List of analytics food result items.
     */
    fun getNonSuggestionAnalytics(): List<NutritionSearchHmeAnalytics.FoodItem> {
        // Rows whose food is null pass the filter but are dropped here, so this list can be
        // shorter than getFoodNames.
        return results
            .filter { it.food?.suggestionView != true }
            .mapNotNull { result -> result.food?.let { NutritionSearchHmeAnalytics.FoodItem(it.foodId, it.foodName, false) } }
    }

    /**
     * Get the list of food names.
     */
    fun getFoodNames(): List<String> {
        val foodnames = results
            .filter { it.food?.suggestionView != true }
            .map { result ->
                result.food?.foodName ?: ""
            }

        return foodnames
    }

    /**
     * Set list of search results, usually on first page.
     *
     * @param list The result list that needs to be set and displayed
     */
    fun setResults(list: ArrayList<FoodSearchSelection>) {
        results.clear()
        // The old list object is emptied and the field then points at the caller's list, so later
        // prependResults and clear mutate that caller list.
        results = list
        notifyDataSetChanged()
    }

    fun prependResults(list: ArrayList<FoodSearchSelection>) {
        results.addAll(0, list)
        notifyDataSetChanged()
    }

    /**
     * Clear the recyclerview list.
     */
    fun clear() {
        results.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (results.isEmpty()) {
            return 0
        } else {
            // With 3 results this returns 4; an empty list shows no footer either.
            return results.size + 1 // +1 for footer
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // The extra row is the first one, so results start at position 1.
            0 -> FOOD_SEARCH_FOOTER_VIEW_TYPE
            else -> RESULT_VIEW_TYPE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FoodSearchFooterViewHolder) {
            return
        }

        // Shifts past the footer row: positions 1 to 3 read results[0] to results[2].
        val data = results[position - 1]
        val name = data.food?.foodName
        val nameHolder = holder as FoodResultViewHolder

        if (data.food?.suggestionView == true) {
            nameHolder.nameView.setTextColor(highlightColor)
            nameHolder.nameView.setText(R.string.meal_creation_text)
        } else {
            nameHolder.nameView.setTextColor(nameHolder.defaultTextColors)
            val formattedName = HMeStringUtils.stringCapitalize(name)
            nameHolder.nameView.text = formattedName
        }

        if (data.isSelected) {
            // Selected items have their container hidden.
            nameHolder.container.visibility = View.GONE
        } else {
            nameHolder.container.visibility = View.VISIBLE
        }

        nameHolder.container.setTag(R.id.data, data)
        // The stored position is the adapter position, so the listener receives positions offset
        // by the footer row.
        nameHolder.container.setTag(R.id.pos, position)
        nameHolder.container.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RESULT_VIEW_TYPE -> createResultViewHolder(parent)
            FOOD_SEARCH_FOOTER_VIEW_TYPE -> FoodSearchFooterViewHolder.create(inflater, parent)
            else -> createResultViewHolder(parent)
        }
    }

    private fun createResultViewHolder(parent: ViewGroup): FoodResultViewHolder {
        return FoodResultViewHolder(
            ImageLabelBinding.inflate(inflater, parent, false)
        )
    }

    /**
     * Interface to implement for food result click callback.
     */
    interface FoodResultClickListener {
        fun onFoodResultClick(
            currentPosition: Int,
            prevPosition: Int,
            shouldExpand: Boolean,
            foodSearchQuantityPickerData: FoodSearchSelection
        )
    }

    /**
     * Abstract class for food result click listener.
     */
    abstract class AbstractFoodResultClickListener : FoodResultClickListener

    companion object {
        private const val RESULT_VIEW_TYPE = 0
        private const val FOOD_SEARCH_FOOTER_VIEW_TYPE = 1
    }
}
