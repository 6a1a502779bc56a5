/*
 * Shows at most one call-to-action button in a RecyclerView, driven by setCtaState. The enabled
 * flag decides whether the single item exists, and the stored text labels the button. The stored
 * deeplink decides what a click does: it either opens the link through the application or shows a
 * toast. All holders share one listener, which reads the deeplink when the button is clicked, so a
 * new deeplink takes effect without rebinding.
 */
package ui.adapters2

import android.annotation.SuppressLint
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.obvivio.basic.R
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringResourceIds
import databinding.CtaBinding

class CtaAdapter : RecyclerView.Adapter<CtaAdapter.CtaViewHolder>() {
    private val onClickListener = View.OnClickListener(::onCtaClicked)
    private var ctaText: String? = null
    private var deeplink: String? = null
    private var enabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CtaViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = CtaBinding.inflate(layoutInflater, parent, false)
        return CtaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CtaViewHolder, position: Int) {
        val cta = holder.binding.ctaButton
        cta.text = ctaText ?: cta.context.getString(R.string.defaultCtaText)
    }

    /**
     * There is one item when enabled and none otherwise, so disabling removes the button entirely.
     */
    override fun getItemCount(): Int = if (enabled) 1 else 0

    @SuppressLint("NotifyDataSetChanged")
    fun setCtaState(enabled: Boolean, ctaText: String?, deeplink: String?) {
        this.enabled = enabled
        this.ctaText = ctaText
        this.deeplink = deeplink
        // A full refresh is needed because the item count can switch between 0 and 1.
        notifyDataSetChanged()
    }

    inner class CtaViewHolder(val binding: CtaBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            val cta = binding.ctaButton
            cta.setOnClickListener(onClickListener)
            // The text is set when the holder is created and again in onBindViewHolder;
            // null falls back to the default text.
            cta.text = ctaText ?: cta.context.getString(R.string.defaultCtaText)
        }
    }

    private fun onCtaClicked(view: View) {
        // Copied into a local so that the null check smart-casts.
        val link = deeplink
        if (link != null) {
            BaseApplication.getInstance()
                .openDeepLink(view.context, link, null)
        } else {
            // Without a deeplink only a toast is shown
            try {
                Toast.makeText(view.context, StringResourceIds.ctaUnavailable, Toast.LENGTH_SHORT).show()
                // Only logs the thread mismatch; the toast has already been attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.debug(
                        "debug-toast",
                        "Toast on non UI Thread"
                    )
                }
            } catch (e: Exception) {
                // A failure to show the toast is reported instead of escaping the click handler.
                CrashReporter.logException(e, true)
            }
        }
    }
}
