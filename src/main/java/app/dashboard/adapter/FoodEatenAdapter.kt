/*
 * Lists food-eaten questions in a RecyclerView, where each row has a close button and an action
 * button whose clicks go to an optional ActivityHost with that row's model. Listeners are attached
 * once, when a holder is created. bind then writes the current model into each button's tag, so a
 * recycled holder reports whichever item it now shows. DiffUtil matches rows by foodId and redraws
 * a row when the models differ by equality.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageButtonRowBinding
import app.dashboard.tracking.DashboardHelper
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.FoodEatenQuestionsModel
import com.obvivio.mealtype.MealTypeInterface

@StabilityInferred(parameters = 0)
class FoodEatenAdapter(private var foodEatenTrackListener: ActivityHost?) :
    ListAdapter<FoodEatenQuestionsModel, FoodEatenAdapter.FoodEatenViewHolder>(FoodEatenAdapter.FoodEatenDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodEatenViewHolder {
        return FoodEatenViewHolder.create(parent, foodEatenTrackListener)
    }

    override fun onBindViewHolder(holder: FoodEatenViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Rows with the same foodId count as one item, so an edited question with the same food is
     * treated as a change rather than a removal plus an insertion; contents are compared with the
     * model's equals.
     */
    object FoodEatenDiffCallback : DiffUtil.ItemCallback<FoodEatenQuestionsModel>() {
        override fun areContentsTheSame(oldItem: FoodEatenQuestionsModel, newItem: FoodEatenQuestionsModel): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: FoodEatenQuestionsModel, newItem: FoodEatenQuestionsModel): Boolean {
            return oldItem.foodId == newItem.foodId
        }
    }

    @StabilityInferred(parameters = 0)
    class FoodEatenViewHolder(
        private val binding: ImageButtonRowBinding,
        foodEatenTrackListener: ActivityHost?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The model is read from the button tag written by bind instead of being captured
            // here, because one holder serves many positions over time; with a null host the click
            // is dropped.
            binding.closeButton.setOnClickListener { view ->
                foodEatenTrackListener?.onItemPrimaryClick(view.tag as FoodEatenQuestionsModel)
            }
            binding.actionButton.setOnClickListener { view ->
                foodEatenTrackListener?.onItemSecondaryClick(view.tag as FoodEatenQuestionsModel)
            }
        }

        fun bind(data: FoodEatenQuestionsModel) {
            binding.closeButton.tag = data
            binding.actionButton.tag = data
            // The meal name comes from the dayTime char. Both the food name and the meal name fill
            // the string resource, and each is then bolded wherever it appears in the finished
            // label.
            val mealTypeStr = MealTypeInterface.MealType.getMealTypeFromChar(data.dayTime).displayName
            val label = itemView.context.getString(R.string.foodEatenQuestion, data.foodName, mealTypeStr)
            binding.titleText.text = DashboardHelper.boldSubstrings(label, listOf(data.foodName, mealTypeStr))
        }

        companion object {
            fun create(parent: ViewGroup, listener: ActivityHost?): FoodEatenViewHolder {
                val binding = ImageButtonRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return FoodEatenViewHolder(binding, listener)
            }
        }
    }
}
