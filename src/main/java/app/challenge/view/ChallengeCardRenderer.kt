/*
 * Builds a challenge card and reveals it inside a container. show clears the container, asks
 * createChallengeView for a card, then animates the card's height open. createChallengeView picks
 * a card binder from the challenge's dates and submission state. For submitted or ongoing cards it
 * also sends a viewed analytics event with the group details. No state is kept between calls, so
 * each show call starts from an empty container.
 */
package app.challenge.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import challenge.api.ChallengeInfo
import challenge.ui2.ChallengeCardBinder
import challenge.ui2.ChallengeImageCardBinder
import challenge.ui2.WelcomeHeaderBinder
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.DateUtils2
import java.util.Date

object ChallengeCardRenderer {

    private fun createChallengeView(
        manager: FragmentManager, inflater: LayoutInflater,
        parentView: ViewGroup, challenge: ChallengeInfo,
        groupId: String, groupType: String
    ): View? {

        // A challenge with no start or no end time gets no card, and show then leaves the
        // container empty.
        val challengeStartTime = challenge.startsAt ?: return null
        val startTime = DateUtils2.convertToISODateWithTz(challengeStartTime)

        val challengeEndTime = challenge.endsAt ?: return null
        val endTime = DateUtils2.convertToISODateWithTz(challengeEndTime)

        // Order decides the status: a future start wins even over a submitted task, and a
        // submitted task wins over the ongoing window. Example: a challenge that started
        // yesterday, ends tomorrow and is submitted gives "submitted", not "ongoing".
        val challengeStatus = when {
            DateUtils2.isDateInFutureFromToday(startTime) -> "upcoming"
            challenge.task?.submitted ?: false -> "submitted"
            DateUtils2.isDateBetweenTwoDates(startTime, endTime, Date()) -> "ongoing"
            DateUtils2.isDatePassed(endTime) -> "missed"
            else -> "invalid"
        }

        val challengeType = challenge.task?.taskType ?: ""

        // Only three statuses have a card; "missed" and "invalid" give null, so nothing is shown
        // and no event is sent.
        val challengeCardView: View? = when(challengeStatus) {
            "upcoming" -> ChallengeImageCardBinder().createView(manager, inflater, parentView, challenge)
            "submitted" -> WelcomeHeaderBinder().createView(manager, inflater, parentView, challenge)
            "ongoing" -> ChallengeCardBinder().createView(manager, inflater, parentView, challenge)
            else -> null
        }

        if (challengeCardView != null) {
            // Upcoming cards are shown but not reported, because only submitted and ongoing map to
            // a viewed status; ongoing is reported as "open".
            var challengeView: String? = null
            if (challengeStatus == "submitted") {
                challengeView = "submitted"
            } else if (challengeStatus == "ongoing") {
                challengeView = "open"
            }

            challengeView?.let { viewedStatus ->
                CleverTapUtils2.sendEventWithMap("group_challenges_viewed", HashMap<String, Any>(4).apply {
                    put("group_id", groupId)
                    put("group_type", groupType)
                    put("challenge_type", challengeType)
                    put("challenge_status", viewedStatus)
                })
            }
        }

        return challengeCardView
    }

    @JvmStatic
    fun show(context: Context, manager: FragmentManager, inflater: LayoutInflater,
             parentView: ViewGroup, challenge: ChallengeInfo, groupId: String, groupType: String) {

        // Cleared before the card is built, so the old card goes away even when no new one is
        // made.
        parentView.removeAllViews()

        val viewToShow = createChallengeView(manager, inflater, parentView, challenge, groupId, groupType) ?: return

        // INVISIBLE keeps the view in layout so it gets measured; the posted block runs after
        // layout, when height holds the full measured size.
        viewToShow.visibility = View.INVISIBLE
        parentView.addView(viewToShow)

        viewToShow.post {
            try {
                if (!AppUtils2.isFinished(context)) {
                    val height = viewToShow.height
                    // The cast assumes parentView hands out FrameLayout.LayoutParams.
                    val params = viewToShow.layoutParams as FrameLayout.LayoutParams

                    val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                    valueAnimator.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            viewToShow.visibility = View.VISIBLE
                        }
                    })
                    valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                        override fun onAnimationUpdate(animation: ValueAnimator) {
                            if (AppUtils2.isFinished(context)) return
                            val value = animation.animatedValue as Float
                            // Grows the height from 0 to the measured size over 500 ms; with
                            // height 300 px, a value of 0.5 sets 150 px.
                            params.height = (value * height).toInt()
                            viewToShow.layoutParams = params
                        }
                    })
                    valueAnimator.duration = 500
                    valueAnimator.start()
                }
            } catch (e: Exception) {
            }
        }
    }
}
