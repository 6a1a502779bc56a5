/*
 * Swipeable row holder exposing its binding and the binding's overflow menu icon.
 */
package viewholder

import android.widget.ImageView
import app.binding.RoundedImageRowBinding
import ui.recycler.SwipeViewHolder

class OverflowMenuViewHolder(val binding: RoundedImageRowBinding) :
    SwipeViewHolder(binding.root) {
    val overflowMenu: ImageView = binding.ivOverflowMenu
}
