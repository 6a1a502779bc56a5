/*
 * Gives a view holder the Context of its item view.
 */
package app.ui.recycler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

inline val RecyclerView.ViewHolder.context: Context
  get() = itemView.context
