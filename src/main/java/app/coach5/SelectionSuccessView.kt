/*
 * Shows a success card inflated from a ViewStub and reports button taps to a SuccessListener. One
 * of the two inflate methods stores the root view and wires the buttons. One of the three show
 * methods then fills in the expert's caption, title, photo and button text, and fades and scales
 * the dividers and card contents into view. Every animator those methods start goes into one
 * shared list, so cancelAnimations can stop them. The show methods do nothing until an inflate
 * call has set the root view, and the calendar tap finds its BookingSlot in the button tag that
 * only showBookingSuccess sets.
 */
package app.coach5

import app.coach.onboarding.CoachOnboardingAnalytics
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.R
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ExpertConnectUtils
import databinding.ProfileCardBinding

@StabilityInferred(parameters = 0)
class SelectionSuccessView {
    /**
     * A single decelerating curve is reused by every animator this class starts.
     */
    private val interpolator = DecelerateInterpolator()
    /**
     * Each show call adds one animator per animated view, and cancelAnimations walks this list.
     */
    private val runningAnimators = ArrayList<Animator>()
    /**
     * Stays null until an inflate method runs. While it is null, isShowing returns false and every
     * show method returns without doing anything.
     */
    private var rootView: View? = null
    /**
     * Only inflateWithListeners assigns this; inflate leaves it as it was.
     */
    private var listener: SuccessListener? = null

    interface SuccessListener {
        fun onAddToCalendar(bookingSlot: BookingSlot)
        fun onNext(isCoachMigrationFlow: Boolean)
    }

    /**
     * Only the next button is wired here, and its tap always reports isCoachMigrationFlow as
     * false. The calendar button gets no click listener. A ViewStub can be inflated only once, so
     * each stub should reach only one of the two inflate methods, and only once.
     */
    fun inflate(viewStub: ViewStub, listener: SuccessListener) {
        rootView = viewStub.inflate().also {
            ProfileCardBinding.bind(it).apply {
                btnNextSuccessScreen.setOnClickListener { onCoachCtaClick(listener, it) }
            }
        }
    }

    /**
     * The migration flag is captured here and passed to onNext on every tap, even if a later show
     * call is given a different flag. The calendar button's tap depends on showBookingSuccess
     * having put a slot in its tag.
     */
    fun inflateWithListeners(viewStub: ViewStub, listener: SuccessListener, isCoachMigrationFlow: Boolean) {
        rootView = viewStub.inflate().also {
            this@SelectionSuccessView.listener = listener
            ProfileCardBinding.bind(it).apply {
                btnCalendarSuccessScreen.setOnClickListener { onAddToCalendarClick(listener, it) }
                btnNextSuccessScreen.setOnClickListener { onNextClick(listener, isCoachMigrationFlow, it) }
            }
        }
    }

    fun isShowing(): Boolean {
        return rootView?.visibility == View.VISIBLE
    }

