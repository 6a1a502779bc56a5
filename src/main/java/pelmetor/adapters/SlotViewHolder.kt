package pelmetor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * One click listener per holder; the bound slot is read from the view tag when clicked.
 */
class SlotViewHolder private constructor(
        val view: View,
        clickListener: View.OnClickListener
) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: View.OnClickListener): SlotViewHolder {
            // The parent supplies layout params only; RecyclerView attaches the view itself.
            val binding = inflater.inflate(R.layout.ll_timeslot, parent, false)
            return SlotViewHolder(binding, listener)
        }
    }

    init {
        view.setOnClickListener(clickListener)
    }
}
