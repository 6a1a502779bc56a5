/*
 * Shows a list of strings as tappable text rows and reports the tapped row's position to an
 * optional listener. Every bound row shares one click listener, which reads the position stored in
 * the text view's tag at bind time.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.TextOnlyBinding2
import com.obvivio.basic.R

class OptionsAdapter(private val context: Context,
                     private val list: List<String>,
                     private val listener: OptionListener?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private val textColor = ContextCompat.getColor(context, R.color.optionText)

    /**
     * The tag is cast to Int with no check, so it relies on onBindViewHolder storing it first;
     * with a null listener, taps do nothing.
     */
    private val clickListener = View.OnClickListener { v ->
        listener?.onItemSelected(v.tag as Int)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only returns SingleTextViewHolder, so this cast holds.
        val viewHolder = holder as SingleTextViewHolder
        val item = list[position]
        viewHolder.textView.text = item
        // Rewritten on every bind, so a recycled view reports the position it shows now.
        viewHolder.textView.tag = position
        viewHolder.textView.setOnClickListener(clickListener)
        viewHolder.textView.setTextColor(textColor)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TextOnlyBinding2.inflate(inflater, parent, false)
        return SingleTextViewHolder(binding)
    }

    inner class SingleTextViewHolder(binding: TextOnlyBinding2) : RecyclerView.ViewHolder(binding.root) {
        val textView: TextView = binding.textView
    }

    /**
     * Gets the index into list of the row that was tapped.
     */
    interface OptionListener {
        fun onItemSelected(position: Int)
    }
}
