/*
 * Shows a list of CardContent cards, each with an HTML-formatted title and button text and an icon
 * loaded from a URL. updateData replaces the whole list. One click listener, shared by every
 * button, reads the bound card from the view's tag, opens its ctaUrl and sends an event carrying
 * the button text.
 */
package app.diet.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ImageTextCardBinding
import app.diy.model.CardContent
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoadUtils
import com.obvivio.basic.utils.UrlUtils

@StabilityInferred(parameters = 0)
class DiyMealDayAdapter(private val context: Context) : RecyclerView.Adapter<DiyMealDayAdapter.BannerViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    private val items = mutableListOf<CardContent>()

    private val clickListener: View.OnClickListener =
        View.OnClickListener {
            // The tag is set in onBindViewHolder, so a view with no CardContent tag makes the
            // click do nothing.
            val item = it.tag as? CardContent ?: return@OnClickListener
            UrlUtils.openStackedActivitiesOrWebView(context, item.ctaUrl, "DietPlanSnackbar")

            EventUtils.sendEventWithExtra(
                "diy_diet_plan", "snackbar_click", item.buttonText
            )
        }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val item = items.get(position)
        holder.title.text = HtmlUtils.fromHtml(item.text)
        holder.cta.text = HtmlUtils.fromHtml(item.buttonText)
        ImageLoadUtils.loadImage(context, item.iconUrl, holder.icon)
        // This stores the card on the button so the shared listener knows which card was tapped.
        // When a holder is recycled, this line overwrites the tag.
        holder.cta.tag = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val holder =
            BannerViewHolder(ImageTextCardBinding.inflate(inflater, parent, false))
        // The listener is attached once, when the holder is created, and not on each bind.
        holder.cta.setOnClickListener(clickListener)
        return holder
    }

    override fun getItemCount(): Int = items.size

    fun updateData(data: List<CardContent>) {
        items.clear()
        items.addAll(data)
        // No diff is computed, so every row is redrawn.
        notifyDataSetChanged()
    }

    inner class BannerViewHolder(binding: ImageTextCardBinding) : RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.titleText
        /**
         * The CTA is the binding's subtitle text view, and only it receives clicks.
         */
        val cta: TextView = binding.subtitleText
        val icon: ImageView = binding.image
    }
}
