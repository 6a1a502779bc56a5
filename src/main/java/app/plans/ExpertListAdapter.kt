/*
 * Shows a list of experts, one row per entry, with a name, a type label from ExpertConnectHelper,
 * a rounded profile picture and a badge that appears only for premiere experts. onCreateViewHolder
 * gives every row the same click listener. onBindViewHolder stores each row's Expert and image
 * view as view tags, and onExpertClicked reads those tags back to open that expert's bio screen.
 * When isExpertClickable is false, rows are disabled and the click handler does nothing.
 */
package app.plans

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding3.DualImageTextBinding
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.expert_selection.common.ExpertBioActivity
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.models.Expert

class ExpertListAdapter(private val context: Context, private val experts: List<Expert>, private val isExpertClickable: Boolean = true) : RecyclerView.Adapter<ExpertListAdapter.ExpertVH>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Works out which expert was tapped from the tags set in onBindViewHolder, so one shared
     * listener serves every row. If the image tag is absent it returns early. Any exception,
     * including a context that is not a FragmentActivity, is logged rather than thrown.
     */
    private fun onExpertClicked(view: View): Unit {
        if (isExpertClickable) {
            val expert = view.getTag(R.id.expertTag)
            try {
                val iconImage = view.getTag(R.id.expertImageTag) as ImageView? ?: return
                if (expert is Expert) {
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                        context as FragmentActivity,
                        iconImage, "profile"
                    )
                    ExpertBioActivity.startForExpert(
                        context,
                        expert,
                        3,
                        null,
                        true
                    )
                }
            } catch (e: Exception) {
                Log.e("ExpertListAdapter", "Could not open expert bio", e)
            }
        }
    }
    override fun onBindViewHolder(holder: ExpertVH, position: Int): Unit {
        val expert = this.experts[position]
        // Both tags are rewritten on every bind because recycled holders move between positions,
        // and the click handler depends on them matching the expert now shown.
        holder.root.setTag(R.id.expertImageTag, holder.iconImage)
        holder.root.setTag(R.id.expertTag, expert)
        holder.title.text = expert.name
        ImageLoader2.loadRoundedImage(context, expert.profile_pic, holder.iconImage, R.drawable.profilePlaceholder)
        holder.subtitle.text = ExpertConnectHelper.getExpertTypeName(context, expert.expertType)
        // Visibility is set in both branches so a recycled row never keeps a badge left over from
        // an earlier expert.
        if (expert.isPremiere) {
            holder.premiereBadge.visibility = View.VISIBLE
        } else {
            holder.premiereBadge.visibility = View.GONE
        }
        // A disabled view does not dispatch clicks, and onExpertClicked checks the same flag
        // again.
        holder.root.isEnabled = isExpertClickable
    }

    /**
     * Created once per adapter and attached to every row in onCreateViewHolder.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view: View -> onExpertClicked(view) }

    override fun getItemCount(): Int = experts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExpertVH {
        val expertItemView = ExpertVH(DualImageTextBinding.inflate(this.inflater, parent, false))
        expertItemView.root.setOnClickListener(this.clickListener)
        return expertItemView
    }

    /**
     * Gives the binding's generic views names by role: the first icon is the profile picture, the
     * second is the premiere badge, and the two labels are the title and subtitle.
     */
    class ExpertVH(binding: DualImageTextBinding) : RecyclerView.ViewHolder(binding.root) {
        val iconImage: ImageView = binding.iconOne
        val premiereBadge: ImageView = binding.iconTwo
        val root: View = binding.contentLayout
        val subtitle: TextView = binding.labelTwo
        val title: TextView = binding.labelOne

        init {
            val params = this.iconImage.getLayoutParams()
            val context = this.itemView.context
            // Square image sized so that about two and a half items fit across the screen
            val size = ((context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.expertListHorizontalSpacing)) / 2.5).toInt()
            // For example, with a 1080px-wide screen and 60px of spacing, (1080 - 60) / 2.5 gives
            // a 408px square.
            if (params != null) {
                params.width = size
            }
            if (params != null) {
                params.height = size
            }
            // Setting the params back applies the new width and height.
            this.iconImage.setLayoutParams(params)
        }
    }
}
