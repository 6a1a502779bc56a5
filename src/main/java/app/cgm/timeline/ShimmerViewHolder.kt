/*
 * Holds a placeholder card with a shimmer effect; create inflates it, and the animation runs only
 * once the caller calls startShimmer, since nothing here starts it.
 */
package app.cgm.timeline

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ShimmerCardBinding

class ShimmerViewHolder private constructor(
    private val binding: ShimmerCardBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun startShimmer() {
        binding.shimmerView.startShimmer()
    }

    companion object {

        fun create(parent: ViewGroup): ShimmerViewHolder {
            val binding = ShimmerCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ShimmerViewHolder(binding)
        }
    }
}
