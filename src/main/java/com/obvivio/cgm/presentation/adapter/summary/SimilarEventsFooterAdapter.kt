/*
 * Shows one footer button in a RecyclerView and opens a deep link when it is tapped. updateFooter
 * stores the enabled flag, button text and link in shared fields and refreshes the list, and
 * getItemCount turns the flag into zero or one rows. Every holder sends taps through one listener
 * to onFooterClick. That method reads the link at tap time, so a later update changes where an
 * existing button leads.
 */
package com.obvivio.cgm.presentation.adapter.summary

import android.annotation.SuppressLint
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.cgm.databinding.SimilarEventsFooterBinding

class SimilarEventsFooterAdapter : RecyclerView.Adapter<SimilarEventsFooterAdapter.FooterViewHolder>() {

    /**
     * False by default, so the footer has no row until updateFooter enables it.
     */
    private var enabled: Boolean = false
    private var ctaText: String? = null
    private var deeplink: String? = null

    private fun onFooterClick(view: View) {
        val link = deeplink
        // Only a null link falls back to the toast; an empty string is still passed to
        // openDeepLink.
        if (link != null) {
            BaseApplication.getInstance().openDeepLink(view.context, link, null)
        } else {
            val context = view.context
            try {
                Toast.makeText(context, R.string.missing_deeplink_message, Toast.LENGTH_SHORT).show()
                // Report toasts shown off the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.log("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FooterViewHolder {
        val binding = SimilarEventsFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FooterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FooterViewHolder, position: Int) {
        // Rebinds the holder's root view each time instead of keeping the binding in the holder; a
        // null ctaText shows default_cta_text.
        val binding = SimilarEventsFooterBinding.bind(holder.itemView)
        binding.btnOpenGlucoseSheet.text = ctaText ?: binding.btnOpenGlucoseSheet.context.getString(R.string.default_cta_text)
    }

    override fun getItemCount(): Int = if (enabled) 1 else 0

    @SuppressLint("NotifyDataSetChanged")
    fun updateFooter(enabled: Boolean, ctaText: String?, deeplink: String?) {
        this.enabled = enabled
        this.ctaText = ctaText
        this.deeplink = deeplink
        notifyDataSetChanged()
    }

    inner class FooterViewHolder(binding: SimilarEventsFooterBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Text and listener are set once at creation, and onBindViewHolder refreshes the text
            // on every bind so later updateFooter text also shows on existing holders.
            binding.btnOpenGlucoseSheet.setOnClickListener(clickListener)
            binding.btnOpenGlucoseSheet.text = ctaText ?: binding.btnOpenGlucoseSheet.context.getString(R.string.default_cta_text)
        }
    }

    /**
     * Initialized while the adapter is constructed, so it is already set when any FooterViewHolder
     * init registers it.
     */
    private val clickListener = View.OnClickListener {
        onFooterClick(it)
    }
}
