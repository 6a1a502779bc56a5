/*
 * RecyclerView adapter for plan rows whose click opens the row's deep link, if set, with no
 * analytics event.
 */
package app.proplan.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.BaseApplication
import com.obvivio.pro_plan.data.Items
import com.obvivio.basic.R

class PlanAdapter(private val context: Context, private val items: List<Items>) : RecyclerView.Adapter<PlanViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Shared by all rows; the clicked item comes from the position tag set in PlanViewHolder.bind,
     * and a null deep link makes the click do nothing.
     */
    private val clickListener= View.OnClickListener{
        val position = it.getTag(R.id.positionTag) as Int
        items.get(position).ctaDeeplink?.let {deepLink ->
            BaseApplication.getAppComponent().openDeepLink(context, deepLink, null)
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        val vh = PlanViewHolder.create(this.inflater, parent)
        // Set once per holder at creation.
        vh.itemView.setOnClickListener(this.clickListener)
        return vh
    }

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        holder.bind(items[position], position)
    }
}
