/*
 * Inflates a success screen from a ViewStub, wires its buttons to a RalreRiaListener, and later
 * fills the same root with text, an image and entry animations for one of three outcomes: a plain
 * selection, a selection without a booking, or a booking. The inflated root is held in
 * successView, so one of the inflate methods must run first; each show method silently does
 * nothing while it is null. Every show call runs two AnimatorSets over the bound views and records
 * their animators in a shared list so that cancelAnimations can stop them later. The booking path
 * hands its slot to the calendar button through the view tag, and the click handler reads it back
 * from there.
 */
package com.obvivio.basic.expert_selection.paid_user.views.helper

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.databinding.RalreRiaSuccessBinding
import com.obvivio.basic.expert_selection.paid_user.domain.RalreRiaAnalyticsHelper
import com.obvivio.basic.extensions.ViewSetAnimatorListener
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.ExpertConnectUtils



/**
 * Holds no Android context of its own; everything it touches comes from the inflated root, so one
 * instance serves one stub.
 */
class RalreRiaSuccessUIHelper {

    /**
     * Root returned by ViewStub.inflate; null until an inflate method runs, and every show method
     * checks it before doing anything.
     */
    private var successView : View?= null
    /**
     * Only inflateBookingView assigns this; inflateCongratsView uses its listener parameter
     * directly in the click lambda and never stores it.
     */
    private var listener: RalreRiaListener?=null
    /**
     * One interpolator instance shared by every AnimatorSet this helper starts.
     */
    private val interpolator = DecelerateInterpolator()
    /**
     * Grows with each show call, by 4 animators for the text pair plus 2 per view in the second
     * wave, e.g. 4 + 6 = 10 for showSelectionSuccess, so cancelAnimations can reach every animator
     * started so far.
     */
    private val animators: MutableList<Animator> = mutableListOf()

    /**
     * ViewStub.inflate replaces the stub in its parent, so calling this or inflateBookingView a
     * second time on the same stub throws.
     */
    fun inflateCongratsView(viewStub: ViewStub, listener: RalreRiaListener){
          successView = viewStub.inflate().apply {
              RalreRiaSuccessBinding.bind(this).apply {
                  // This screen has no migration path, so false is always reported; the cta_click
                  // event is sent after the listener returns.
                  btnNextSuccessScreen.setOnClickListener {
                      listener.onNextClicked(false)
                      RalreRiaAnalyticsHelper.sendScreenEvent(
                          "coach_selection_success_screen",
                          "cta_click"
                      )
                  }
              }
          }
    }

    /**
     * isCoachMigrationFlow is captured here at inflation time, so the value later passed to a show
     * method does not change what the Next click reports.
     */
    fun inflateBookingView(viewStub: ViewStub, listener: RalreRiaListener, isCoachMigrationFlow: Boolean){
        successView = viewStub.inflate().apply {
            RalreRiaSuccessBinding.bind(this).apply {
                this@RalreRiaSuccessUIHelper.listener = listener
                // The calendar handler gets the clicked view so it can read the BookingSlot tag
                // set by showBookingSuccess.
                btnCalendarSuccessScreen.setOnClickListener { view -> onCalendarClick(listener, view) }
                btnNextSuccessScreen.setOnClickListener { view -> onNextClick(listener, isCoachMigrationFlow, view) }
            }
        }
    }
    
    /**
     * True only after inflation and while the root is VISIBLE; INVISIBLE or GONE both count as not
     * shown.
     */
    fun isSuccessViewVisible(): Boolean {
        return successView != null && successView?.visibility == View.VISIBLE
    }

    /**
     * Cancels every recorded animator; any exception is logged and swallowed, so callers can
     * invoke this at teardown without guarding it.
     */
    fun cancelAnimations() {
        try {
            animators.forEach { it.cancel() }
        } catch (e: Exception) {
            ErrorLogger.logThrowable(e)
        }
    }



