package app.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.basic.models.ProfileItem

/**
 * The profile screen's rows: an icon, a title and a subtitle each. Tapping a clickable row starts
 * its intent, for a result under its request code when the row asks for one.
 */
class ProfileAdapter(
    private val items: List<ProfileItem>,
    private val activity: Activity
) : RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    private val clickListener = View.OnClickListener { view ->
        val item = view.tag as? ProfileItem ?: return@OnClickListener
        val intent = item.intent ?: return@OnClickListener
        if (item.isStartActivityForResult) {
            activity.startActivityForResult(intent, item.activityRequestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        return ProfileViewHolder(inflater.inflate(R.layout.profile_adapter_item, parent, false))
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.imageResourceId)
        holder.title.text = item.itemText
        holder.subtitle.text = item.subText
        // Rows are recycled, so the tag and listener are set or cleared on every bind.
        holder.itemView.tag = item
        if (item.isClickable) {
            holder.itemView.setOnClickListener(clickListener)
        } else {
            holder.itemView.setOnClickListener(null)
        }
        holder.itemView.isClickable = item.isClickable
    }

    override fun getItemCount(): Int = items.size

    class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.profile_adapter_icon)
        val title: TextView = view.findViewById(R.id.profile_adapter_title)
        val subtitle: TextView = view.findViewById(R.id.profile_adapter_subtitle)
    }
}
