/*
 * ViewHolder that finds the card icon, title, container and subtitle views once at creation, so
 * binding code reuses them instead of searching the view tree each time.
 */
package app.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val icon: ImageView = itemView.findViewById(R.id.cardIcon)
    val title: TextView = itemView.findViewById(R.id.cardTitle)
    val container: ConstraintLayout = itemView.findViewById(R.id.cardContainer)
    private val subtitle: TextView = itemView.findViewById(R.id.cardSubtitle)}
