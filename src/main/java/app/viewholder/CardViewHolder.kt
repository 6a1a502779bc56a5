package app.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R.id as ResourceIds3

/**
 * Looks up card views by id once, at construction, so binding does not repeat findViewById.
 */
class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(ResourceIds3.cardIcon)
    val title: TextView = itemView.findViewById(ResourceIds3.cardTitle)
    val container: ConstraintLayout = itemView.findViewById(ResourceIds3.cardContainer)
    /**
     * Throws at construction if the layout lacks any of these ids.
     */
    private val subtitle: TextView = itemView.findViewById(ResourceIds3.cardSubtitle)}
