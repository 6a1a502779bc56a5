/*
 * Shows a chosen coach's preferred booking times inside a ViewStub, lets the user pick one, and
 * then books it. attach must run first: it inflates the stub and stores rootView, and every later
 * UI method rebinds the toolbar layout from rootView and quietly returns while it is null.
 * showExpert opens the slot-selection state and fetches slots, and PreferenceSlotsCallback either
 * fills the adapter or hides the whole view with a toast. Proceed reads the expert from the button
 * tag and the slot from the adapter, then runs a blocking assign-and-post task on the io
 * scheduler. PreferenceSlotsCallbackCoach takes the result pair and switches to the result state.
 * Both callbacks register with a shared CompositeDisposable that is cleared when the view
 * detaches.
 */
package app.coach5

import app.adapters.CustomSlotsAdapter as SlotAdapter
import app.coach.onboarding.CoachOnboardingAnalytics
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.ProfileFetcher
import com.obvivio.basic.models.BookingCustomSlot
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.BookingAPI
import com.obvivio.basic.rest.User
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import app.binding3.ToolbarLayoutBinding2
import io.reactivex.Single
import app.base.rx.ErrorAwareObserver
import app.base.rx.Schedulers
import kotlin.Pair

/**
 * View shown when a coach has no open slots.
 * Fetches the coach's preferred times and displays them.
 */
class PreferredTimeView {

    /**
     * Set once by attach. It is the only handle on the inflated views, because bindings are
     * rebuilt from it rather than stored.
     */
    private var rootView: View? = null
    private var activity: BaseActivity? = null
    private var listener: PreferredTimeListener? = null
    /**
     * Shared by both callbacks through onSubscribe. Clearing it on detach disposes any pending
     * fetch or booking, so those callbacks no longer touch a view that has left the window.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Replaced on each successful slot fetch. submitBooking reads its selected slot, so tapping
     * proceed before slots arrive gives a toast instead of a booking.
     */
    private var slotAdapter: SlotAdapter? = null

    interface PreferredTimeListener {
        fun onGotIt()
    }

