/*
 * Wraps a constraint image layout in a RecyclerView holder and exposes its content layout for the
 * adapter to bind and handle clicks on.
 */
package app.ui.recycler2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ConstraintImageBinding

internal class ViewAllViewHolder private constructor(
    binding: ConstraintImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    val viewAllLayout = binding.contentLayout

    companion object {
        /**
         * parent may be null, and the view is never attached here.
         */
        fun create(inflater: LayoutInflater, parent: ViewGroup?): ViewAllViewHolder {
            val binding = ConstraintImageBinding.inflate(inflater, parent, false)
            return ViewAllViewHolder(binding)
        }
    }
}
