/*
 * Shows the foods of a meal being built, reading the list straight from CreateMealViewModel on
 * every count and bind, so the view model owns the data. Each row shows the capitalized name, the
 * quantity with its measure, and rounded calories, and is recolored from what isUniqueFood and
 * firstIndexOf report. Adding, deleting, restoring and replacing food all change the view model
 * first, then rebind every row with notifyDataSetChanged, then call notifyFoodModified. Delete and
 * edit taps go through the private companion, which records the action, shows an undo Snackbar for
 * deletes and forwards edits to the optional OnMealEditListener.
 */
package app.ixderen.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.MealItemBinding
import app.renretra.IxdeRenCleverTapUtils
import com.google.android.material.snackbar.Snackbar
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.model.FoodDetails
import com.obvivio.basic.custom_meals.presentation.viewmodels.CreateMealViewModel
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils
import kotlin.math.roundToInt

/**
 * Every list change triggers a full rebind, which also refreshes the positions captured by each
 * row's click listeners.
 */
@SuppressLint("NotifyDataSetChanged")
class FoodListAdapter(
    private val context: Context,
    private val viewModel: CreateMealViewModel,
    private val listener: OnMealEditListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Colors are resolved once at construction so binding a row does no resource lookup.
     */
    private val normalColor: Int = ContextCompat.getColor(context, R.color.normal)
    private val primaryColor: Int = ContextCompat.getColor(context, R.color.primary)
    private val secondaryColor: Int = ContextCompat.getColor(context, R.color.secondary)

    override fun getItemCount(): Int = viewModel.getFoodList().size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val items = viewModel.getFoodList()
        val foodModel = items[position]
        val isUnique = items.isUniqueFood(foodModel)
        val firstIndex = items.firstIndexOf(foodModel)
        IxtevoLogger.debug(
            "debug-bind-food",
            "Food: ${foodModel.foodName}, unique:$isUnique, firstIndex:$firstIndex",
        )
        // The debug log above runs before this cast; onCreateViewHolder only creates
        // MealViewHolder, so holders made by this adapter always pass it.
        val dataHolder = holder as? MealViewHolder ?: return

        dataHolder.nameView.text = HMeStringUtils.stringCapitalize(foodModel.foodName)
        dataHolder.quantityView.text =
            "${foodModel.quantity} ${HMeStringUtils.stringCapitalize(foodModel.measureName)}"
        // roundToInt rounds to the nearest integer with ties going up, so an energy of 152.5 shows
        // as 153.
        dataHolder.calorieView.text = context.getString(R.string.calorieCount, foodModel.energy.roundToInt())

        // Listeners are reattached on every bind so they capture this row's current food and
        // position rather than those of a recycled row.
        bindItemActions(dataHolder, foodModel, position)

        // Example: if isUniqueFood returns false and firstIndexOf returns 1, the row at position 3
        // gets normalColor on all three texts, while the row at position 1 keeps a primary name
        // and secondary quantity and calories.
        if (!isUnique && firstIndex != position) {
            dataHolder.nameView.setTextColor(normalColor)
            dataHolder.calorieView.setTextColor(normalColor)
            dataHolder.quantityView.setTextColor(normalColor)
        } else {
            dataHolder.nameView.setTextColor(primaryColor)
            dataHolder.calorieView.setTextColor(secondaryColor)
            dataHolder.quantityView.setTextColor(secondaryColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MealItemBinding.inflate(inflater, parent, false)
        return MealViewHolder(binding)
    }

    fun addFood(foodDetail: FoodDetails) {
        viewModel.addFood(foodDetail)
        // The view model changes before the notify so getItemCount and the rebinds read the new
        // list, and notifyFoodModified comes last.
        notifyDataSetChanged()
        viewModel.notifyFoodModified()
    }

    private fun deleteFood(foodDetail: FoodDetails) {
        viewModel.removeFood(foodDetail)
        notifyDataSetChanged()
        viewModel.notifyFoodModified()
    }

    private fun restoreFood(foodDetail: FoodDetails, position: Int) {
        // position is the index the row had when last bound, so undo reinserts the food where it
        // was shown.
        viewModel.addFoodAt(foodDetail, position)
        notifyDataSetChanged()
        viewModel.notifyFoodModified()
    }

    fun updateFood(foodDetail: FoodDetails) {
        val index = viewModel.replaceFood(foodDetail)
        // A negative index means the view model replaced nothing, so the list is not rebound and
        // no change is announced.
        if (index < 0) {
            ObvivioUtils.showErrorToast()
            return
        }
        notifyDataSetChanged()
        viewModel.notifyFoodModified()
    }

    private fun bindItemActions(
        dataHolder: MealViewHolder,
        foodModel: FoodDetails,
        position: Int
    ) {
        dataHolder.removeButton.setOnClickListener { view ->
            onDeleteClicked(this, foodModel, dataHolder, position, view)
        }
        dataHolder.editButton.setOnClickListener { view ->
            onEditClicked(this, foodModel, view)
        }
    }

    inner class MealViewHolder(binding: MealItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val nameView: TextView = binding.tvMealName
        val quantityView: TextView = binding.tvMealQuantity
        val calorieView: TextView = binding.tvMealCalorie
        val removeButton: ImageView = binding.ivRemoveMeal
        val editButton: ImageView = binding.ivMealEdit
    }

    interface OnMealEditListener {
        fun onMealEdit(foodDetail: FoodDetails)
    }

    /**
     * Handlers take the adapter as a parameter because the companion has no adapter instance of
     * its own.
     */
    private companion object {
        private fun onDeleteClicked(
            adapter: FoodListAdapter,
            foodModel: FoodDetails,
            dataHolder: MealViewHolder,
            position: Int,
            view: View
        ) {
            IxdeRenCleverTapUtils.trackAction("delete_food")

            adapter.deleteFood(foodModel)
            val message = view.context.getString(
                R.string.mealDeleteFood,
                HMeStringUtils.stringCapitalize(foodModel.foodName)
            )
            // The Snackbar is anchored to the deleted row's itemView, and its undo action passes
            // back the same food object and the captured position.
            Snackbar.make(dataHolder.itemView, message, Snackbar.LENGTH_LONG).apply {
                setAction(R.string.mealDeleteUndo) { undoView ->
                    onUndoDelete(
                        adapter,
                        foodModel,
                        position,
                        undoView
                    )
                }
                show()
            }
        }

        private fun onUndoDelete(
            adapter: FoodListAdapter,
            foodModel: FoodDetails,
            position: Int,
            view: View?
        ) {
            // The undo view is not used; restoring goes through restoreFood so the rebind and
            // notify steps still run.
            adapter.restoreFood(foodModel, position)
        }

        private fun onEditClicked(adapter: FoodListAdapter, foodModel: FoodDetails, view: View) {
            IxdeRenCleverTapUtils.trackAction("edit_food")
            // With no listener set, an edit tap is only tracked.
            adapter.listener?.onMealEdit(foodModel)
        }
    }
}
