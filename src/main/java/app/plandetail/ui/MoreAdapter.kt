/*
 * Shows a single row with nothing to bind whose click calls onMorePlansClicked.
 */
package app.plandetail.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.ImageTitleBinding

class MoreAdapter(onMorePlansClicked: () -> Unit) :
    RecyclerView.Adapter<MoreAdapter.MoreHolder>() {

    class MoreHolder(binding: ImageTitleBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreHolder = MoreHolder(
            ImageTitleBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            )
    ).apply {
        /**
         * clickListener is already built during adapter construction, before any holder is
         * created, so attaching it here is never null.
         */
        itemView.setOnClickListener(clickListener)
    }

    override fun getItemCount() = 1
    override fun onBindViewHolder(holder: MoreHolder, position: Int) {
        // no-op
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {
        onMorePlansClicked.invoke()
    }

}
