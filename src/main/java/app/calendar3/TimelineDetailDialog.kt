/*
 * Builds and shows an AlertDialog for one timeline entry: icon, time and glucose value, an
 * optional insight section, and an optional coach section whose call-to-action text opens a
 * deeplink. show() inflates the card binding, fills it through bindTimeline, then creates and
 * displays the dialog and stores it in dialog. close() and a user cancel both go through
 * dismissDialog, which acts on that stored dialog, so calling close() before show() does nothing.
 * With null data show() displays nothing.
 */
package app.calendar3

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.cgm.data.TimelineInsightParameter
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.utils.ObvivioUtils
import app.binding3.CardLayoutBinding3

/**
 * Dialog showing the details of a timeline entry.
 */
class TimelineDetailDialog(
    private var context: Context,
    private val timelineData: TimelineInsightParameter?
) {
    /**
     * Assigned only after show() has displayed the dialog; while null, every dismiss path is a
     * no-op.
     */
    private var dialog: AlertDialog? = null

    private fun dismissDialog() {
        // Any exception thrown by dismiss is caught and dropped, so close() never throws from
        // here.
        try {
            dialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    fun close() {
        dismissDialog()
    }

    // Opens the deeplink stored in the clicked view's tag
    private var onClick = View.OnClickListener { v ->
        val deeplink: String = v?.getTag(R.id.deeplinkTag) as? String ?: return@OnClickListener
        ObvivioApp.getInstance().openUrl(context, deeplink, null)
    }

    private fun onCancel() {
        dismissDialog()
    }

    private fun bindTimeline(binding: CardLayoutBinding3) {
        // Returning here lets the lines below treat the val timelineData as non-null.
        if (timelineData == null) {
            dismissDialog()
            return
        }
        val timelineInsight = timelineData.timelineInsight
        val coachResponse = timelineData.coachResponse
        ImageLoader2.loadImage(context, timelineData.iconUrl, binding.imageD, R.drawable.placeholderImage)
        binding.labelFive.text =
            ObvivioUtils.getDisplayTime(DateUtils2.getCalendar(timelineData.time ?: System.currentTimeMillis()).time)
        // A null glucose value is shown as 0; prefixing "" turns the number into a String format
        // argument.
        binding.labelThree.text = context.getString(R.string.glucoseValueText, "" + (timelineData.glucoseValue ?: 0))
        if (timelineInsight != null) {
            binding.labelSix.text = timelineInsight.title
            binding.labelFour.text = timelineInsight.msg
            binding.groupB?.visibility = View.VISIBLE
        } else {
            binding.groupB?.visibility = View.GONE
        }
        if (coachResponse != null) {
            binding.groupA?.visibility = View.VISIBLE
            binding.labelTwo.text = context.getString(R.string.coachNameText, coachResponse.coachName)
            binding.labelOne.text = coachResponse.coachMsg
            ImageLoader2.loadImage(context, coachResponse.coachImgUrl, binding.imageC, R.drawable.placeholderImage)

            val deeplink = coachResponse.deeplink
            // A null or blank deeplink hides the call-to-action text, so no click handler is
            // attached.
            if (deeplink.isNullOrBlank()) {
                binding.titleText?.visibility = View.GONE
            } else {
                binding.titleText.text = coachResponse.ctaText
                // The hex code is parsed with the defaultCtaColor resource passed in as the
                // fallback value.
                val colorId = ViewUtils2.getParsedColor(
                    coachResponse.ctaHexCode,
                    ContextCompat.getColor(context, R.color.defaultCtaColor)
                )
                binding.imageA?.visibility = View.INVISIBLE
                binding.titleText?.visibility = View.VISIBLE
                binding.titleText.setTextColor(colorId)
                // The click listener reads this tag at click time rather than capturing the
                // deeplink.
                binding.titleText.setTag(R.id.deeplinkTag, coachResponse.deeplink)
                binding.titleText.setOnClickListener(onClick)
            }
        } else {
            binding.groupA?.visibility = View.GONE
        }
    }

    fun show() {
        if (timelineData != null) {
            val binding = CardLayoutBinding3.inflate(LayoutInflater.from(context), null, false)
            bindTimeline(binding)
            // The dialog is created only after the binding is filled, so it opens with complete
            // content.
            val alertDialog = AlertDialog.Builder(context).create()
            alertDialog.setView(binding.root)
            alertDialog.setCancelable(true)
            alertDialog.setCanceledOnTouchOutside(true)
            // Back press or an outside touch both cancel, which routes to onCancel and clears the
            // dialog.
            alertDialog.setOnCancelListener { onCancel() }

            alertDialog.show()
            // Stored after show() so close() can dismiss this exact instance later.
            dialog = alertDialog
            // Clearing the window background leaves only the inflated card's own drawing visible.
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }
}
