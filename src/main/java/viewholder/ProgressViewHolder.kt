/*
 * Swipeable row holder keeping a text-only layout binding for callers.
 */
package viewholder

import app.binding.layout.TextOnlyBinding
import ui.recycler.SwipeViewHolder

class ProgressViewHolder(val binding: TextOnlyBinding) : SwipeViewHolder(binding.root)
