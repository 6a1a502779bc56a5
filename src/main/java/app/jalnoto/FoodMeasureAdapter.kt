/*
 * Shows a list of FoodMeasure rows in a RecyclerView and reports taps by position.
 * onBindViewHolder fills in the quantity, the measure name and a formatted calorie string, then
 * stores the position as a view tag. The view holder's click listener reads that tag back and
 * passes it to OnMeasureClickListener.
 */
package app.jalnoto

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RelativeLabelBinding
import com.obvivio.basic.R
import com.obvivio.basic.elsalor.model.FoodMeasure

class FoodMeasureAdapter(
    private val dataSet: List<FoodMeasure>,
    private val listener: OnMeasureClickListener
) : RecyclerView.Adapter<FoodMeasureAdapter.FoodMeasureViewHolder>() {

    interface OnMeasureClickListener {
        fun onItemClick(position: Int)
    }

    override fun onBindViewHolder(viewHolder: FoodMeasureViewHolder, position: Int) {
        val measure = dataSet[position]
        // The views are nullable, so a missing view is simply skipped.
        viewHolder.quantityView?.run {
            text = measure.quantity.toString()
        }
        viewHolder.nameView?.run {
            text = measure.measureName
        }
        viewHolder.caloriesView?.run {
            // If the context is null, the text is set to null.
            text = context?.getString(
                R.string.x_calories_c_text,
                measure.calories
            )
        }
        // The tag is rewritten on every bind, so it always holds the row's latest bound position,
        // which the click handler depends on.
        viewHolder.itemView.setTag(R.id.position, position)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FoodMeasureViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = RelativeLabelBinding.inflate(inflater, viewGroup, false)
        return FoodMeasureViewHolder(binding)
    }

    override fun getItemCount(): Int = dataSet.size

    /**
     * Declared inner so the click handler can reach the adapter's listener.
     */
    inner class FoodMeasureViewHolder(private val binding: RelativeLabelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // region View Binding

        val quantityView: TextView? = binding.subtitle
        /**
         * The binding fields do not match the roles their names suggest: subtitle shows the
         * quantity, detail the name and title the calories.
         */
        val nameView: TextView? = binding.detail
        val caloriesView: TextView? = binding.title

        // endregion View Binding

        init {
            // Set once per holder. The position is read from the tag at click time, and
            // onBindViewHolder sets that tag before the row is shown.
            binding.root.setOnClickListener {
                val rootView: View = binding.root
                val position = rootView.getTag(R.id.position) as Int
                listener.onItemClick(position)
            }
        }
    }
}
