/*
 * Wraps a layout that holds one nested RecyclerView and exposes that list read-only, so an outer
 * adapter can attach its own adapter and snap helper to it.
 */
package feeds.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.RecyclerListBinding

class CuratedListViewHolder private constructor(binding: RecyclerListBinding) : RecyclerView.ViewHolder(
    binding.root
) {
    private val rv: RecyclerView
    val recyclerView: RecyclerView
        get() = this.rv

    init {
        this.rv = binding.rvCuratedList
    }

    companion object {
        /**
         * Inflates without attaching to the parent, as RecyclerView requires; parent may be null.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup?): CuratedListViewHolder {
            val binding: RecyclerListBinding =
                RecyclerListBinding.inflate(inflater, parent, false)
            return CuratedListViewHolder(binding)
        }
    }
}
