/*
 * Shows checkable options, each with an optional rounded image, from a map keyed by position. Each
 * map value pairs an option with its checked state. A user tap reports the new state and the
 * option id through the callback, but does not change the map. resetAnswerState replaces the map
 * with the result of WorkoutQuestionnaireUtils.changeAnswerState and rebinds every row.
 */
package app.workoutset.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding3.CheckableImageItemBinding
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.brisaRia.presentation.models.Option
import com.obvivio.basic.utils.WorkoutQuestionnaireUtils
import com.makeramen.roundedimageview.RoundedImageView

class OptionsAdapter(
    private val context: Context,
    private var questionAnswerMap: HashMap<Int, Pair<Option, Boolean>>,
    private val onOptionCheckChange: (checked: Boolean, optionId: String) -> Unit
) : RecyclerView.Adapter<OptionsAdapter.WorkoutOptionViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: WorkoutOptionViewHolder, position: Int) {
        // The item count is the map size, so keys are expected to run from 0 to size-1. A position
        // without an entry leaves the row as it was last bound.
        val pair = questionAnswerMap[position] ?: return
        holder.optionView.text = pair.first.tagName
        // The old listener is still attached when isChecked is set here, but it ignores the change
        // because the button is not pressed.
        holder.optionView.isChecked = pair.second
        if (pair.first.imageUrl.isNullOrEmpty()) {
            holder.imageView.visibility = View.GONE
        } else {
            holder.imageView.visibility = View.VISIBLE
            ImageLoader2.loadRoundedImage(context, pair.first.imageUrl, holder.imageView)
        }
        // The listener is replaced on each bind so that it reports this row's current option.
        holder.optionView.setOnCheckedChangeListener { buttonView, isChecked ->
            notifyOptionCheckChange(pair, buttonView, isChecked)
        }
    }

    private fun notifyOptionCheckChange(pair: Pair<Option, Boolean>, buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            // If the option has no id, no callback is made.
            onOptionCheckChange(isChecked, pair.first.id ?: return)
        }
    }

    override fun getItemCount(): Int {
        return questionAnswerMap.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutOptionViewHolder {
        val binding = CheckableImageItemBinding.inflate(inflater, parent, false)
        return WorkoutOptionViewHolder(binding)
    }

    /**
     * The casts are unchecked and only change the declared generic types of the map.
     */
    @Suppress("UNCHECKED_CAST")
    fun resetAnswerState() {
        questionAnswerMap = WorkoutQuestionnaireUtils.changeAnswerState(
            questionAnswerMap as HashMap<Int, Pair<Option?, Boolean>>
        ) as HashMap<Int, Pair<Option, Boolean>>
        notifyDataSetChanged()
    }

    class WorkoutOptionViewHolder(private val binding: CheckableImageItemBinding) : ViewHolder(binding.root) {
        private val checkBox = binding.checkBox
        private val photo = binding.image
        val optionView: CheckBox get() = checkBox
        val imageView: RoundedImageView
            get() = photo
    }
}
