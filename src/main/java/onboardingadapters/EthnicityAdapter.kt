package onboardingadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TwoTextBinding3

/**
 * Lists the ethnicities in the basic-information picker. Each item is (name, value, index); the
 * name is shown and the whole item goes to the listener on a tap.
 */
class EthnicityAdapter(
    context: Context,
    private val items: List<Triple<String, String, Int>>,
    private val listener: Listener?
) : RecyclerView.Adapter<EthnicityAdapter.EthnicityViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val clickListener = View.OnClickListener { view ->
        val position = view.getTag() as Int
        listener?.onEthnicitySelected(items[position])
    }

    interface Listener {
        fun onEthnicitySelected(pair: Triple<String, String, Int>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EthnicityViewHolder {
        return EthnicityViewHolder(TwoTextBinding3.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: EthnicityViewHolder, position: Int) {
        holder.binding.firstText.text = items[position].first
        holder.binding.secondText.visibility = View.GONE
        holder.binding.root.setTag(position)
        holder.binding.root.setOnClickListener(clickListener)
    }

    override fun getItemCount(): Int = items.size

    class EthnicityViewHolder(val binding: TwoTextBinding3) : RecyclerView.ViewHolder(binding.root)
}
