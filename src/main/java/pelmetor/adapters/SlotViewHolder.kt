package pelmetor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * One booking slot of the slot list: a checkable time label whose clicks go to the list's
 * listener.
 */
class SlotViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(inflater: LayoutInflater, parent: ViewGroup, clickListener: View.OnClickListener): SlotViewHolder {
            val view = inflater.inflate(R.layout.checked_text, parent, false)
            view.setOnClickListener(clickListener)
            return SlotViewHolder(view)
        }
    }
}
