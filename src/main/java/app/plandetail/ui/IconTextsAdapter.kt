/*
 * Shows a list of icon-text pairs inside a single RecyclerView row that holds a flipper view. When
 * the row's holder is created, the pairs go to a FeatureListAdapter set on the flipper and
 * startFlipping is called; binding adds nothing more.
 */
package app.plandetail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.telvoria.IconTextPair
import app.ui.list.FeatureListAdapter
import app.view.binding.FlipperBinding

class IconTextsAdapter(
    private val iconTexts: List<IconTextPair>
) : RecyclerView.Adapter<IconTextsAdapter.IconViewHolder>() {

    override fun getItemCount(): Int {
        // Always one row, because the whole list lives inside the flipper rather than being laid
        // out as separate rows.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding = FlipperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
    }

    inner class IconViewHolder(binding: FlipperBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Setup runs in init, so it happens once per created holder and not again on each rebind.
         */
        init {
            binding.flipper.apply {
                adapter = FeatureListAdapter(context, iconTexts)
                startFlipping()
            }
        }
    }

}
