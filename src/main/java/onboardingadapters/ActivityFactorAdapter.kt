package onboardingadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3

/**
 * Lists the activity levels in the basic-information picker, each (label, index) with the
 * description at the same index below it; a tap hands the pair to the listener.
 */
class ActivityFactorAdapter(
    context: Context,
    private val items: List<Pair<String, Int>>,
    private val descriptions: List<String>,
    private val listener: Listener?
) : RecyclerView.Adapter<ActivityFactorAdapter.ActivityFactorViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val clickListener = View.OnClickListener { view ->
        val position = view.getTag() as Int
        listener?.onActivityFactorSelected(items[position])
    }

    interface Listener {
        fun onActivityFactorSelected(item: Pair<String, Int>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityFactorViewHolder {
        return ActivityFactorViewHolder(TwoTextBinding3.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ActivityFactorViewHolder, position: Int) {
        val item = items[position]
        holder.binding.firstText.text = item.first
        val description = descriptions.getOrNull(item.second)
        if (description.isNullOrEmpty()) {
            holder.binding.secondText.visibility = View.GONE
        } else {
            holder.binding.secondText.visibility = View.VISIBLE
            holder.binding.secondText.text = description
        }
        holder.binding.root.setTag(position)
        holder.binding.root.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int = items.size

    class ActivityFactorViewHolder(val binding: TwoTextBinding3) : RecyclerView.ViewHolder(binding.root)
}
