package feedadapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.feeds.models.Actor

/**
 * The one-row header above a feed source's posts: the source's icon, name and description. The
 * icon is loaded only when the source gives it as a URL.
 */
class ActorHeaderAdapter(
    private val context: Context,
    private val actor: Actor
) : RecyclerView.Adapter<ActorHeaderAdapter.HeaderViewHolder>() {

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.actorIcon)
        val name: TextView = view.findViewById(R.id.actorName)
        val description: TextView = view.findViewById(R.id.actorDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder =
        HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.feed_actor_header, parent, false))

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.name.text = actor.name
        holder.description.text = actor.description
        holder.description.visibility = if (actor.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (actor.iconTypeValue == Actor.IconType.URL) {
            BaseImageLoader.loadImage(context, actor.iconUrl, holder.icon)
        }
    }

    override fun getItemCount(): Int = 1
}
