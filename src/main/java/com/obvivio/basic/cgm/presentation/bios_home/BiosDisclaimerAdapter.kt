/*
 * Lists CGM disclaimers for a HorizontalSwipeRV, each showing an icon loaded from imageUrl and its
 * message text. The constructor flags decide whether the adapter reports itself as full width and
 * which item layout is inflated. A tapped item opens its url through UrlUtils. The url is read
 * back from the disclaimer stored in the root view's tag.
 */
package com.obvivio.basic.cgm.presentation.bios_home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.basic.R
import com.obvivio.basic.cgm.customview.HorizontalSwipeRV
import com.obvivio.basic.databinding.DisclaimerFullWidthBinding
import com.obvivio.basic.databinding.DisclaimerItemBinding
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.cgm.data.model.CgmDisclaimer

class BiosDisclaimerAdapter(
    private val fullWidth: Boolean = false,
    private val withBackground: Boolean = true
) :
    HorizontalSwipeRV.HorizontalSwipeAdapter<BiosDisclaimerAdapter.DisclaimerViewHolder>() {

    private var disclaimers: List<CgmDisclaimer> = emptyList()

    override fun isFullWidth(): Boolean {
        return fullWidth
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDisclaimers(disclaimers: List<CgmDisclaimer>) {
        // List equality is structural, so passing an equal list skips the full refresh.
        if (this.disclaimers == disclaimers) return
        this.disclaimers = disclaimers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return disclaimers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclaimerViewHolder {
        // Both layouts expose ivIcon and tvMsg, so the holder works the same with either binding.
        if (withBackground) {
            val binding =
                DisclaimerFullWidthBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DisclaimerViewHolder(binding.root, binding.ivIcon, binding.tvMsg)
        } else {
            val binding =
                DisclaimerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DisclaimerViewHolder(binding.root, binding.ivIcon, binding.tvMsg)
        }
    }

    override fun onBindViewHolder(holder: DisclaimerViewHolder, position: Int) {
        // The base HorizontalSwipeAdapter's binding runs before the disclaimer content is applied.
        super.onBindViewHolder(holder, position)
        holder.bind(disclaimers[position])
    }

    inner class DisclaimerViewHolder(
        private val root: View,
        private val icon: ImageView,
        private val message: TextView
    ) :
        RecyclerView.ViewHolder(root) {

        private val context = root.context

        fun bind(disclaimer: CgmDisclaimer) {
            // Storing the disclaimer in the tag lets the one listener find the current item after
            // the holder is rebound.
            root.tag = disclaimer
            root.setOnClickListener(clickListener)
            BaseImageLoader.loadImage(
                context,
                disclaimer.imageUrl,
                icon,
                R.drawable.disclaimer_placeholder
            )
            message.text = disclaimer.message
        }

        /**
         * A single listener is created per holder and reused across binds.
         */
        private val clickListener: View.OnClickListener = View.OnClickListener { onDisclaimerClick(it) }

        private fun onDisclaimerClick(view: View) {
            val disclaimer = (view.tag as? CgmDisclaimer) ?: return
            val url = disclaimer.url
            // A null or blank url makes the tap do nothing.
            if (url.isNullOrBlank()) return
            UrlUtils.openStackedActivitiesOrWebView(
                context,
                url,
                null
            )
        }
    }
}
