/*
 * Shows meals in a RecyclerView, plus one extra fixed row at position 0 that uses its own layout
 * with the more_coming_soon string as its subtitle. Callers push state with submitMeals and
 * setHidden and choose whether to refresh at once; no rows at all are shown while the list is
 * empty or hidden. Each meal row carries its meal as the view tag, and one shared click listener
 * reads that tag to report the selection to OnMealClickListener.
 */
package app.ixderen.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ItemImageLabelBinding
import app.ui.binding6.TripleTextBinding
import com.obvivio.basic.R
import com.obvivio.basic.custom_meals.data.model.BaseMeal
import com.obvivio.basic.custom_meals.data.model.MealListModel
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ObvivioUtils

class MealListAdapter2(
    context: Context,
    private val listener: OnMealClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Created once and shared by every meal row; it takes the meal from the tag set in
     * onBindViewHolder rather than from an adapter position, so it reports whatever meal that row
     * was last bound to.
     */
    private val itemClickListener: View.OnClickListener = View.OnClickListener { view: View ->
        val meal: MealListModel? = view.getTag() as? MealListModel
        // A clicked view without a MealListModel tag, such as one never bound, shows an error
        // toast and the listener is not called.
        if (meal == null) {
            ObvivioUtils.showErrorToast()
            return@OnClickListener
        }
        listener.onMealSelected(meal)
    }

    /**
     * Replaced whole by submitMeals; the meal at index i is shown at adapter position i + 1.
     */
    private var meals: List<MealListModel> = emptyList()
    private var hidden: Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    fun submitMeals(meals: List<MealListModel>, notify: Boolean) {
        this.meals = meals
        if (notify) {
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setHidden(hidden: Boolean, notify: Boolean) {
        this.hidden = hidden
        if (notify) {
            notifyDataSetChanged()
        }
    }

    // One extra row at position 0 ahead of the meals
    override fun getItemCount(): Int {
        // Example: three meals give 4 rows; no meals, or hidden set to true, give 0, so the extra
        // row disappears too.
        val size = meals.isEmpty() || this.hidden
        val meals: Int = if ((size)) 0 else this.meals.size + 1
        return meals
    }

    // View type 1 is the row at position 0, view type 0 a meal
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The extra row has nothing to bind, because its text is set once when its holder is
        // created.
        if (holder is FooterViewHolder) return
        // Subtract one because position 0 is the extra row, so adapter position 1 maps to index 0.
        val meal: BaseMeal = meals.get(position - 1)

        val viewHolder = holder as MealViewHolder
        val itemBinding: ItemImageLabelBinding = viewHolder.binding

        // This tag is what itemClickListener reads back when the row is clicked.
        itemBinding.getRoot().setTag(meal)
        itemBinding.labelText.setText(HMeStringUtils.stringCapitalize(meal.name))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than 1 falls back to a meal row.
        return if (viewType == 0)
            MealViewHolder.create(inflater, parent, itemClickListener)
        else if (viewType == 1)
            FooterViewHolder.create(inflater, parent)
        else
            MealViewHolder.create(inflater, parent, itemClickListener)
    }

    class MealViewHolder private constructor(
        val binding: ItemImageLabelBinding,
        private val itemClickListener: View.OnClickListener
    ) : RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            // Attached once per holder rather than on each bind, since the shared listener finds
            // the meal through the tag.
            itemView.setOnClickListener(itemClickListener)
        }

        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup,
                itemClickListener: View.OnClickListener
            ): MealViewHolder {
                val binding: ItemImageLabelBinding = ItemImageLabelBinding.inflate(inflater, parent, false)
                return MealViewHolder(binding, itemClickListener)
            }
        }
    }


    class FooterViewHolder private constructor(private val binding: TripleTextBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
        init {
            binding.subtitleText.setText(R.string.more_coming_soon)
        }

        companion object {
            fun create(inflater: LayoutInflater, parent: ViewGroup): FooterViewHolder {
                val binding: TripleTextBinding = TripleTextBinding.inflate(inflater, parent, false)
                return FooterViewHolder(binding)
            }
        }
    }

    interface OnMealClickListener {

        fun onMealSelected(meal: MealListModel)
    }
}
