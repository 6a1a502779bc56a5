/*
 * Shows a list of cards, each with a title, an HTML-rendered message, a rounded icon and, when the
 * card has a deeplink, a colored action button. setItems replaces the whole list and redraws every
 * row, and each row binds the card's parameter. The deeplink is stored in the button's actionTag.
 * One shared click listener reads it back in onItemClick to open it, or shows an error toast when
 * it is blank.
 */
package glucose.chart

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.MaterialCardBinding
import app.cgm.CGMTagSummaryData.Card
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.getParsedColor
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp

@SuppressLint("NotifyDataSetChanged")
class ActionListAdapter : RecyclerView.Adapter<ActionListAdapter.ActionViewHolder>() {
    private var items: List<Card> = emptyList()
    /**
     * One listener instance serves every row's button; which link it opens comes only from the tag
     * set in bind.
     */
    private val clickListener = View.OnClickListener {
        onItemClick(it)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val binding = MaterialCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ActionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        holder.bind(items[position].parameter)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<Card>) {
        this.items = items
        // The new list replaces the old one as a whole, so every visible row is rebound.
        notifyDataSetChanged()
    }

    inner class ActionViewHolder(private val binding: MaterialCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        fun bind(data: Card.Parameter) {
            binding.run {
                root.setTag(data.message)

                subtitleText.text = data.title
                titleText.text = HtmlUtils.fromHtml(data.message)
                ImageLoader2.loadRoundedImage(
                    context,
                    data.iconUrl,
                    imageView,
                    R.drawable.imagePlaceholder
                )

                // The group is shown for any non-empty deeplink, including one made only of spaces
                // such as "  ". Such a link then fails the blank check in onItemClick, which shows
                // the toast instead of opening it.
                if (data.deeplink.isNullOrEmpty().not()) {
                    groupView?.visibility = View.VISIBLE

                    val defaultColor = ContextCompat.getColor(context, R.color.defaultCtaColor)
                    // The color is parsed from the card's hex code, with defaultCtaColor passed to
                    // getParsedColor as its default. The result is applied to both the button text
                    // and the icon tint.
                    val ctaColor =
                        data.ctaColorHexCode.getParsedColor(defaultColor = defaultColor)
                    binding.actionButton.also {button ->
                        button.setTextColor(ctaColor)
                        button.iconTint = ColorStateList.valueOf(ctaColor)
                        button.text = data.ctaText
                        // onItemClick reads this tag back to learn which link to open.
                        button.setTag(R.id.actionTag, data.deeplink)
                        button.setOnClickListener(clickListener)
                    }
                } else {
                    groupView?.visibility = View.GONE
                }
            }
        }
    }

    private fun onItemClick(view: View) {
        val path = view.getTag(R.id.actionTag) as? String
        if (path.isNullOrBlank().not()) {
            ObvivioApp.getInstance().openUrl(view.context, path, null)
        } else {
            val context = view.context
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // The toast is still attempted off the main thread, where that case is only
                // logged. Any exception from showing it is reported through CrashReporter rather
                // than thrown.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }
}
