/*
 * Lists MeasurementDisplayModel items in two row layouts. getItemViewType maps isCategoryName to
 * 110 and everything else to 111. onCreateViewHolder builds a holder from that code, and
 * onBindViewHolder dispatches on the holder's class.
 */
package renmenex.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bindings.ImageThreeTextBinding
import bindings.TwoTextBinding
import com.obvivio.renmeNex.data.model.MeasurementDisplayModel

class MeasurementAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    private var items: List<MeasurementDisplayModel> = emptyList()

    fun setItems(data: List<MeasurementDisplayModel>?) {
        // Null clears the list, and every change rebinds all rows, because no diffing is done.
        this.items = data ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MeasurementViewHolder -> holder.bind(items[position])
            is SyncedMeasurementViewHolder -> holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isCategoryName) {
            110
        } else {
            111
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code other than 111, including 110 for category items, gets the synced two-text row.
        return if (viewType == 111) {
            MeasurementViewHolder(ImageThreeTextBinding.inflate(inflater, parent, false))
        } else {
            SyncedMeasurementViewHolder(TwoTextBinding.inflate(inflater, parent, false))
        }
    }
}
