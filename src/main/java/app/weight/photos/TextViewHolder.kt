package app.weight.photos

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R.id as ResourceIds3

/**
 * Construction throws if the inflated layout lacks this text view id.
 */
class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(ResourceIds3.buttonText)
}