    /**
     * Shows the post-selection state with no booking details; the view analytics event is sent
     * before any view is bound.
     */
    fun showSelectionSuccess(expert: Expert) {
        successView?.let { root ->
            RalreRiaAnalyticsHelper.sendScreenEvent(
                "coach_selection_success_screen",
                "view"
            )
            val context = root.context
            // bind looks the views up again under the existing root, so each show call works on
            // the same widgets the inflate method wired.
            RalreRiaSuccessBinding.bind(root).apply {
                // 1) Texts and CTA
                tvTitle.text =
                    context.getString(R.string.selection_success_title, ExpertConnectUtils.getExpertTypeNameForKey(root.context,expert.expertType?:""))
                tvSubtitle.text =
                    context.getString(R.string.selection_success_subtitle, expert.name ?: "")

                btnNextSuccessScreen.text =
                    context.getString(R.string.success_next_cta)
                btnNextSuccessScreen.setBackgroundColor(ContextCompat.getColor(context, R.color.cta_background_color))
                // No slot exists on this path, so the booking time and the calendar button are
                // both hidden.
                tvBookingTime?.isVisible = false

                // Coach image
                BaseImageLoader.loadImage(
                    context,
                    expert.profile_pic ?: "",
                    ivCoachSuccessScreen,
                    R.drawable.coach_image_placeholder
                )

                btnCalendarSuccessScreen?.isVisible = false

                // 2) Gather all views for animation
                val views = mutableListOf<View>(
                   ivGreenTick,
                    clCongratsSuccessScreen,
                    btnNextSuccessScreen,
                )

                // 3) Background overlay
                overlayView?.isVisible = true

                // 4) Text view animation
                var animatorSet = AnimatorSet()
                // First wave: icon and description each get an alpha and a translationY animator,
                // 4 in total, started at once for 600 ms.
                val successDescAnimators: MutableList<Animator> = mutableListOf()
                try {
                    val successDescViews = listOf(ivSuccessIcon, tvDescription)

                    for (view in successDescViews) {
                        // Set to 0 before starting so the view does not show at full opacity
                        // before the first animation frame.
                        view.alpha = 0f
                        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                        successDescAnimators.add(alphaAnim)
                        // Moves the view from 100 px below its laid-out position back to 0, giving
                        // a slide-up as it fades in.
                        val slideInAnim = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
                        successDescAnimators.add(slideInAnim)
                        view.visibility = View.VISIBLE
                    }

                    animatorSet.apply {
                        // The listener receives the same views the set animates.
                        addListener(ViewSetAnimatorListener(successDescViews))
                        interpolator = this@RalreRiaSuccessUIHelper.interpolator
                        duration = 600
                        playTogether(successDescAnimators)
                        startDelay = 0
                        start()
                    }
                }catch (t: Throwable) {
                    ErrorLogger.logThrowable(t)
                }
                // 5) Animate views in sequence
                animatorSet = AnimatorSet()
                // This local list shadows the field of the same name, which is why the field is
                // reached through this@RalreRiaSuccessUIHelper below.
                val animators: MutableList<Animator> = mutableListOf()
                try {
                    for (view in views) {
                        // Hidden first because of the 400 ms start delay: otherwise the view would
                        // be visible at its final state during the wait.
                        view.alpha = 0f
                        // If you want a slide up effect from the bottom, keep translationY
                        val slideInAnim = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
                        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                        // Collect them
                        animators.add(alphaAnim)
                        animators.add(slideInAnim)

                        // Ensure visible
                        view.visibility = View.VISIBLE
                    }

                    animatorSet.apply {
                        addListener(ViewSetAnimatorListener(views))

                        // Common parameters
                        this.interpolator = this@RalreRiaSuccessUIHelper.interpolator
                        duration = 600

                        // Play all at once
                        playTogether(animators)

                        // Start after a 400ms delay
                        startDelay = 400
                        start()
                    }
                } catch (th: Throwable) {
                    ErrorLogger.logThrowable(th)
                }
                // Recorded after both try blocks, so animators built before an exception are still
                // kept for cancelAnimations even when their set never started.
                this@RalreRiaSuccessUIHelper.animators.addAll(successDescAnimators)
                this@RalreRiaSuccessUIHelper.animators.addAll(animators)
            }
        }
    }

