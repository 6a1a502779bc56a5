/*
 * Shows a list of PlaceResult rows, each with its primary text and icon. setPlaces swaps in a new
 * list and redraws every row. Binding stores each row's PlaceResult as the root view's tag, and
 * PlaceViewHolder's click handler reads that tag back to report the chosen place.
 */
package app.onboarding.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.models.PlaceResult

class PlaceAdapter(
    private val context: Context,
    private val listener: PlaceSelectionListener
) : RecyclerView.Adapter<PlaceViewHolder>() {

    private var places: List<PlaceResult> = emptyList()
    private var inflater = LayoutInflater.from(context)

    @SuppressLint("NotifyDataSetChanged")
    fun setPlaces(cities: List<PlaceResult>) {
        this.places = cities
        notifyDataSetChanged()
    }

    override fun getItemCount() = places.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        return PlaceViewHolder.create(inflater, parent, listener)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val context = holder.binding.root.context
        val place = places[position]
        // PlaceViewHolder's click handler reads this tag, so a recycled row reports the place it
        // now shows rather than an earlier one.
        holder.binding.root.tag = place
        holder.nameText.text = place.primaryText
        ImageLoader2.loadImageRes(context, place.icon, holder.iconImage)
    }
}
