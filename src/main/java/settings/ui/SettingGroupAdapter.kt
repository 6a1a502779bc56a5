/*
 * Feeds a list of setting groups into a RecyclerView, one card per group. onCreateViewHolder
 * inflates a card with the inflater created once from the context. onBindViewHolder hands the
 * group's title, its settings and the shared click callback to the holder. The list is read
 * directly on each bind, so changing it needs a notify call.
 */
package settings.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.LinearCardBinding
import lanletor.settings.TrackerGroup

internal class SettingGroupAdapter(
    private val context: Context,
    private val settingGroups: List<TrackerGroup>,
    private val onClick: (Pair<String, String?>) -> Unit
) : RecyclerView.Adapter<SettingGroupViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: SettingGroupViewHolder, position: Int) {
        holder.bind(settingGroups[position].title, settingGroups[position].settings, onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingGroupViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding: LinearCardBinding = LinearCardBinding.inflate(inflater, parent, false)
        return SettingGroupViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return settingGroups.size
    }
}