    /**
     * A failure while cancelling is reported to CrashReporter and not thrown, so callers such as
     * teardown code can call this freely.
     */
    fun cancelAnimations() {
        try {
            runningAnimators.forEach {
                it.cancel()
            }
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }

    /**
     * Shows a selected expert with no booking: the subtitle and calendar button are hidden, and
     * the screen view is logged as "selection_success_no_booking".
     */
    fun showSelectionSuccess(expert: Expert, isCoachMigrationFlow: Boolean) {
        rootView?.let { view ->
            view.run {
                context.run {
                    ProfileCardBinding.bind(view).apply {
                        val expertType = ExpertConnectUtils.getExpertTypeNameForKey(view.context, expert.expertType.orEmpty())
                        captionView.text = getString(R.string.selectionSuccessCaption)
                        titleView.text = getString(R.string.selectionSuccessTitle, expert.name.orEmpty(), expertType)
                        // The migration flow gets its own button label; otherwise the selection
                        // label is used.
                        btnNextSuccessScreen.text = if (isCoachMigrationFlow) {
                            getString(R.string.migrationFlowButtonText)
                        } else {
                            getString(R.string.selectionNextButtonText)
                        }

                        subtitleView?.gone()
                        ImageLoader.loadImage(
                            context,
                            expert.profile_pic.orEmpty(),
                            ivCoachSuccessScreen,
                            R.drawable.expertPlaceholder
                        )
                        btnCalendarSuccessScreen?.gone()

                        container?.visible()
                        // The dividers animate for 600 ms from the start. The card contents start
                        // after 400 ms and finish at 1000 ms, so the two groups overlap for the
                        // last 200 ms of the divider animation.
                        val centreCard = scaleAndFadeInViews(
                            viewsList = listOf(bottomDivider, topDivider),
                            interpolator = interpolator,
                            duration = 600,
                            delay = 0L
                        )

                        val topCard = scaleAndFadeInViews(
                            viewsList = listOf(ivCoachSuccessScreen, clCongratsSuccessScreen, btnNextSuccessScreen),
                            interpolator = interpolator,
                            duration = 600,
                            delay = 400L
                        )
                        runningAnimators.addAll(centreCard)
                        runningAnimators.addAll(topCard)
                        CoachOnboardingAnalytics.logScreenView("selection_success_no_booking")
                    }
                }
            }
        }
    }

    /**
     * Unlike the other show methods, this one logs its event before binding, and it animates the
     * green tick in place of the coach photo. The photo is still loaded but gets no fade-in here.
     */
    fun showExpertSelected(expert: Expert) {
        rootView?.let { view ->
            CoachOnboardingAnalytics.logSelectionFlowEvent("coach_selection_success_screen", "view")
            view.run {
                context.run {
                    ProfileCardBinding.bind(view).apply {
                        val expertType = ExpertConnectUtils.getExpertTypeNameForKey(view.context, expert.expertType.orEmpty())

                        captionView.text = getString(R.string.expertTypeCaption, expertType)
                        titleView.text = getString(R.string.expertSelectedTitle, expert.name.orEmpty())
                        btnNextSuccessScreen.text = context.getString(R.string.bookingNextButtonText)
                        // The other show methods never reset this background colour, so it stays
                        // if another show method later reuses the same view.
                        btnNextSuccessScreen.setBackgroundColor(ContextCompat.getColor(context, R.color.buttonBackground))
                        subtitleView?.gone()

                        ImageLoader.loadImage(
                            context,
                            expert.profile_pic.orEmpty(),
                            ivCoachSuccessScreen,
                            R.drawable.expertPlaceholder
                        )
                        btnCalendarSuccessScreen?.gone()

                        container?.visible()
                        val centreCard = scaleAndFadeInViews(
                            viewsList = listOf(bottomDivider, topDivider),
                            interpolator = interpolator,
                            duration = 600,
                            delay = 0L
                        )

                        val topCard = scaleAndFadeInViews(
                            viewsList = listOf(ivGreenTick, clCongratsSuccessScreen, btnNextSuccessScreen),
                            interpolator = interpolator,
                            duration = 600,
                            delay = 400L
                        )

                        runningAnimators.addAll(centreCard)
                        runningAnimators.addAll(topCard)
                    }
                }
            }
        }
    }

    /**
     * When isBookingSlotSuccess is false, the title switches to the no-booking text, the subtitle
     * is hidden, and the calendar button is left out of the animation. Its visibility is not
     * changed, so it keeps whatever state it had before.
     */
    fun showBookingSuccess(expert: Expert, slot: BookingSlot, isBookingSlotSuccess: Boolean, isCoachMigrationFlow: Boolean) {
        rootView?.let { view ->
            view.run {
                context.run {
                    ProfileCardBinding.bind(view).apply {
                        val expertType = ExpertConnectUtils.getExpertTypeNameForKey(view.context, expert.expertType.orEmpty())
                        captionView.text = getString(R.string.expertTypeCaption, expertType)
                        val formattedName = if (isBookingSlotSuccess) {
                            getString(R.string.bookingSuccessTitle, expert.name.orEmpty())
                        } else {
                            getString(R.string.noBookingTitle)
                        }

                        titleView.text = formattedName
                        btnNextSuccessScreen.text = if (isCoachMigrationFlow) {
                            getString(R.string.migrationFlowButtonText)
                        } else {
                            getString(R.string.bookingNextButtonText)
                        }
                        // The slot's date and time are written even when the subtitle is about to
                        // be hidden.
                        subtitleView.text = getString(R.string.slotDateTimeText, slot.getDisplayDateShort(), slot.displayTimeRange)
                        ImageLoader.loadImage(
                            context,
                            expert.profile_pic.orEmpty(),
                            ivCoachSuccessScreen,
                            R.drawable.expertPlaceholder
                        )

                        subtitleView?.apply {
                            if (isBookingSlotSuccess) {
                                visible()
                            } else {
                                gone()
                            }
                        }

                        // This tag is the only source onAddToCalendarClick reads the slot from. It
                        // is set even when the calendar button is not shown.
                        btnCalendarSuccessScreen.tag = slot

                        // The coach photo is not in this list, so unlike in showSelectionSuccess
                        // it is not faded in. Adding the calendar button here is also what makes
                        // it visible, because scaleAndFadeInViews sets each view to VISIBLE.
                        val items = mutableListOf(clCongratsSuccessScreen, btnNextSuccessScreen)
                        if (isBookingSlotSuccess) {
                            items.add(btnCalendarSuccessScreen)
                        }

                        container?.visible()
                        val centreCard = scaleAndFadeInViews(
                            viewsList = listOf(bottomDivider, topDivider),
                            interpolator = interpolator,
                            duration = 600,
                            delay = 0L
                        )

                        val topCard = scaleAndFadeInViews(
                            viewsList = items,
                            interpolator = interpolator,
                            duration = 600,
                            delay = 400L
                        )

                        runningAnimators.addAll(centreCard)
                        runningAnimators.addAll(topCard)
                        // The logged screen name follows the booking outcome, matching the name
                        // showSelectionSuccess uses for the no-booking case.
                        CoachOnboardingAnalytics.logScreenView(if (isBookingSlotSuccess) "selection_success" else "selection_success_no_booking")
                    }
                }
            }
        }
    }

    /**
     * With no slot in the tag, for example when showBookingSuccess never ran, the user sees a
     * short toast, and neither the listener nor analytics is called.
     */
    private fun onAddToCalendarClick(
        listener: SuccessListener,
        view: View
    ) {
        val slot = view.tag as? BookingSlot
        if (slot == null) {
            val context = view.context
            try {
                Toast.makeText(context, StringResourceIds.missingSlotMessage, Toast.LENGTH_SHORT).show()
                // A toast shown from a non-main thread is only logged at debug level. Any
                // exception thrown while building or showing the toast goes to CrashReporter.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.reportException(e, true)
            }
        } else {
            listener.onAddToCalendar(slot)
            CoachOnboardingAnalytics.logUserAction("add_to_calendar")
        }
    }

    private fun onNextClick(
        listener: SuccessListener,
        isCoachMigrationFlow: Boolean,
        view: View,
    ) {
        // The listener is called before the action is logged, so an exception thrown by the
        // listener skips the log.
        listener.onNext(isCoachMigrationFlow)
        CoachOnboardingAnalytics.logUserAction("click_booking_success_next")
    }

    private fun onCoachCtaClick(
        listener: SuccessListener,
        view: View,
    ) {
        // This tap always reports the non-migration flow and logs a selection-flow event instead
        // of a user action.
        listener.onNext(isCoachMigrationFlow = false)
        CoachOnboardingAnalytics.logSelectionFlowEvent("coach_selection_success_screen", "cta_click")
    }

    /**
     * Fades each view in while it grows to full size, after [delay]; the started animators are
     * returned so they can be cancelled.
     */
    private fun scaleAndFadeInViews(
        viewsList: List<View?>,
        interpolator: TimeInterpolator,
        duration: Long,
        delay: Long
    ): List<Animator> = viewsList.filterNotNull().map { view ->
        view.alpha = 0f
        view.scaleX = START_SCALE
        view.scaleY = START_SCALE
        // Forcing VISIBLE is what reveals views that an earlier step set to gone. Null entries,
        // which are binding views the layout may not have, were already dropped by filterNotNull.
        // For example, three non-null views give three separate AnimatorSets in the result.
        view.visibility = View.VISIBLE
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_X, START_SCALE, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, START_SCALE, 1f)
            )
            // Setting the interpolator and duration on the set applies them to all three child
            // animators, so alpha and both scales change in step.
            this.interpolator = interpolator
            this.duration = duration
            startDelay = delay
            start()
        }
    }
}

/**
 * Each animated view starts at 80% of its size and fully transparent, then grows to full size as
 * it fades in.
 */
private const val START_SCALE = 0.8f
