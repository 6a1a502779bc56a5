package app.foodsearch.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R

/**
 * Recyclerview adapter that shows a slow network card in the search results.
 */
class SlowNetworkAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private var slowNetworkVisible = false

    /**
     * ViewHolder to hold the view for slow network.
     *
     * @param itemView The item view.
     */
    inner class SlowNetworkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount(): Int {
        /**
         * The card is one row while visible and absent otherwise. Its visibility starts false.
         */
        return if (slowNetworkVisible) 1 else 0
    }

    /**
     * The layout has nothing to bind, so the inflated view is shown as it is.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = inflater.inflate(R.layout.layout_slow_network, parent, false)
        return SlowNetworkViewHolder(itemView)
    }

    /**
     * Hides the slow network view.
     */
    fun hide() {
        // This hides the card just like show(false).
        slowNetworkVisible = false
        notifyDataSetChanged()
    }

    /**
     * Sets whether the slow network view is shown.
     *
     * @param showSlowNetworkCard to show the slow network card.
     */
    fun show(showSlowNetworkCard: Boolean) {
        slowNetworkVisible = showSlowNetworkCard
        notifyDataSetChanged()
    }
}