    /**
     * Same layout and animation as the selection screen, but with the no-booking texts, a
     * migration-dependent CTA label, and the coach image animated instead of the tick.
     */
    fun showNoBookingSuccess(expert: Expert, isCoachMigrationFlow: Boolean) {
        successView?.let { root ->
            val context = root.context
            RalreRiaSuccessBinding.bind(root).apply {
                // 1) Texts and CTA
                tvTitle.text =
                    context.getString(R.string.no_booking_success_title)
                // The format takes the expert name first and the expert type label second; a null
                // name or type becomes an empty string.
                tvSubtitle.text =
                    context.getString(
                        R.string.no_booking_success_subtitle,
                        expert.name ?: "",
                        ExpertConnectUtils.getExpertTypeNameForKey(root.context, expert.expertType ?: "")
                    )

                // The label follows the flag passed here, while the click result still follows the
                // flag given to inflateBookingView.
                btnNextSuccessScreen.text =
                    if(isCoachMigrationFlow.not()) context.getString(R.string.no_booking_next_cta) else context.getString(R.string.coach_migration_next_cta)
                tvBookingTime?.isVisible = false

                // Coach image
                BaseImageLoader.loadImage(
                    context,
                    expert.profile_pic ?: "",
                    ivCoachSuccessScreen,
                    R.drawable.coach_image_placeholder
                )

                btnCalendarSuccessScreen?.isVisible = false

                // 2) Gather all views for animation
                val views = mutableListOf<View>(
                    ivCoachSuccessScreen,
                    clCongratsSuccessScreen,
                    btnNextSuccessScreen,
                )

                // 3) Background overlay
                overlayView?.isVisible = true

                // 4) Text view animation
                var animatorSet = AnimatorSet()
                val successDescAnimators: MutableList<Animator> = mutableListOf()
                try {
                    val successDescViews = listOf(ivSuccessIcon, tvDescription)

                    for (view in successDescViews) {
                        view.alpha = 0f
                        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                        successDescAnimators.add(alphaAnim)
                        val slideInAnim = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
                        successDescAnimators.add(slideInAnim)
                        view.visibility = View.VISIBLE
                    }

                    animatorSet.apply {
                        addListener(ViewSetAnimatorListener(successDescViews))
                        interpolator = this@RalreRiaSuccessUIHelper.interpolator
                        duration = 600
                        playTogether(successDescAnimators)
                        startDelay = 0
                        start()
                    }
                }catch (t: Throwable) {
                    ErrorLogger.logThrowable(t)
                }
                // 5) Animate views in sequence
                animatorSet = AnimatorSet()
                val animators: MutableList<Animator> = mutableListOf()
                try {
                    for (view in views) {
                        view.alpha = 0f
                        // If you want a slide up effect from the bottom, keep translationY
                        val slideInAnim = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
                        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                        // Collect them
                        animators.add(alphaAnim)
                        animators.add(slideInAnim)

                        // Ensure visible
                        view.visibility = View.VISIBLE
                    }

                    animatorSet.apply {
                        addListener(ViewSetAnimatorListener(views))

                        // Common parameters
                        this.interpolator = this@RalreRiaSuccessUIHelper.interpolator
                        duration = 600

                        // Play all at once
                        playTogether(animators)

                        // Start after a 400ms delay
                        startDelay = 400
                        start()
                    }
                } catch (th: Throwable) {
                    ErrorLogger.logThrowable(th)
                }
                this@RalreRiaSuccessUIHelper.animators.addAll(successDescAnimators)
                this@RalreRiaSuccessUIHelper.animators.addAll(animators)
            }
            // Sent only when the view was inflated, since it sits inside the let block.
            RalreRiaAnalyticsHelper.sendSelectionEvent("selection_success_no_booking")
        }
    }

