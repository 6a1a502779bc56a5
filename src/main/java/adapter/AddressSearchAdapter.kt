/*
 * Shows place suggestions in a list that starts empty, and adds one icon-only row after them
 * whenever at least one suggestion exists. updateAddresses replaces the whole list and redraws
 * every row. Clicking a suggestion row passes the PlaceSuggestion held in the row's tag to
 * OnAddressSelectedListener. The trailing row clears its tag and listener, so it does not respond
 * to clicks. Every holder view is nullable, and the safe calls skip any view that the inflated
 * layout lacks.
 */
package adapter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.StringResourceIds
import app.address.model.PlaceSuggestion
import com.obvivio.basic.R

class AddressSearchAdapter(
    private val context: Context,
    private val listener: OnAddressSelectedListener
) : RecyclerView.Adapter<AddressSearchAdapter.AddressSearchViewHolder>() {

    private val layoutInflater = LayoutInflater.from(context)
    /**
     * Because the list starts empty, getItemCount is 0 until the first updateAddresses call.
     */
    private var addresses: List<PlaceSuggestion> = emptyList()
    private val onClickListener = View.OnClickListener { view ->
        when (val tag = view.tag) {
            is PlaceSuggestion -> listener.onAddressSelected(tag)
            else -> try {
                Toast.makeText(context, StringResourceIds.realtitleId, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
        }
    }

    interface OnAddressSelectedListener {
        fun onAddressSelected(addressSearch: PlaceSuggestion)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateAddresses(data: List<PlaceSuggestion>) {
        // The new list replaces the old one by reference. Every row is then redrawn, because no
        // item-level diff is computed.
        addresses = data
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AddressSearchViewHolder, position: Int) {
        // The extra last row only shows the icon
        if (position == itemCount - 1) {
            // A recycled suggestion row can become the trailing row, so all four visibilities are
            // set on both branches.
            holder.iconView?.visibility = View.VISIBLE
            holder.titleView?.visibility = View.GONE
            holder.subtitleView?.visibility = View.GONE
            holder.descriptionView?.visibility = View.GONE
            // The tag and listener are cleared, so a holder reused from a suggestion row stops
            // reporting that suggestion.
            holder.itemView.tag = null
            holder.itemView.setOnClickListener(null)
        } else {
            // On this branch position is below addresses.size. With 3 suggestions, positions 0 to
            // 2 land here and position 3 is the trailing row.
            val address = addresses[position]
            holder.iconView?.visibility = View.GONE
            holder.titleView?.visibility = View.VISIBLE
            holder.subtitleView?.visibility = View.VISIBLE
            holder.descriptionView?.visibility = View.VISIBLE
            holder.itemView.tag = address
            holder.itemView.setOnClickListener(onClickListener)
            // subtitleView is an ImageView, so it only has its visibility toggled and gets no
            // text.
            holder.titleView?.text = address.title.orEmpty()
            holder.descriptionView?.text = address.subText.orEmpty()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressSearchViewHolder {
        val view = layoutInflater.inflate(R.layout.searchItemLayout, parent, false)
        return AddressSearchViewHolder(view)
    }

    /**
     * For 3 suggestions this returns 4. An empty list returns 0, so the trailing row never appears
     * on its own.
     */
    override fun getItemCount(): Int = if (addresses.isEmpty()) 0 else addresses.size + 1

    class AddressSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.primaryTextId)
        val subtitleView: ImageView? = itemView.findViewById(R.id.searchSubtitleId)
        val descriptionView: TextView? = itemView.findViewById(R.id.secondaryTextId)
        val iconView: ImageView? = itemView.findViewById(R.id.iconId)
    }
}
