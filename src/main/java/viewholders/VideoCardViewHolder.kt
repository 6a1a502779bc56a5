/*
 * Keeps its VideoCardBinding5 for adapters to fill; the binding root is the item view.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.VideoCardBinding5

class VideoCardViewHolder(val binding: VideoCardBinding5) :
        RecyclerView.ViewHolder(binding.root)
