/*
 * Holds a row whose buttonText TextView is found once at creation, so the adapter can change its
 * label.
 */
package app.weight.photos

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val textView: TextView = itemView.findViewById(R.id.buttonText)
}
