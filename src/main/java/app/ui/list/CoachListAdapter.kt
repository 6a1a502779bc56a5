/*
 * Shows a replaceable list of coaches in a RecyclerView, each row with an optional image and an
 * HTML-parsed name. Every row is given the same keyed tags and the shared click listener when it
 * is created. On bind, the row's untagged tag is set to the coach's tag, so the listener can tell
 * rows apart by view.getTag() and still read the shared values by key.
 */
package app.ui.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.telvoria.Coach
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.makeramen.roundedimageview.RoundedImageView
import ui.plans.CoachItemBinding
import com.obvivio.basic.R

class CoachListAdapter(
    private val context: Context,
    private val tags: HashMap<Int, Any>,
    private val coachClick: View.OnClickListener
) : RecyclerView.Adapter<CoachListAdapter.CoachViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private var coaches: List<Coach> = emptyList()

    fun setCoaches(coaches: List<Coach>) {
        this.coaches = coaches
        // Rebinds every visible row, since there is no diff against the previous list.
        notifyDataSetChanged()
    }

    class CoachViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            layoutInflater.inflate(
                R.layout.coachItem,
                parent,
                false
            )
        ) {
        private val binding = CoachItemBinding.bind(itemView)
        val imageView: RoundedImageView = binding.image
        val nameView: TextView = binding.title
    }

    override fun onBindViewHolder(holder: CoachViewHolder, position: Int) {
        val coach = coaches[position]
        holder.itemView.setTag(coach.tag)
        val icon = coach.icon
        if (icon != null) {
            ImageLoader2.loadImage(
                context, icon,
                holder.imageView,
                R.drawable.placeholder
            )
            // Visibility and styling are reset on each bind because a recycled holder may have
            // hidden its image for a coach without an icon.
            holder.imageView.setBackgroundResource(0)
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            holder.imageView.visibility = View.VISIBLE
        } else {
            // With no icon, the image view is removed from the layout rather than left empty.
            holder.imageView.visibility = View.GONE
        }
        holder.nameView.text = HtmlUtils.fromHtml(coach.text)
    }

    override fun getItemCount(): Int = coaches.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoachViewHolder {
        return CoachViewHolder(inflater, parent).apply {
            // Keyed tags and the listener are set once per holder, not per bind, because they are
            // the same for every row.
            tags.forEach {
                itemView.setTag(it.key, it.value)
            }
            itemView.setOnClickListener(coachClick)
        }
    }
}
