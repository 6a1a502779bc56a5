/*
 * Wraps an ImageTextLayoutBinding as a view holder whose root view reports clicks to the given
 * listener; the private constructor leaves Factory.create as the only way to build one.
 */
package pelmetor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextLayoutBinding

class FilterItemHolder private constructor(
    val binding: ImageTextLayoutBinding,
    clickListener: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(clickListener)
    }

    companion object Factory {
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            clickListener: View.OnClickListener
        ): FilterItemHolder {
            // The binding is inflated with attachToParent false because RecyclerView attaches
            // holder views itself.
            val binding = ImageTextLayoutBinding.inflate(inflater, parent, false)
            return FilterItemHolder(binding, clickListener)
        }
    }
}