    /**
     * Fills the booking outcome; isBookingSlotSuccess picks the subtitle, whether the time is
     * shown, whether the calendar button animates in, and which analytics event is sent.
     */
    fun showBookingSuccess(
        expert: Expert,
        slot: BookingSlot,
        isBookingSlotSuccess: Boolean,
        isCoachMigrationFlow: Boolean
    )
    {
        successView?.let { root ->
            val context = root.context
            RalreRiaSuccessBinding.bind(root).apply {
                // 1) Texts and CTA
                tvTitle.text =
                    context.getString(R.string.selection_success_title, ExpertConnectUtils.getExpertTypeNameForKey(root.context,expert.expertType?:""))
                // On failure the subtitle has no format arguments, so the expert name is not
                // shown.
                tvSubtitle.text =
                    if(isBookingSlotSuccess)
                        context.getString(R.string.booking_success_subtitle, expert.name ?: "")
                    else
                        context.getString(R.string.booking_failed_subtitle)

                btnNextSuccessScreen.text =
                     if(isCoachMigrationFlow) context.getString(R.string.coach_migration_next_cta) else context.getString(R.string.success_next_cta)
                tvBookingTime.text = context.getString(R.string.booking_slot_time_format, slot.getDisplayDateShort(), slot.displayTimeRange)

                // Coach image
                BaseImageLoader.loadImage(
                    context,
                    expert.profile_pic ?: "",
                    ivCoachSuccessScreen,
                    R.drawable.coach_image_placeholder
                )

                tvBookingTime?.isVisible = isBookingSlotSuccess
                // Tagged in both outcomes so a calendar click can always read the slot back in
                // onCalendarClick.
                btnCalendarSuccessScreen?.tag = slot
                // 2) Gather all views for animation
                val views = mutableListOf<View>(
                    clCongratsSuccessScreen,
                    btnNextSuccessScreen,
                )
                // The calendar button joins the animated views only on success; otherwise this
                // method leaves its visibility as the layout or an earlier call set it.
                if(isBookingSlotSuccess){
                    views.add(btnCalendarSuccessScreen)
                }

                // 3) Background overlay
                overlayView?.isVisible = true

                // 4) Text view animation
                var animatorSet = AnimatorSet()
                val successDescAnimators: MutableList<Animator> = mutableListOf()
                try {
                    val successDescViews = listOf(ivSuccessIcon, tvDescription)

                    for (view in successDescViews) {
                        view.alpha = 0f
                        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                        successDescAnimators.add(alphaAnim)
                        val slideInAnim = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
                        successDescAnimators.add(slideInAnim)
                        view.visibility = View.VISIBLE
                    }

                    animatorSet.apply {
                        addListener(ViewSetAnimatorListener(successDescViews))
                        interpolator = this@RalreRiaSuccessUIHelper.interpolator
                        duration = 600
                        playTogether(successDescAnimators)
                        startDelay = 0
                        start()
                    }
                }catch (t: Throwable) {
                    ErrorLogger.logThrowable(t)
                }
                // 5) Animate views in sequence
                animatorSet = AnimatorSet()
                val animators: MutableList<Animator> = mutableListOf()
                try {
                    for (view in views) {
                        view.alpha = 0f
                        // If you want a slide up effect from the bottom, keep translationY
                        val slideInAnim = ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
                        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                        // Collect them
                        animators.add(alphaAnim)
                        animators.add(slideInAnim)

                        // Ensure visible
                        view.visibility = View.VISIBLE
                    }

                    animatorSet.apply {
                        addListener(ViewSetAnimatorListener(views))

                        // Common parameters
                        this.interpolator = this@RalreRiaSuccessUIHelper.interpolator
                        duration = 600

                        // Play all at once
                        playTogether(animators)

                        // Start after a 400ms delay
                        startDelay = 400
                        start()
                    }
                } catch (th: Throwable) {
                    ErrorLogger.logThrowable(th)
                }
                this@RalreRiaSuccessUIHelper.animators.addAll(successDescAnimators)
                this@RalreRiaSuccessUIHelper.animators.addAll(animators)
            }
            // Failure reports the same event name as showNoBookingSuccess, so the two paths cannot
            // be told apart from this event alone.
            RalreRiaAnalyticsHelper.sendSelectionEvent(
                if(isBookingSlotSuccess) "selection_success" else "selection_success_no_booking"
            )
        }
    }


    /**
     * Reads the slot back from the tag; it is null if showBookingSuccess has not run, in which
     * case a toast is shown and neither the listener nor analytics is called.
     */
    private fun onCalendarClick(listener: RalreRiaListener, view: View){
        val slot = view.tag as? BookingSlot
        if(slot == null) {
            val context = view.context
            try {
                Toast.makeText(context, R.string.slot_missing_error, Toast.LENGTH_SHORT).show()
                // Toasts are expected on the main thread only
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logEvent("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Any exception from building or showing the toast is logged here and the method
                // still returns without acting.
                ErrorLogger.logException(e, true)
            }
            return
        }
        // The listener is called before the analytics event, so an exception thrown by the
        // listener would skip the event.
        listener.onAddToCalendar(bookingSlot = slot)
        RalreRiaAnalyticsHelper.sendClickEvent("add_to_calendar")
    }

    /**
     * Reports the flag captured at inflation, then sends the click event; the clicked view itself
     * is not read.
     */
    private fun onNextClick(listener: RalreRiaListener, isCoachMigrationFlow: Boolean, view: View) {
        listener.onNextClicked(isCoachMigrationFlow)
        RalreRiaAnalyticsHelper.sendClickEvent("click_booking_success_next")
    }

    /**
     * Callback contract for the host: onAddToCalendar fires only from the calendar button with a
     * non-null slot, onNextClicked from the Next button of either inflated variant.
     */
    interface RalreRiaListener {
        fun onAddToCalendar(bookingSlot: BookingSlot)
        fun onNextClicked(isCoachMigrationFlow: Boolean)
    }
}
