/*
 * Backs a food-search list that holds at most one row, shown only while a no-results state is set.
 * That row either lists "did you mean" suggestions through a MedicineActionButtons helper or, when
 * there are none, shows the searched text with a can't-find message and add-food actions. Each
 * setter swaps in its state and redraws everything. Suggestion picks travel from the helper
 * through this adapter, as its SuggestionListener, to FoodSearchListener, while the two taps go
 * straight to that listener.
 */
package app.foodsearch.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding3.MultiLabelBinding
import app.featureflags2.FeatureFlagPreferences
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.helpers.MedicineActionButtons
import com.obvivio.basic.models.FoodItem
import com.obvivio.basic.utils.Profile
import com.obvivio.mealtype.MealTypeInterface
import lanletor.items.LanleTorLockStateInfo

class FoodSearchAdapter(
    private val listener: FoodSearchListener,
    private val mealType: MealTypeInterface.MealType,
    private val isForPickerResult: Boolean,
    private val isCreateMealFlow: Boolean,
    private val lanleTorLockStateInfo: LanleTorLockStateInfo?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MedicineActionButtons.SuggestionListener {
    private var cantFindFoodHolder: CantFindFoodViewHolder? = null
    private var didYouMeanItems: List<FoodItem> = emptyList()
    private var showNoResults: Boolean = false
    /**
     * Read once at construction. With AI food search enabled, the can't-find container stays
     * hidden for this adapter's whole life.
     */
    private var showAddFoodOption: Boolean = !FeatureFlagPreferences.getInstance().aiFoodSearchEnabled()
    private var searchString: String = ""
    /**
     * Fetched once here and passed to every suggestion helper.
     */
    private val profile: Profile = ObvivioApp.getInstance().profile

    /**
     * Bound to cantFindFoodView in onBindViewHolder, so a tap on that view calls
     * listener.onCantFindFoodClicked.
     */
    private var addFoodClickListener =
        View.OnClickListener { v -> onCantFindFoodTap(v) }
    /**
     * Bound to addFoodView, so a tap on that view calls listener.onAddFoodClicked.
     */
    private var cantFindClickListener =
        View.OnClickListener { v -> onAddFoodTap(v) }

    private fun onAddFoodTap(v: View){
        listener.onAddFoodClicked()
    }

    private fun onCantFindFoodTap(v: View){
        listener.onCantFindFoodClicked()
    }

    /**
     * Names of the current suggestions. A null foodName becomes an empty string.
     */
    val didYouMeanNames: List<String>
        get() = didYouMeanItems.map { it.foodName.orEmpty() }

    interface FoodSearchListener {
        fun onDidYouMeanSelected(foodItem: FoodItem, position: Int)

        fun onCantFindFoodClicked()

        fun onAddFoodClicked()
    }

    /**
     * Declared inner so the helper can be built from this adapter's meal type, picker flag,
     * profile and lock state.
     */
    inner class CantFindFoodViewHolder(binding: MultiLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val didYouMeanHelper: MedicineActionButtons
        val cantFindFoodContainer: ConstraintLayout
        val titleView: TextView
        val foodNameView: TextView
        val subtitleView: TextView
        val cantFindFoodView: TextView
        val addFoodView: TextView

        init {
            didYouMeanHelper =
                MedicineActionButtons(
                    binding.root,
                    mealType,
                    isForPickerResult,
                    false,
                    profile,
                    lanleTorLockStateInfo
                )
            // Sends the helper's suggestion picks back through onSuggestionSelected.
            didYouMeanHelper.setListener(this@FoodSearchAdapter)
            cantFindFoodContainer = binding.content
            titleView = binding.label5
            foodNameView = binding.label3
            subtitleView = binding.label4
            cantFindFoodView = binding.label2
            addFoodView = binding.label1
        }
    }

    override fun onSuggestionSelected(foodItem: FoodItem, position: Int) {
        listener.onDidYouMeanSelected(foodItem, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CantFindFoodViewHolder {
        val binding =
            MultiLabelBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        cantFindFoodHolder = CantFindFoodViewHolder(binding)
        return cantFindFoodHolder as CantFindFoodViewHolder
    }

    /**
     * Keeps the given list as it is. The row appears only if a no-results state is also set.
     */
    fun setDidYouMeanItems(didYouMeanData: List<FoodItem>) {
        this.didYouMeanItems = didYouMeanData
        notifyDataSetChanged()
    }

    /**
     * Passing false empties the list, but the search text from showNoResultsFor is kept.
     */
    fun setShowNoResults(shouldShow: Boolean) {
        showNoResults = shouldShow
        notifyDataSetChanged()
    }

    fun showNoResultsFor(searchString: String) {
        showNoResults = true
        this.searchString = searchString
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The list has either one row or none.
        return if (showNoResults) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is CantFindFoodViewHolder) return

        val context = holder.itemView.context
        // With no suggestions, the helper is hidden and the searched text is shown in quotes. For
        // example, pizz is shown as "pizz".
        if (didYouMeanItems.isEmpty()) {
            if (showAddFoodOption) {
                holder.cantFindFoodContainer.visibility = View.VISIBLE
            } else {
                holder.cantFindFoodContainer.visibility = View.GONE
            }
            holder.didYouMeanHelper.hide()
            holder.titleView.text = context.getString(R.string.searching_v2)
            holder.foodNameView.text = "\"$searchString\""
            // The create-meal flow uses the add-a-similar-food subtitle. It also sets addFoodView
            // to INVISIBLE, so the view keeps its space but cannot be seen.
            if (isCreateMealFlow) {
                holder.subtitleView.text = context.getString(R.string.cant_find_similar_food_add)
            } else {
                holder.subtitleView.text =
                    context.getString(R.string.we_don_t_have_matching_results)
            }

            holder.addFoodView.visibility = if (isCreateMealFlow) View.INVISIBLE else View.VISIBLE
        } else {
            // When there are suggestions, the can't-find block is hidden whatever the feature flag
            // says.
            holder.cantFindFoodContainer.visibility = View.GONE
            holder.didYouMeanHelper.showSuggestions(didYouMeanItems)
        }
        // Listeners are set in both branches, so they stay attached even while their views are
        // hidden.
        holder.cantFindFoodView.setOnClickListener(addFoodClickListener)
        holder.addFoodView.setOnClickListener(cantFindClickListener)
    }
}
