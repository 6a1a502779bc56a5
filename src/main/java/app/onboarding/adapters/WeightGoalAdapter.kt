/*
 * Shows a list of weight goal rows, each titled by WeightTrackerUtils.getGoalLabel and subtitled
 * with a weekly step amount in kg or lbs chosen by the goal code in the Triple's first value. The
 * init block formats the four step labels once from the unit flag and resolves both text colors,
 * so binding only picks among prepared values. Rows whose third value is false show a not-possible
 * text, are disabled and lose their click listener. Enabled rows store their position in the view
 * tag, and the adapter, acting as click listener, turns that tag back into the item it hands to
 * the OnItemClickListener.
 */
package app.onboarding.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RelativeTextBinding
import com.obvivio.base.model.WeightGoal
import com.obvivio.basic.R
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils

class WeightGoalAdapter(
    private val context: Context,
    private val items: List<Triple<Int, WeightGoal, Boolean /*levelpossible*/>>,
    onItemClickListener: OnItemClickListener,
    isKgUnit: Boolean
) : RecyclerView.Adapter<WeightGoalAdapter.WeightGoalViewHolder>(),
    View.OnClickListener {

    private val disabledColor: Int
    private val enabledColor: Int
    private val smallStepLabel: String
    private val mediumStepLabel: String
    private val largeStepLabel: String
    private val maxStepLabel: String
    private val itemClickListener: OnItemClickListener?

    interface OnItemClickListener {
        fun onItemClick(item: Triple<Int, WeightGoal, Boolean>)
    }

    init {
        // Each lbs value is the kg value times 2.2, for example 0.25 kg becomes 0.55 lbs and 1.0
        // kg becomes 2.20 lbs.
        smallStepLabel = if (isKgUnit) context.getString(R.string.kgAmountFormat, 0.25) else context.getString(
            R.string.lbsAmountFormat,
            0.55
        )
        mediumStepLabel = if (isKgUnit) context.getString(R.string.kgAmountFormat, 0.5) else context.getString(
            R.string.lbsAmountFormat,
            1.10
        )
        largeStepLabel = if (isKgUnit) context.getString(R.string.kgAmountFormat, 0.75) else context.getString(
            R.string.lbsAmountFormat,
            1.65
        )
        maxStepLabel = if (isKgUnit) context.getString(R.string.kgAmountFormat, 1.0) else context.getString(
            R.string.lbsAmountFormat,
            2.20
        )
        itemClickListener = onItemClickListener
        enabledColor = ContextCompat.getColor(context, R.color.enabledTextColor)
        disabledColor = ContextCompat.getColor(context, R.color.disabledTextColor)
    }

    inner class WeightGoalViewHolder(val binding: RelativeTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeightGoalViewHolder {
        val binder = RelativeTextBinding.inflate(
            LayoutInflater.from(context),  /* parent= */
            parent,  /* attachToRoot= */
            false
        )
        return WeightGoalViewHolder(binder)
    }

    override fun onBindViewHolder(holder: WeightGoalViewHolder, position: Int) {
        val item = items[position]
        holder.binding.titleText.text = WeightTrackerUtils.getGoalLabel(
            item.first,
            context
        )
        // A code outside 1 to 4 only sets the title; the subtitle, colors, enabled state and click
        // listener stay as the last row bound to this recycled holder left them.
        when (item.first) {
            1 -> bindLevelRow(
                holder,
                position,
                item.third,
                smallStepLabel
            )

            2 -> bindLevelRow(
                holder,
                position,
                item.third,
                mediumStepLabel
            )

            3 -> bindLevelRow(
                holder,
                position,
                item.third,
                largeStepLabel
            )

            4 -> bindLevelRow(
                holder,
                position,
                item.third,
                maxStepLabel
            )
        }
    }

    private fun bindLevelRow(holder: WeightGoalViewHolder, position: Int, isLevelPossible: Boolean, levelString: String) {
        if (isLevelPossible) {
            holder.binding.subtitleText.text = levelString
            applyEnabledState(holder, true)
            // The position at bind time becomes the tag that onClick casts back to an index into
            // items.
            holder.binding.root.tag = position
            holder.binding.root.setOnClickListener(this)
        } else {
            holder.binding.subtitleText.text = context.getString(R.string.levelNotPossible)
            applyEnabledState(holder, false)
            // Clearing the listener matters because a recycled holder may still carry an enabled
            // row's listener and tag.
            holder.binding.root.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onClick(v: View?) {
        // Untagged views are ignored; the tag is cast to Int, matching what bindLevelRow stores.
        if (v?.tag != null) {
            val position = v.tag as Int
            itemClickListener?.onItemClick(items[position])
        }
    }

    private fun applyEnabledState(holder: WeightGoalViewHolder, isEnabled: Boolean) {
        // Row, title and subtitle change state together, and both branches of bindLevelRow call
        // this, so a recycled holder never keeps an old look.
        holder.itemView.isEnabled = isEnabled
        if (isEnabled) {
            holder.binding.titleText.setTextColor(enabledColor)
            holder.binding.subtitleText.setTextColor(enabledColor)
        } else {
            holder.binding.titleText.setTextColor(disabledColor)
            holder.binding.subtitleText.setTextColor(disabledColor)
        }

        holder.binding.titleText.isEnabled = isEnabled
        holder.binding.subtitleText.isEnabled = isEnabled
    }
}
