/*
 * Supplies exactly one static row inflated from SingleItemBinding, with no data and no click
 * handling.
 */
package app.plandetail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.binding.SingleItemBinding

class SingleItemAdapter :
    RecyclerView.Adapter<SingleItemAdapter.SingleItemHolder>() {

    class SingleItemHolder(binding: SingleItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleItemHolder = SingleItemHolder(
            SingleItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            )
    )

    /**
     * Since nothing is bound, the row shows only what the inflated layout itself contains.
     */
    override fun getItemCount() = 1
    override fun onBindViewHolder(holder: SingleItemHolder, position: Int) {
        // no-op
    }
}
