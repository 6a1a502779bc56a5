/*
 * Binds a list of ChannelItem entries into PaymentItemViewHolder rows for a RecyclerView, showing
 * each title and loading each image from imageUrl. At bind time the row's root view stores the
 * channel id as its tag. The single click listener set at creation reads that tag back and
 * forwards it to the optional ChannelClickListener.
 */
package app.channel.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import channels.ChannelItem
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import payment.view.PaymentItemViewHolder

class ChannelAdapter(
    private val context: Context,
    private val channels: List<ChannelItem>,
    private val clickListener: ChannelClickListener?
) : RecyclerView.Adapter<PaymentItemViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentItemViewHolder {
        val viewHolder = PaymentItemViewHolder(inflater, parent)
        // Clicks on the root view report the channel id stored in its tag.
        viewHolder.rootView.setOnClickListener { view ->
            val id = view.tag as? String
            // A null listener makes the click a no-op, and an unset or non-String tag reaches the
            // listener as null.
            clickListener?.onChannelSelected(id)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: PaymentItemViewHolder, position: Int) {
        val channelItem = channels[position]

        val title = channelItem.title

        holder.titleView.text = title
        ImageLoader2.loadImage(context, channelItem.imageUrl, holder.iconView)
        // The title also serves as the icon's accessibility description.
        holder.iconView.contentDescription = title

        // This is set on every bind because holders are reused, so a recycled row reports the
        // channel it currently shows when clicked.
        holder.rootView.tag = channelItem.id
    }

    override fun getItemCount(): Int = channels.size
}
