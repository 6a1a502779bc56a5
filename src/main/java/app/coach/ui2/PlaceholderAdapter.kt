/*
 * Supplies a single row that is only the inflated root layout. Nothing is bound, so the row looks
 * the same whenever RecyclerView creates or rebinds it.
 */
package app.coach.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding3.RootViewBinding

class PlaceholderAdapter(context: Context) :
    RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {
    private val inflater: LayoutInflater

    init {
        inflater = LayoutInflater.from(context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceholderViewHolder {
        val binding = RootViewBinding.inflate(inflater, parent, false)
        return PlaceholderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) {
        // No data to bind for placeholder
    }

    override fun getItemCount(): Int {
        // The count is fixed at one whatever context was given.
        return 1
    }

    class PlaceholderViewHolder(private val binding: RootViewBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
