package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lanletor.settings.TrackerGroup

/**
 * The food tracker settings list: each group's title, then its settings (title and sub text). A
 * tap on a setting hands back its title (the tracked key) and its deep link.
 */
class ElsaLorSettingsAdapter(
    private val context: Context,
    trackerGroups: List<TrackerGroup>,
    private val onSettingClick: (Pair<String?, String?>) -> Unit
) : RecyclerView.Adapter<ElsaLorSettingsAdapter.RowHolder>() {

    /** A group title (no sub text, no link) or a setting. */
    private class Row(val title: String, val subText: String?, val deeplink: String?, val isGroup: Boolean)

    private val rows: List<Row> = trackerGroups.flatMap { group ->
        listOf(Row(group.title, null, null, true)) +
            group.settings.map { Row(it.title, it.subText, it.deeplink, false) }
    }

    class RowHolder(val layout: LinearLayout, val title: TextView, val subText: TextView) :
        RecyclerView.ViewHolder(layout)

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = if (rows[position].isGroup) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val title = TextView(context)
        val subText = TextView(context)
        layout.addView(title)
        layout.addView(subText)
        return RowHolder(layout, title, subText)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val row = rows[position]
        holder.title.text = row.title
        holder.subText.text = row.subText.orEmpty()
        holder.subText.visibility = if (row.subText.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        if (row.isGroup) {
            holder.layout.setOnClickListener(null)
            holder.layout.isClickable = false
        } else {
            holder.layout.setOnClickListener { onSettingClick(row.title to row.deeplink) }
        }
    }
}
