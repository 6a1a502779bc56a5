/*
 * Binds a single row holding the next and back buttons of a paged showcase. The fixed
 * StickyBottomButtonInfo decides each button's visibility and colors. updateData supplies the
 * current page and its position, which decide the button text and icons and whether back is
 * enabled. The click listeners read page and position when a click happens. Next calls onPageAdded
 * and back calls onPageRemoved; before any page is set, a click shows an error toast instead.
 */
package app.showcase

import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.config3.ShowcaseConfigItem
import com.obvivio.basic.R
import app.snap.events.PageActionListener
import app.snap.events.SnapConfigListener
import com.google.android.material.button.MaterialButton
import com.obvivio.base.AppLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds

class ShowcaseButtonsAdapter(
    private val context: Context,
    private val data: ShowcaseConfigItem.StickyBottomButtonInfo,
    private val listener: SnapConfigListener,
    private val buttonListener: PageActionListener
) :
    RecyclerView.Adapter<ShowcaseButtonsAdapter.ButtonsViewHolder>() {
    private val inflater by lazy {
        LayoutInflater.from(context)
    }
    /**
     * Used in place of the configured colors whenever a button is disabled.
     */
    private val disabledBackgroundColor by lazy {
        context.getColor(R.color.disabledButtonBackground)
    }
    private val disabledTextColor by lazy {
        context.getColor(R.color.disabledButtonText)
    }

    private var page: ShowcaseConfigItem.Page? = null
    /**
     * Position 0 disables the back button when the row is bound.
     */
    private var position: Int = 0
    /**
     * Created once and reused on every bind. Because it reads page and position at click time, it
     * acts on the latest updateData values.
     */
    private val nextClickListener by lazy {
        View.OnClickListener { view ->
            page?.let {
                buttonListener.onPageAdded(position, it)
            } ?: run {
                val context = view.context
                try {
                    Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    // Only logs a call made off the main looper. Any exception from building or
                    // showing the toast is reported, not rethrown.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        }
    }
    private val backClickListener by lazy {
        View.OnClickListener { view ->
            page?.let {
                buttonListener.onPageRemoved(position, it)
            } ?: run {
                val context = view.context
                try {
                    Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        AppLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.reportException(e, true)
                }
            }
        }
    }

    inner class ButtonsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ButtonRowBinding.bind(itemView)
        /**
         * Null or empty input gives null, and an unparsable string is logged and also gives null.
         * In both cases the caller leaves the button's current color unchanged.
         */
        private fun parseColor(colorString: String?): Int? {
            return if (colorString.isNullOrEmpty()) {
                null
            } else {
                try {
                    Color.parseColor(colorString)
                } catch (ex: Exception) {
                    CrashReporter.logException(ex)
                    null
                }
            }
        }

        private fun bindCta(view: MaterialButton, ctaInfo: ShowcaseConfigItem.CtaInfo?) {
            // A null ctaInfo leaves the button's text and icon as they were, for example before
            // updateData has supplied a page.
            if (ctaInfo != null) {
                // A blank or null ctaText keeps the previous text.
                ctaInfo.ctaText?.takeIf { it.isNotBlank() }?.let {
                    view.text = it
                }
                val iconUrl = ctaInfo.ctaIconUrl?.takeIf { it.isNotBlank() }
                if (iconUrl != null) {
                    ImageLoader2.loadMaterialButtonIconDrawable(view.context, iconUrl, view, null)
                } else {
                    // No icon URL clears any icon left from an earlier page.
                    view.icon = null
                }
            }
        }

        // The button is hidden when info is missing or its text color can't be parsed
        private fun bindButtonInfo(view: MaterialButton, info: ShowcaseConfigItem.ButtonInfo?) {
            // Visibility follows info.enabled, but the colors branch on the view's own enabled
            // state, which bind sets for the back button before this call.
            info?.let {
                if (info.enabled) {
                    view.visibility = View.VISIBLE
                } else {
                    view.visibility = View.GONE
                }
                if (view.isEnabled) {
                    parseColor(info.ctaBgColor)?.let {
                        view.setBackgroundColor(it)
                    }
                    parseColor(info.ctaTextColor)?.let {
                        view.setTextColor(it)
                    }
                } else {
                    view.setBackgroundColor(disabledBackgroundColor)
                    view.setTextColor(disabledTextColor)
                }
            } ?: run {
                view.visibility = View.GONE
            }
        }

        fun bind(data: ShowcaseConfigItem.StickyBottomButtonInfo) {
            // This must run before bindButtonInfo, which reads isEnabled to choose between the
            // configured and the disabled colors.
            binding.btnShowcaseBack.isEnabled = this@ShowcaseButtonsAdapter.position != 0
            binding.btnShowcaseNext.setOnClickListener(nextClickListener)
            binding.btnShowcaseBack.setOnClickListener(backClickListener)
            bindButtonInfo(binding.btnShowcaseNext, data.nextButtonInfo)
            bindButtonInfo(binding.btnShowcaseBack, data.backButtonInfo)
            bindCta(binding.btnShowcaseNext, page?.nextCtaInfo)
            bindCta(binding.btnShowcaseBack, page?.backCtaInfo)
        }
    }

    override fun getItemCount(): Int {
        // The adapter always shows exactly one row of buttons.
        return 1
    }

    override fun onBindViewHolder(holder: ButtonsViewHolder, position: Int) {
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonsViewHolder {
        val view = inflater.inflate(R.layout.buttonRow, parent, false)
        return ButtonsViewHolder(view)
    }

    fun updateData(position: Int, data: ShowcaseConfigItem.Page) {
        page = data
        this.position = position
        // Rebinds the single row, so the button text, icons and back enabled state reflect the new
        // page.
        notifyItemChanged(0)
    }


}
