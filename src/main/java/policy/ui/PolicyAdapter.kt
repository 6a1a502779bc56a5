/*
 * RecyclerView adapter that shows a fixed list of plan policies, one row per policy with a
 * thumbnail and a title. Every row is inflated from the same layout. The holder looks up its image
 * and text views once, and binding loads the policy's thumbnail URL through the shared image
 * loader and sets the title.
 */
package policy.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.config.model.PlanPolicy
import app.core.DrawableIds
import app.core.MiscResourceIds
import app.core.ViewIds
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
class PolicyAdapter(
    private val context: Context,
    private val policyList: List<PlanPolicy>
) : RecyclerView.Adapter<PolicyAdapter.PolicyViewHolder>() {

    class PolicyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(ViewIds.viewIdQ)
        val titleView: TextView = view.findViewById(ViewIds.viewIdR)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder {
        // Passing false for attachToRoot lets RecyclerView add the row to the parent itself.
        val view = LayoutInflater.from(context)
            .inflate(MiscResourceIds.miscIdUpperE, parent, false)
        return PolicyViewHolder(view)
    }

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {
        val policy = policyList[position]
        ImageLoader2.loadImage(context, policy.thumbUrl, holder.imageView, DrawableIds.drawableIdQ)
        // A null title shows as empty text, so a recycled row never keeps the title of an earlier
        // policy.
        holder.titleView.text = policy.title ?: ""
    }

    override fun getItemCount(): Int = policyList.size
}
