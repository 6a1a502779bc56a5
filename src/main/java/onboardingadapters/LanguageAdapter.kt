package onboardingadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3

/**
 * Lists the languages of the user's country in the basic-information picker; a tap hands the
 * (language, index) pair to the listener.
 */
class LanguageAdapter(
    context: Context,
    private val items: List<Pair<String, Int>>,
    private val listener: Listener?
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val clickListener = View.OnClickListener { view ->
        val position = view.getTag() as Int
        listener?.onLanguageSelected(items[position])
    }

    interface Listener {
        fun onLanguageSelected(pair: Pair<String, Int>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        return LanguageViewHolder(TwoTextBinding3.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.binding.firstText.text = items[position].first
        holder.binding.secondText.visibility = View.GONE
        holder.binding.root.setTag(position)
        holder.binding.root.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int = items.size

    class LanguageViewHolder(val binding: TwoTextBinding3) : RecyclerView.ViewHolder(binding.root)
}
