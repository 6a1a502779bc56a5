/*
 * RecyclerView adapter listing intro sheet options, each with an icon and a label whose optional
 * sub text is smaller, colored and medium weight. All holders share one click listener: bind
 * stores the option in the root view's tag and the listener reads it back, so a recycled row
 * reports the option it currently shows.
 */
package app.onboarding.ui

import android.content.Context
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.apiresult.RTCV3Config as RtcV3Config
import app.databinding3.OptionBinding
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
class OptionAdapter(
    context: Context,
    private val options: List<RtcV3Config.IntroSheetOption>,
    private val onClick: (RtcV3Config.IntroSheetOption) -> Unit
) : RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {
    /**
     * One TypefaceSpan instance is reused for every label this adapter builds.
     */
    private val typeface = TypefaceSpan("sans-serif-medium")
    private val inflater = LayoutInflater.from(context)
    /**
     * Created once and set on each holder in its init block, so no row needs its own listener.
     */
    private val clickListener = View.OnClickListener {
        val option = it.tag as? RtcV3Config.IntroSheetOption
        if (option != null) {
            onClick(option)
        } else {
            // Without an option tag the click only shows an error toast
            val context = it.context
            try {
                Toast.makeText(context, StringResourceIds.errorMessage, Toast.LENGTH_SHORT).show()
                // Only logs when the toast was shown off the main thread; the toast itself is
                // attempted either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure while showing the toast is reported instead of escaping the click.
                ErrorLogger.logException(e, true)
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder(OptionBinding.inflate(inflater, parent, false))
    }
    override fun getItemCount(): Int = options.size
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        holder.bind(options[position])
    }
    inner class OptionViewHolder(private val binding: OptionBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context
        init {
            binding.root.setOnClickListener(clickListener)
        }
        fun bind(option: RtcV3Config.IntroSheetOption) {
            // Set on every bind, since the shared listener reads it after the holder is recycled.
            binding.root.tag = option
            binding.ivIcon.apply { ImageLoader.loadImage(context, option.iconUrl, this) }
            binding.tvTitle.apply { text = buildLabel(this@OptionViewHolder.context, option) }
        }
        private fun buildLabel(context: Context, option: RtcV3Config.IntroSheetOption): SpannedString {
            val spanText = SpannableStringBuilder().apply {
                append(option.text)

                // Without sub text the label is the option text alone.
                if (option.subText != null) {
                    append(" ")
                    // The color is parsed from subTextColor, with steelGray passed as the default
                    // resource.
                    val subTextColor = ViewUtils.getParsedColor(context, option.subTextColor, R.color.steelGray)
                    val typefaceSpan = typeface
                    // The spans cover only the appended sub text
                    val start = length
                    append(option.subText)
                    // For text "Pro" and sub text "Plan", start is 4 after "Pro " and the spans
                    // run from 4 to 8, sizing that part at 0.85714287 of the rest.
                    setSpan(RelativeSizeSpan(0.85714287f), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(ForegroundColorSpan(subTextColor), start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(typefaceSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
            // Returns an immutable copy of the builder.
            return SpannedString(spanText)
        }
    }
}
