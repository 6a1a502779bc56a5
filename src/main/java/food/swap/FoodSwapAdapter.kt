/*
 * Adapter with a fixed row count that inflates rounded image rows. The count comes from the
 * constructor, and binding writes no data, so each row shows its layout as inflated.
 */
package food.swap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.layout.RoundedImageRowBinding

class FoodSwapAdapter(context: Context, private val itemCount: Int) :
    RecyclerView.Adapter<FoodSwapAdapter.FoodSwapViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: FoodSwapViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FoodSwapViewHolder {
        val binding =
            RoundedImageRowBinding.inflate(inflater, parent, false)
        return FoodSwapViewHolder(binding)
    }

    /**
     * Returns the constructor value, which is never updated.
     */
    override fun getItemCount(): Int = itemCount

    inner class FoodSwapViewHolder(binding: RoundedImageRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val nameView = binding.titleView
    }
}
