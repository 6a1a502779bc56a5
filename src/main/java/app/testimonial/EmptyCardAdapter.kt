/*
 * Supplies exactly one row, inflated from LinearRootBinding, with no data bound to it, so the
 * RecyclerView shows one fixed blank card from that layout.
 */
package app.testimonial

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LinearRootBinding

class EmptyCardAdapter(private val context: Context) : RecyclerView.Adapter<EmptyCardAdapter.EmptyCardViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    class EmptyCardViewHolder(private val binding: LinearRootBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmptyCardViewHolder {
        val binding = LinearRootBinding.inflate(inflater, parent, false)
        return EmptyCardViewHolder(binding)
    }

    /**
     * There is nothing to bind, because the layout has no data and the row appears at one position
     * only.
     */
    override fun onBindViewHolder(holder: EmptyCardViewHolder, position: Int) = Unit

    override fun getItemCount(): Int {
        // The count is always one and does not depend on any state.
        return 1
    }
}
