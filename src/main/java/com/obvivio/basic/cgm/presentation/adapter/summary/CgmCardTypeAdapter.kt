/*
 * Lists summary cards, one row per Card. Each row binds the card's parameters to a title, an
 * HTML-formatted message, a rounded icon and, when a deeplink exists, a tinted call-to-action
 * button. All buttons share one click listener. It reads the deeplink back from the clicked view's
 * tag and either opens it through the app instance or shows an error toast.
 */
package com.obvivio.basic.cgm.presentation.adapter.summary

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.BaseUiUtils
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.cgm.domain.tracking.model.CGMTagSummaryData
import com.obvivio.basic.databinding.CgmCardTypeBinding

@SuppressLint("NotifyDataSetChanged")
class CgmCardTypeAdapter : RecyclerView.Adapter<CgmCardTypeAdapter.CardViewHolder>() {

    private var items: List<CGMTagSummaryData.Card> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val cardTypeBinding = CgmCardTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CardViewHolder(cardTypeBinding)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = items[position]
        holder.bind(card.parameters)
    }

    fun setItems(items: List<CGMTagSummaryData.Card>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class CardViewHolder(val binding: CgmCardTypeBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        fun bind(data: CGMTagSummaryData.Card.Parameter) {
            binding.root.tag = data.message
            binding.tvTitle.text = data.title
            binding.tvMessage.text = BaseHmeStringUtils.fromHtml(data.message)

            BaseImageLoader.loadRoundedImage(context, data.iconUrl, binding.ivIcon, R.drawable.imagePlaceholder)

            // Both branches set visibility because holders are recycled, so a card without a
            // deeplink must hide a button that an earlier card made visible. The container is
            // nullable in the binding; when it is absent, neither branch changes anything.
            if (data.deeplink.isNullOrEmpty()) {
                binding.ctaContainer?.visibility = View.GONE
            } else {
                binding.ctaContainer?.visibility = View.VISIBLE
                // The hex code is parsed alongside the resolved default accent color. The single
                // result tints both the button text and its icon.
                val buttonColor = BaseUiUtils.getParsedColor(data.ctaColorHexCode, ContextCompat.getColor(context, R.color.defaultAccentColor))
                binding.btnCta.apply {
                    setTextColor(buttonColor)
                    iconTint = ColorStateList.valueOf(buttonColor)
                    text = data.ctaText
                    // The deeplink is stored on the button under its own tag id, so the shared
                    // listener can read it without knowing the adapter position.
                    setTag(R.id.deeplinkTag, data.deeplink)
                    setOnClickListener(clickListener)
                }
            }
        }
    }

    // Opens the deeplink stored on the clicked view, or shows an error toast when it is missing
    private val clickListener = View.OnClickListener { view ->
        val deepLink = view.getTag(R.id.deeplinkTag) as? String
        // A whitespace-only deeplink such as " " passes the isNullOrEmpty check in bind, so the
        // button is shown. Clicking it still ends up here and shows the toast.
        if (deepLink.isNullOrBlank()) {
            val context = view.context
            try {
                Toast.makeText(context, R.string.deeplinkErrorMessage, Toast.LENGTH_SHORT).show()
                // This only logs a debug line when the listener runs off the main looper; the
                // toast has already been attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
        } else {
            ObvivioApp.getInstance().openDeeplink(view.context, deepLink, null)
        }
    }

}
