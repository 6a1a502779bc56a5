/*
 * Holds the footer binding. Once at creation, it replaces the container background with the
 * drawable UIUtils returns for it and R.color.tintColor, so tinting happens once per holder rather
 * than on each bind.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemFooterBinding
import com.obvivio.basic.R
import com.obvivio.basic.utils.UIUtils

class ItemFooterViewHolder(val binding: ItemFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
    init {
        binding.frameContainer.background = UIUtils.getDrawableWithColorFilterForRes(binding.root.context,
                binding.frameContainer.background, R.color.tintColor)
    }
}
