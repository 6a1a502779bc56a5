/*
 * The binding is private, so from outside only the root item view is reachable.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding3.LottieAnimationBinding

class LottieAnimationViewHolder(private val binding: LottieAnimationBinding) : RecyclerView.ViewHolder(binding.root)