    /**
     * Meant to be called once per stub: a ViewStub removes itself from its parent when inflated,
     * so a second inflate of the same stub fails.
     */
    fun attach(activity: BaseActivity, viewStub: ViewStub, listener: PreferredTimeListener) {
        this.activity = activity
        this.listener = listener

        val inflatedView = viewStub.inflate()
        val binding = ToolbarLayoutBinding2.bind(inflatedView)
        rootView = inflatedView
        // Only detachment matters here. clear() disposes current subscriptions but leaves the
        // container usable for later fetches.
        inflatedView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) = disposables.clear()
        })

        binding.slotSelectionLayout.expertSlotsLayout.rvSlots.layoutManager = LinearLayoutManager(activity)
        binding.slotSelectionLayout.btnProceed.setOnClickListener(this::onProceedClicked)
        binding.toolbar.setNavigationOnClickListener { onCloseClicked(binding, it) }
    }

    /**
     * Returns true if the back press was consumed by this view, false otherwise.
     */
    fun handleBackPress(): Boolean {
        // The result state is checked first. Dismissing it also calls onGotIt, like the Got It
        // button but without its analytics event. Dismissing slot selection only hides the view,
        // and with neither state visible the back press is left to the caller.
        val root = rootView ?: return false
        val binding = ToolbarLayoutBinding2.bind(root)

        return when {
            binding.resultLayout.root.visibility == View.VISIBLE -> {
                binding.root.gone()
                binding.resultLayout.root.gone()
                listener?.onGotIt()
                true
            }
            binding.slotSelectionLayout.root.visibility == View.VISIBLE -> {
                binding.root.gone()
                binding.slotSelectionLayout.root.gone()
                true
            }
            else -> false
        }
    }

    fun showExpert(expert: Expert) {
        val root = rootView ?: return
        val binding = ToolbarLayoutBinding2.bind(root)

        // The expert rides on the button's tag. onProceedClicked reads it back, so proceed always
        // acts on the expert most recently passed here.
        binding.slotSelectionLayout.btnProceed.tag = expert
        binding.resultLayout.root.gone()
        binding.toolbar.visible()
        binding.slotSelectionLayout.root.visible()
        binding.root.visible()
        ImageLoader2.loadImage(
            root.context,
            expert.profile_pic,
            binding.slotSelectionLayout.expertSlotsLayout.ivExpertImage,
            R.drawable.imagePlaceholder
        )

        // A null name or designation becomes an empty string before it is capitalised, so the
        // label is cleared rather than showing stale text.
        binding.slotSelectionLayout.expertSlotsLayout.tvExpertName.text =
            HMeStringUtils.stringCapitalize(expert.name?.trim().orEmpty())
        binding.slotSelectionLayout.expertSlotsLayout.tvExpertDesignation.text =
            HMeStringUtils.stringCapitalize(expert.designation?.trim().orEmpty())
        binding.slotSelectionLayout.expertSlotsLayout.tvTitle.setText(R.string.preferredTimeTitle)
        binding.slotSelectionLayout.expertSlotsLayout.tvSubtitle.setText(R.string.preferredTimeSubtitle)
        activity?.let {
            fetchPreferredSlots(it, expert)
        } ?: root.context.toast(StringResourceIds.stringRes)

        CoachOnboardingAnalytics.logScreenView("no_slot_preferred_time")
    }

    private fun fetchPreferredSlots(activity: BaseActivity, expert: Expert) {
        // This progress dialog is dismissed by PreferenceSlotsCallback on both success and error.
        activity.startProgressDialog(null, activity.getString(R.string.loadingPreferredSlots), false)

        BookingAPI.fetchPreferenceForExpert(expert.expertId).compose(Schedulers.getSingleSchedulers())
            .subscribe(PreferenceSlotsCallback(activity, this))
    }

    private fun showSlotList(data: List<BookingCustomSlot>) {
        val root = rootView ?: return
        val binding = ToolbarLayoutBinding2.bind(root)

        val recycler = binding.slotSelectionLayout.expertSlotsLayout.rvSlots
        // A new adapter is built for every fetch, so any slot the user selected earlier is
        // discarded.
        slotAdapter = SlotAdapter(root.context, data)
        recycler.adapter = slotAdapter
    }

    private fun onProceedClicked(v: View) {
        // If the tag is missing or is not an Expert, the user sees a toast and nothing is booked.
        // Otherwise the analytics event is logged even if submitBooking then stops early.
        val expert = v.tag as? Expert ?: run {
            v.context.toast(StringResourceIds.stringRes)
            return
        }
        submitBooking(expert)
        CoachOnboardingAnalytics.logUserAction("click_preferred_time_proceed")
    }

    private fun submitBooking(expert: Expert) {
        val activity = activity ?: return
        val adapter = slotAdapter ?: run {
            activity.toast(StringResourceIds.stringRes)
            return
        }
        // No selection yet gives a specific prompt rather than the generic toast.
        val slot = adapter.selectedSlot ?: run {
            activity.toast(R.string.selectPreferredSlot)
            return
        }

        bookWithCustomSlot(activity, expert, slot)
    }

    private fun bookWithCustomSlot(
        activity: BaseActivity,
        expert: Expert,
        customTimeSlot: BookingCustomSlot
    ) {
        // Dismissed by PreferenceSlotsCallbackCoach on success and on error.
        activity.startProgressDialog("", activity.getString(R.string.bookingPreferredSlot), false)

        // runBookingTask blocks, so it runs on the io scheduler and its pair is delivered on the
        // main thread. first means the expert was allocated, and second means the slot was posted.
        Single.fromCallable<Pair<Boolean, Boolean>> { runBookingTask(activity, expert, customTimeSlot) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(PreferenceSlotsCallbackCoach(activity, this, expert))
    }

    @WorkerThread
    private fun runBookingTask(
        context: Context,
        expert: Expert,
        bookingSlot: BookingCustomSlot
    ): Pair<Boolean, Boolean> {
        // Both request objects are created up front, but the slot post is only awaited once
        // allocation has succeeded.
        val assignExpertTask = User.assignExpert(expert.username.orEmpty())
        val postPreferenceSlotTask = BookingAPI.postPreferenceForExpert(expert.expertId, bookingSlot)

        var isExpertAllocated = false
        var success = false
        try {
            // Any exception here, from the assign call, the allocation update or the profile
            // fetch, is logged and swallowed. If blockingGet succeeded and a later step throws,
            // isExpertAllocated keeps the value already set.
            val assignExpertResp = assignExpertTask.blockingGet()
            isExpertAllocated = assignExpertResp.isSuccessful
            assignExpertResp.body()?.getInfo()?.let {
                IxtevoLogger.debug("debug-cs", "selectCoachAndBookSlotBlockingGet: Has expert info to update")
                ExpertConnectHelper.updateExpertAllocation(context, it)
            }
            IxtevoLogger.debug("debug-cs", "selectCoachAndBookSlotBlockingGet: Fetching Proile")
            ProfileFetcher.fetchProfileNow(false, true)
        } catch (e: Exception) {
            CrashReporter.logException(e)
            IxtevoLogger.debug("debug-cs", "selectCoachAndBookSlotBlockingGet: Error= ${e.message}")
        }

        // Outcomes: assign fails gives (false, false). Assign succeeds but the post fails or
        // throws gives (true, false). Both succeed gives (true, true).
        if (isExpertAllocated) {
            success = try {
                postPreferenceSlotTask.blockingSingle().isSuccessful
            } catch (e: Exception) {
                CrashReporter.logException(e)
                false
            }
        }

        return Pair(isExpertAllocated, success)
    }

    /**
     * The illustration is always hidden. On success the result layout keeps its layout-defined
     * text. On failure the title and message are replaced, with the title naming the expert's
     * type.
     */
    private fun showBookingResult(expert: Expert, isBookingSuccess: Boolean) {
        val root = rootView ?: return
        val binding = ToolbarLayoutBinding2.bind(root)

        binding.slotSelectionLayout.root.gone()
        binding.toolbar.gone()
        binding.resultLayout.illustration.gone()

        binding.resultLayout.root.visible()

        if (!isBookingSuccess) {
            binding.resultLayout.run {
                val context = this.root.context
                tvTitle.text = context.getString(
                        R.string.preferredTimeFailedTitle,
                        ExpertConnectUtils.getExpertTypeNameForKey(context, expert.expertType.orEmpty())
                    )
                tvMessage.text = context.getString(R.string.preferredTimeFailedMessage)
            }
        }

        // Update click listener for the button in result state
        binding.resultLayout.btnGotIt.setOnClickListener(this::onGotItClicked)
        CoachOnboardingAnalytics.logScreenView("no_slot_preferred_time_success")
    }

    /**
     * Hides the result state before notifying the listener, so the listener sees the view already
     * gone.
     */
    private fun onGotItClicked(v: View) {
        hideContent()
        listener?.onGotIt()
        CoachOnboardingAnalytics.logUserAction("click_got_it_no_slot")
    }

    /**
     * Closing only hides the view and does not call the listener, unlike dismissing the result
     * state.
     */
    private fun onCloseClicked(binding: ToolbarLayoutBinding2, v: View) {
        binding.slotSelectionLayout.root.gone()
        binding.root.gone()
    }

    private fun hideContent() {
        val root = rootView ?: return
        ToolbarLayoutBinding2.bind(root).resultLayout.root.gone()
        ToolbarLayoutBinding2.bind(root).root.gone()
    }

    private fun showErrorMessage(context: Context, message: String?) {
        context.showToastAndHide(message)
    }

    /**
     * Hides the whole root, not just one state. It is used when the slot fetch returns an empty
     * list or fails.
     */
    private fun Context.showToastAndHide(message: String?) {
        toast(message)
        rootView?.gone()
    }

    /**
     * Handles the preferred-slot fetch. An empty list is treated like an error: the user sees a
     * message and the view closes.
     */
    class PreferenceSlotsCallback(
        private val activity: BaseActivity,
        private val view: PreferredTimeView
    ) : ErrorAwareObserver<List<BookingCustomSlot>>() {

        override fun onSuccess(data: List<BookingCustomSlot>) {
            super.onSuccess(data)
            activity.dismissProgressDialog()
            if (data.isEmpty()) {
                view.showErrorMessage(activity, activity.getString(R.string.noPreferredSlotsAvailable))
                return
            }

            view.showSlotList(data)
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            // The message is shown before the dialog is dismissed, the reverse of the order used
            // in onSuccess.
            view.showErrorMessage(activity, ApiErrorUtils.getErrorMessage(e))
            activity.dismissProgressDialog()
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
            view.disposables.add(d)
        }
    }

    /**
     * Handles the booking task's pair. second is only used when first is true; a failed allocation
     * shows a generic toast and the slot-selection state stays on screen.
     */
    class PreferenceSlotsCallbackCoach(
        private val activity: BaseActivity,
        private val view: PreferredTimeView,
        private val expert: Expert
    ) : ErrorAwareObserver<Pair<Boolean, Boolean>>() {

        override fun onSuccess(t: Pair<Boolean, Boolean>) {
            super.onSuccess(t)
            activity.dismissProgressDialog()
            if (t.first) {
                view.showBookingResult(expert, t.second)
            } else {
                activity.toast(StringResourceIds.stringRes)
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            activity.dismissProgressDialog()
            activity.toast(ApiErrorUtils.getErrorMessage(e))
        }

        override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
            super.onSubscribe(d)
            view.disposables.add(d)
        }
    }
}

/**
 * Toast creation can throw, for example on a thread with no Looper. Such failures are reported
 * instead of crashing, and a successful toast shown off the main thread is logged.
 */
fun Context.toast(messageRes: Int) {
    try {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        CrashReporter.reportException(e, true)
    }
}

/**
 * Same as the resource variant, but takes a string. A null message is passed straight to makeText.
 */
fun Context.toast(message: String?) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        CrashReporter.reportException(e, true)
    }
}

/**
 * A null receiver is a no-op, so callers can pass views that may be absent.
 */
internal fun View?.gone() {
    this?.visibility = View.GONE
}

/**
 * Null-tolerant counterpart of gone. It only sets visibility and does not change parent views.
 */
internal fun View?.visible() {
    this?.visibility = View.VISIBLE
}
