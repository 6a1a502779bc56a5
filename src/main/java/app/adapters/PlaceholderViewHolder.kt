/*
 * A plain holder for a static row view, with no fields.
 */
package app.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)
