/*
 * Single-row adapter that shows sleep progress as a styled label and a progress bar. setProgress
 * stores the data and triggers a rebind. Until it is called the row is created but left unbound.
 * bindProgress builds the label with the slept duration enlarged, coloured and set in a medium
 * typeface, followed by the plain goal text. The row's action button forwards taps to
 * onEditBtnClick through one shared listener.
 */
package sleep.track.ui

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ProgressButtonBinding
import com.obvivio.trackers.sleep.data.model.SleepProgressData
import com.obvivio.basic.R
import app.sleep.tracker.getProgressPercent

internal class SleepProgressAdapter(
    context: Context,
    private val onEditBtnClick: () -> Unit
) : RecyclerView.Adapter<SleepProgressAdapter.SleepProgressViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val clickListener = View.OnClickListener { onEditBtnClick() }

    /**
     * Stays null until setProgress is first called.
     */
    private var progress: SleepProgressData? = null
    /**
     * The size and typeface spans are created once and reused on every bind; only the colour span
     * is made per bind.
     */
    private val sizeSpan = RelativeSizeSpan(1.5f)
    private val typefaceSpan = TypefaceSpan("sans-serif-medium")

    private fun bindProgress(binding: ProgressButtonBinding, sleepProgressData: SleepProgressData) {
        val context = binding.root.context
        val spannableBuilder = SpannableStringBuilder()

        // Slept duration gets the medium typeface, highlight colour and larger size
        val typefaceStartPosition = spannableBuilder.length
        // Made per bind because the colour is resolved from the bound view's context.
        val highlightColor = ForegroundColorSpan(ContextCompat.getColor(context, R.color.sleepHighlight))

        // The builder is still empty here, so every start offset is 0 and each span begins at the
        // duration text.
        val highlightStartPosition = spannableBuilder.length
        val sizeStartPosition = spannableBuilder.length

        spannableBuilder.append(
            context.getString(
                R.string.sleepDurationFormat,
                sleepProgressData.getTotalHour(), sleepProgressData.getTotalMinute()
            )
        )

        // Each span ends at the builder length before the space is appended, so the spans cover
        // only the duration and the goal text stays plain.
        spannableBuilder.setSpan(sizeSpan, sizeStartPosition, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableBuilder.setSpan(highlightColor, highlightStartPosition, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableBuilder.setSpan(typefaceSpan, typefaceStartPosition, spannableBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableBuilder.append(" ")
        spannableBuilder.append(
            context.getString(R.string.sleepGoalFormat, sleepProgressData.getGoalHour(), sleepProgressData.getGoalMinute())
        )

        // Set values to view
        binding.labelText.setText(SpannedString(spannableBuilder))
        // The bar value comes from getProgressPercent applied to the same data as the label.
        binding.progressBar.setProgress(getProgressPercent(sleepProgressData))
    }

    // Ui Overrides
    override fun onBindViewHolder(holder: SleepProgressViewHolder, position: Int) {
        // Without data the row keeps whatever it showed before, or its inflated defaults.
        progress?.let { sleepProgressData ->
            bindProgress(holder.binding, sleepProgressData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SleepProgressViewHolder {
        return SleepProgressViewHolder(
            ProgressButtonBinding.inflate(inflater, parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setProgress(progress: SleepProgressData) {
        this.progress = progress
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Always exactly one row, whether or not progress has been set.
        return 1
    }

    // View Holder
    inner class SleepProgressViewHolder(val binding: ProgressButtonBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Attached once when the holder is created, since the listener does not depend on the
            // bound data.
            binding.actionButton.setOnClickListener(clickListener)
        }
    }
}
