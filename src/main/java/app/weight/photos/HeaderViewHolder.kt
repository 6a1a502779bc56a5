/*
 * Holds a header row view for RecyclerView and keeps no child references.
 */
package app.weight.photos

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
