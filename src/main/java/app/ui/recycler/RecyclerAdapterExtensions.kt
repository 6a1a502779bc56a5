/*
 * Runs an action on each view holder the RecyclerView currently has for this adapter's positions.
 */
package app.ui.recycler

import androidx.recyclerview.widget.RecyclerView

inline fun <VH : RecyclerView.ViewHolder, A : RecyclerView.Adapter<VH>> A.forEachViewHolder(
  recyclerView: RecyclerView,
  action: VH.() -> Unit
) {
  for (pos in 0 until itemCount) {
    // Positions with no laid-out holder return null and are skipped.
    recyclerView.findViewHolderForAdapterPosition(pos)
      ?.apply { @Suppress("UNCHECKED_CAST") action.invoke(this as VH) }
  }
}
