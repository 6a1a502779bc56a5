/*
 * Swipeable row holder keeping an image-button row binding for callers.
 */
package viewholder

import app.binding3.ImageButtonRowBinding
import ui.recycler.SwipeViewHolder

class TrackerViewHolder(val binding: ImageButtonRowBinding) : SwipeViewHolder(binding.root)
