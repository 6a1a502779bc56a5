package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * Shows a fixed number of placeholder cards while a grid's real items load (the swap options
 * screen passes 5 for its two-column shimmer grid).
 */
class ShimmerAdapter(context: Context, private val count: Int) :
    RecyclerView.Adapter<ShimmerAdapter.PlaceholderHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlaceholderHolder(inflater.inflate(R.layout.shimmer_food_card, parent, false))

    override fun onBindViewHolder(holder: PlaceholderHolder, position: Int) = Unit

    override fun getItemCount() = count

    class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)
}
