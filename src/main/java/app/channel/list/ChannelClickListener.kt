/*
 * Callback for a chosen channel; the id passed may be null.
 */
package app.channel.list

interface ChannelClickListener {
    fun onChannelSelected(channel: String?)
}
