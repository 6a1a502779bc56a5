/*
 * Builds a challenge card from a ChallengeInfo: title, subtitle and button label are parsed as
 * HTML, the image is loaded into the right icon, and an "ends in" label is filled only while the
 * end date is still ahead. The end date is parsed once in createView and captured by the button's
 * click listener, so handleCtaClick checks it again at tap time. If the deadline has passed by
 * then, the tap shows a toast instead of opening the task link. A guide button is shown only when
 * the challenge has an instruction link; tapping it opens that link and sends an analytics event.
 */
package challenge.ui2

import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.binding3.DialogActionsBinding
import challenge.api.ChallengeInfo
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.UrlUtils
import java.util.Date
import java.util.Locale

class ChallengeCardBinder {

    fun createView(
        manager: FragmentManager,
        inflater: LayoutInflater,
        parentView: ViewGroup,
        challenge: ChallengeInfo
    ): View {
        val binding = DialogActionsBinding.inflate(inflater, parentView, false)

        binding.apply {
            labelThree.text = HtmlUtils.fromHtml(challenge.title.orEmpty())
            labelTwo.text = HtmlUtils.fromHtml(challenge.subtitle.orEmpty())
            ImageLoader2.loadImage(root.context, challenge.image, iconRight)

            primaryButton.text = HtmlUtils.fromHtml(challenge.task?.displayText.orEmpty())
            // The same parsed value feeds the future check, the relative label and the click
            // listener, so the label and the click behaviour rest on one parse.
            val endDate = DateUtils2.convertToISODateWithTz(challenge.endsAt)
            // When the date is not in the future, labelOne is left with whatever text the layout
            // gives it.
            if (DateUtils2.isDateInFutureFromToday(endDate)) {
                // Minute resolution yields a phrase such as "In 2 hours"; it is lowercased below
                // so it reads naturally inside the challenge_ends_in template.
                val relativeTime =
                    DateUtils.getRelativeTimeSpanString(
                        endDate.time,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS
                    ).toString()
                val d = relativeTime.lowercase(Locale.getDefault())

                labelOne.text = root.context.getString(
                    R.string.challenge_ends_in,
                    d
                )
            }

            primaryButton.setOnClickListener {
                handleCtaClick(endDate, binding, challenge, it)
            }

            val resources = primaryButton.resources
            // Caps the button at the screen width less one margin dimension; for example, a 1080
            // px screen and a 48 px margin give a maximum of 1032 px.
            primaryButton.maxWidth =
                resources.displayMetrics.widthPixels -
                resources.getDimensionPixelSize(R.dimen.cta_horizontal_margin)

            if (challenge.instructionLink != null) {
                secondaryButton?.visibility = View.VISIBLE
                secondaryButton.setOnClickListener {
                    onGuideClicked(challenge, it)
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift between cards with and without a guide.
                secondaryButton?.visibility = View.INVISIBLE
            }
        }

        return binding.root
    }

    private fun handleCtaClick(
        endDate: Date?,
        binding: DialogActionsBinding,
        challenge: ChallengeInfo,
        view: View
    ) {
        // Re-evaluated on every tap against the date captured at bind time, so a card bound before
        // the deadline switches to the "ended" toast once it passes.
        if (DateUtils2.isDatePassed(endDate)) {
            try {
                Toast.makeText(view.context, R.string.challenge_ended_message, Toast.LENGTH_SHORT).show()
                // Only logs when not on the main looper; the toast has already been requested
                // either way.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.console("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // A failure to show the toast is reported rather than allowed to crash the click
                // handler.
                CrashReporter.recordException(e, true)
            }
        } else {
            // Passes the task link, which may be null, through the shared URL router using the
            // card's own context.
            UrlUtils.openStackedActivitiesOrWebView(binding.root.context, challenge.task?.link, null)
        }
    }

    private fun onGuideClicked(
        challenge: ChallengeInfo,
        it: View
    ) {
        UrlUtils.openStackedActivitiesOrWebView(it.context, challenge.instructionLink, null)
        // Records a "guide_viewed" event under "group_challenges" with the instruction link, after
        // the link has been handed off for opening.
        CleverTapUtils2.sendEventWithExtra(
            "group_challenges",
            "guide_viewed",
            challenge.instructionLink
        )
    }
}
