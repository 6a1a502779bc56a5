/*
 * Lists options as checked text labels and passes the tapped option's cta to onClickItem.
 * setOptions replaces the list and redraws all rows. Each bind stores the option in the label's
 * tag and attaches one shared listener that reads it back; after the callback, that listener
 * redraws the whole list.
 */
package app.dashboard.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.CheckedTextBinding
import com.obvivio.base.debugUiThread
import com.obvivio.basic.R
import com.obvivio.basic.dashboard.model.OneConnectCardInfo.Option

class OptionsAdapter(
    val context: Context,
    private val onClickItem: (String) -> Unit
) : RecyclerView.Adapter<OptionsAdapter.ChipViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var options: List<Option>? = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    private val clickListener = View.OnClickListener { view: View ->
        val option = view.tag as Option?
        val cta = option?.cta ?: ""
        onClickItem(cta)
        // Rebinds every row after the callback, so the rows show whatever state the callback
        // changed.
        notifyDataSetChanged()
        debugUiThread("debug-notify", "onClickChipItem")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setOptions(data: List<Option>?) {
        options = data
        notifyDataSetChanged()
        debugUiThread("debug-notify", "QuestionsListAdapter#setData")
    }

    override fun getItemCount(): Int {
        // A null list counts as zero items.
        return options?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val binding = CheckedTextBinding.inflate(inflater, parent, false)
        return ChipViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        // getOrNull turns a position past the end of the list into a null option, which shows the
        // default label.
        holder.bind(options?.getOrNull(position))
    }

    inner class ChipViewHolder(private val binding: CheckedTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(data: Option?) {
            binding.label.text = data?.text ?: this@OptionsAdapter.context.getString(R.string.defaultOptionLabel)
            binding.label.tag = data
            binding.label.setOnClickListener(clickListener)
        }
    }
}
