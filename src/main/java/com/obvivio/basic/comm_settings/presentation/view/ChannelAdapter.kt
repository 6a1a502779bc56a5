/*
 * Shows a list of channels as switch cards in a RecyclerView and reports icon taps and user
 * toggles to a listener. onBindViewHolder fills each card and stores the channel id, position and
 * holder as view tags. One shared click listener and one shared checked-change listener read those
 * tags back, so no listener holds state for a single row. A toggle writes the new state into the
 * channel in the list, dims or restores the row, sends a one-entry id map to the listener and
 * fires a switch event tagged with source. submitChannels replaces the whole list and rebinds
 * every row.
 */
package com.obvivio.basic.comm_settings.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.comm_settings.data.model.Channel
import com.obvivio.basic.comm_settings.data.model.PostChannelIdMap
import app.allatro.sendChannelSwitchEvent
import app.binding3.SwitchCardBinding

class ChannelAdapter(
    private val context: Context,
    channels: List<Channel>,
    val listener: ChannelAdapterListener,
    val source: String,
) : RecyclerView.Adapter<ChannelAdapter.CommunicationChannelViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    var channels: List<Channel> = channels
        private set

    /**
     * Shared by every row's icon; the channel id comes from the tag set in onBindViewHolder.
     */
    private val itemClickListener = View.OnClickListener { view ->
        val channelId = view.getTag(R.id.tag_channel_id) as Int
        listener.onChannelSelected(channelId)
    }

    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { btn, isChecked ->
        // Only user-initiated toggles are handled
        if (!btn.isPressed) return@OnCheckedChangeListener
        val position = btn.getTag(R.id.tag_position) as Int
        // This changes the Channel object held in the list, so a later rebind of this position
        // shows the new state without a new list being submitted.
        channels[position].isEnabled = isChecked
        val viewHolder = btn.getTag(R.id.tag_view_holder) as CommunicationChannelViewHolder
        updateItemAlpha(isChecked, viewHolder.itemView)

        val channelId = btn.getTag(R.id.tag_channel_id) as Int

        // The listener takes a list, but each toggle sends exactly one entry.
        listener.onChannelIdMapsChanged(
            listOf(
                PostChannelIdMap(
                    channelMapId = channelId,
                    enabled = isChecked
                )
            )
        )

        // A null channelName is sent as an empty string.
        sendChannelSwitchEvent(
            source,
            isChecked,
            channels[position].channelName.orEmpty()
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CommunicationChannelViewHolder {
        return CommunicationChannelViewHolder.create(inflater, parent)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitChannels(newChannels: List<Channel>) {
        // If the new list is equal to the current one by List equality, nothing is rebound;
        // otherwise every row is rebound, because no diff is computed.
        if (newChannels == channels) {
            return
        }
        channels = newChannels
        notifyDataSetChanged()
    }

    private fun updateItemAlpha(isChecked: Boolean, itemView: View) {
        with(itemView) {
            if (isChecked) {
                alpha = 1f
            } else {
                // Disabled rows are dimmed to roughly half opacity; enabled rows and rows without
                // a switch stay fully opaque.
                alpha = 0.49f
            }
        }
    }

    override fun onBindViewHolder(holder: CommunicationChannelViewHolder, position: Int) {
        val channel = channels[position]
        with(holder) {
            ImageLoader2.loadImage(
                context,
                channel.uiInfo?.imgUrlSmall,
                binding.icon,
                R.drawable.ic_channel_placeholder
            )
            binding.title.text = channel.channelName
            binding.subtitle.text = channel.uiInfo?.subtext
            binding.value.text = context.getString(
                R.string.channel_selected_format,
                channel.frequency
            )
            // A null isEnabled means the channel has no switch, so the toggle is hidden and the
            // row is shown at full opacity.
            if (channel.isEnabled == null) {
                binding.toggle.visibility = View.GONE
                updateItemAlpha(true, itemView)
            } else {
                binding.toggle.visibility = View.VISIBLE
                val isChecked = channel.isEnabled ?: true
                binding.toggle.isChecked = isChecked
                updateItemAlpha(isChecked, itemView)
            }

            // The tags are rewritten on every bind because a recycled holder may now show another
            // position; the checked-change listener relies on them being current.
            binding.toggle.setTag(R.id.tag_channel_id, channel.id)
            binding.toggle.setTag(R.id.tag_position, position)
            binding.toggle.setTag(R.id.tag_view_holder, this)
            binding.toggle.setOnCheckedChangeListener(checkedChangeListener)

            binding.icon.setTag(R.id.tag_channel_id, channel.id)
            binding.icon.setOnClickListener(itemClickListener)
        }
    }

    /**
     * The constructor is private, so holders are built only through create.
     */
    class CommunicationChannelViewHolder private constructor(val binding: SwitchCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {
            fun create(
                inflater: LayoutInflater,
                parent: ViewGroup
            ): CommunicationChannelViewHolder {
                // attachToParent is false because the RecyclerView attaches the item view itself.
                val binding = SwitchCardBinding.inflate(inflater, parent, false)
                return CommunicationChannelViewHolder(binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    /**
     * Implemented by the host to receive icon taps and enable/disable changes.
     */
    interface ChannelAdapterListener {
        fun onChannelSelected(channelId: Int)

        fun onChannelIdMapsChanged(channelIdMapList: List<PostChannelIdMap>)
    }
}
