/*
 * Drives an overlay in which the user picks a preferred time slot with an expert and books it.
 * `inflate` must run first: it keeps the activity, listener and inflated root view that every
 * later call rebinds from. `showSlotsView` then reveals the slot section, stores the expert on the
 * proceed button and fetches that expert's slots into a fresh adapter. Proceed passes the
 * adapter's selected slot to `bookPreferredSlot`, which runs assignment and posting off the main
 * thread and then swaps to the result section. Every Rx subscription is collected in one
 * `CompositeDisposable`.
 */
package com.obvivio.basic.expert_selection.paid_user.views.helper

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvivio.base.AppLogger
import com.obvivio.basic.R
import com.obvivio.base.BaseActivity
import com.obvivio.base.ImageDefaults
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.BaseImageLoader
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.basic.adapters.SlotListAdapter
import com.obvivio.basic.databinding.PreferredBookingLayoutBinding
import com.obvivio.basic.expert_selection.paid_user.domain.RalreRiaAnalyticsHelper
import com.obvivio.basic.helpers.ExpertConnectHelper
import com.obvivio.basic.helpers.ProfileFetchHelper
import com.obvivio.basic.models.BookingCustomSlot
import com.obvivio.basic.models.Expert
import com.obvivio.basic.rest.BookingAPI
import com.obvivio.basic.rest.User
import com.obvivio.basic.rx.RxSchedulers
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.basic.utils.ExpertConnectUtils
import com.obvivio.basic.utils.HMeStringUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RalreRiaPreferredBookingUIHelper {

    /**
     * Called when the user leaves the result section, through its button or through back press.
     */
    interface Listener {
        fun onGotIt()
    }

    /**
     * Stays null until `inflate`; while null, `showSlotsView` shows a generic error instead of
     * fetching, and `proceedBooking` returns silently.
     */
    private var activity: BaseActivity? = null
    private var activityView: View? = null
    /**
     * Null until the first non-empty slot fetch, so proceeding before that gives a generic error
     * toast.
     */
    private var slotAdapter: SlotListAdapter? = null
    private var listener: Listener? = null
    private val disposables = CompositeDisposable()
    /**
     * Captures the layout's own result texts the first time the result section is shown, before a
     * failure can overwrite them, so a later success can put them back.
     */
    private var defaultResultTexts: Pair<CharSequence, CharSequence>? = null

    fun inflate(activity: BaseActivity, viewStub: ViewStub, listener: Listener) {
        this.activity = activity
        this.listener = listener
        // A `ViewStub` replaces itself when inflated, so calling this twice with the same stub
        // fails.
        with(viewStub.inflate()) {
            activityView = this
            with(PreferredBookingLayoutBinding.bind(this)) {
                slotsSection.slotsContent.slotList.layoutManager = LinearLayoutManager(activity)
                // The tag is set by `showSlotsView`; if it is missing or not an `Expert`, the
                // click only shows a generic error.
                slotsSection.proceedButton.setOnClickListener {
                    val expert =
                        it.tag as? Expert ?: return@setOnClickListener it.context.showToast(
                            R.string.GENERIC_ERROR
                        )

                    proceedBooking(expert)
                    RalreRiaAnalyticsHelper.trackClick("click_preferred_time_proceed")
                }

                // Closes the overlay without notifying the listener, unlike back press from the
                // result section.
                toolbar.setNavigationOnClickListener {
                    slotsSection.root.gone()
                    root.gone()
                }
            }
        }
    }

    /**
     * Returns true only when it hid something. Leaving the result section also calls `onGotIt`;
     * leaving the slot section does not. It returns false before `inflate` or when both sections
     * are hidden.
     */
    fun handleBackPress(): Boolean {
        activityView?.let {
            with(PreferredBookingLayoutBinding.bind(it)) {
                if (bookingResult.root.visibility == View.VISIBLE) {
                    root.gone()
                    bookingResult.root.gone()
                    listener?.onGotIt()
                    return true
                } else if (slotsSection.root.visibility == View.VISIBLE) {
                    root.gone()
                    slotsSection.root.gone()
                    return true
                }
            }
        }

        return false
    }

    private fun fetchPreferredSlots(activity: BaseActivity, expert: Expert) {
        // The progress dialog is not cancelable, so each branch below must dismiss it.
        activity.showProgressDialog(
            null,
            activity.getString(R.string.FETCH_SLOTS_PROGRESS), false
        )
        BookingAPI.fetchPreferenceForExpert(expert.expertId).compose(RxSchedulers.io())
            .subscribe(object : SingleObserverAdapter<List<BookingCustomSlot>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // A failed fetch toasts the error and hides the whole overlay rather than
                    // leaving an empty picker.
                    activity.showMessageAndHide(ApiErrorUtils.getErrorMessage(e))
                    activity.dismissProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(t: List<BookingCustomSlot>) {
                    super.onSuccess(t)
                    activity.dismissProgressDialog()

                    // An empty list is treated like a failure: it shows a message and hides the
                    // overlay. The previous adapter, if any, is left in place.
                    if (t.isEmpty()) {
                        val message = activity.getString(R.string.NO_SLOTS_AVAILABLE)
                        activity.showMessageAndHide(message)
                        return
                    }

                    setSlotList(t)
                }
            })
    }

    private fun proceedBooking(expert: Expert) {
        activity ?: return
        // Checks run in order: missing activity (silent), missing adapter (generic error), then no
        // selected slot (`SELECT_SLOT_ERROR`).
        slotAdapter ?: return activity!!.showToast(R.string.GENERIC_ERROR)

        val selectedSlot =
            slotAdapter!!.selectedSlot() ?: return activity!!.showToast(R.string.SELECT_SLOT_ERROR)
        bookPreferredSlot(activity!!, expert, selectedSlot)
    }

    private fun bookPreferredSlot(
        activity: BaseActivity,
        expert: Expert,
        customTimeSlot: BookingCustomSlot
    ) {
        activity.showProgressDialog(
            "",
            activity.getString(R.string.BOOKING_PROGRESS), false
        )
        // Runs the blocking network calls on the IO scheduler and delivers the pair on the main
        // thread. Exceptions thrown while building the requests, outside `assignAndBookSlot`'s try
        // blocks, reach `onError`.
        Single.fromCallable { assignAndBookSlot(activity, expert, customTimeSlot) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserverAdapter<Pair<Boolean, Boolean>>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    activity.dismissProgressDialog()
                    activity.showToast(ApiErrorUtils.getErrorMessage(e))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    disposables.add(d)
                }

                override fun onSuccess(t: Pair<Boolean, Boolean>) {
                    super.onSuccess(t)
                    activity.dismissProgressDialog()
                    // If `first` is false, the user stays on the slot picker with a toast.
                    // Otherwise `second` chooses the result text; for example, (true, false) shows
                    // the failure message naming the expert type.
                    if (t.first) {
                        showBookingResult(expert, t.second)
                    } else {
                        activity.showToast(R.string.GENERIC_ERROR)
                    }
                }
            })
    }

    // Assigns the expert first; the preferred slot is posted only when the assignment succeeded.
    // Returns (assignment succeeded, slot posted).
    @WorkerThread
    private fun assignAndBookSlot(
        context: Context,
        expert: Expert,
        bookingSlot: BookingCustomSlot
    ): Pair<Boolean, Boolean> {
        // Both requests are built up front; the post request is only awaited when assignment
        // succeeded.
        val assignExpertSingle = User.assignExpert(expert.username.orEmpty())
        val postPrefObservable =
            BookingAPI.postPreferenceForExpert(expert.expertId, bookingSlot)

        var isSuccess = false
        var isPostSuccess = false
        try {
            with(assignExpertSingle.blockingGet()) {
                // The flag is set before the body is processed. If `updateExpertInfo` or
                // `fetchProfile` later throws, the exception is logged but `isSuccess` stays true
                // and the slot is still posted.
                isSuccess = isSuccessful
                val assignResponse = body()
                assignResponse?.info?.let { info ->
                    AppLogger.d("debug-cs", "selectCoachAndBookSlotBlockingGet: Has expert info to update")
                    ExpertConnectHelper.updateExpertInfo(context, info)
                }
            }
            AppLogger.d("debug-cs", "selectCoachAndBookSlotBlockingGet: Fetching Proile")
            // The profile is refetched whenever the assignment call returned without throwing,
            // even if the response was unsuccessful.
            ProfileFetchHelper.fetchProfile(false, true)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            AppLogger.d("debug-cs", "selectCoachAndBookSlotBlockingGet: Error= ${e.message}")
        }

        if (isSuccess) {
            try {
                // Any error from the blocking wait is logged and leaves `isPostSuccess` false.
                with(postPrefObservable.blockingSingle()) {
                    isPostSuccess = isSuccessful
                }
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }

        return Pair(isSuccess, isPostSuccess)
    }

    /**
     * Used by the fetch path to report a dead end and close the overlay in one step.
     */
    private fun Context.showMessageAndHide(message: String) {
        showToast(message)
        activityView?.gone()
    }

    private fun setSlotList(data: List<BookingCustomSlot>) {
        activityView?.let {
            with(PreferredBookingLayoutBinding.bind(it)) {
                with(slotsSection.slotsContent.slotList) {
                    // A new adapter is created for each fetch, so any earlier selection is
                    // discarded.
                    slotAdapter = SlotListAdapter(it.context, data)
                    adapter = slotAdapter
                }
            }
        }
    }

    // Shows the slot picker for the given expert and loads the preferred slots
    fun showSlotsView(expert: Expert) {
        // Does nothing before `inflate`. The analytics event below is tracked even when the fetch
        // is skipped for lack of an activity.
        activityView?.let {
            with(PreferredBookingLayoutBinding.bind(it)) {
                root.show()
                toolbar.show()
                slotsSection.root.show()
                bookingResult.root.gone()
                with(expert) {
                    // Read back by the proceed click listener set up in `inflate`.
                    slotsSection.proceedButton.tag = this
                    BaseImageLoader.loadImage(
                        it.context,
                        profile_pic,
                        slotsSection.slotsContent.expertImage,
                        ImageDefaults.PROFILE_PLACEHOLDER
                    )
                    slotsSection.slotsContent.expertName.text =
                        HMeStringUtils.stringCapitalize(name?.trim().orEmpty())
                    slotsSection.slotsContent.expertDesignation.text =
                        HMeStringUtils.stringCapitalize(designation?.trim().orEmpty())
                }

                slotsSection.slotsContent.apply {
                    titleText.setText(R.string.SLOTS_TITLE)
                    subtitleText.setText(R.string.SLOTS_SUBTITLE)
                }
                // Fetches only when `inflate` stored an activity; otherwise it toasts a generic
                // error with the picker still shown.
                activity?.let { currentActivity -> fetchPreferredSlots(currentActivity, expert) }
                    ?: it.context.showToast(R.string.GENERIC_ERROR)
            }

            RalreRiaAnalyticsHelper.trackEvent("no_slot_preferred_time")
        }
    }

    /**
     * Leaves `slotsSection` as `showBookingResult` set it (gone), so the next `showSlotsView` must
     * show it again.
     */
    private fun hideSlotsView() {
        activityView?.let {
            with(PreferredBookingLayoutBinding.bind(it)) {
                bookingResult.root.gone()
                root.gone()
            }
        }
    }

    private fun showBookingResult(expert: Expert, isBookingSuccess: Boolean) {
        activityView?.let {
            with(PreferredBookingLayoutBinding.bind(it)) {
                // Base Views
                slotsSection.root.gone()
                // The toolbar is hidden, so the result section can only be left through its button
                // or back press.
                toolbar.gone()
                bookingResult.run {
                    subtitleView.gone()
                    root.show()
                }

                // On the first call, the layout texts are read before any branch below writes to
                // them. A failure then overwrites them, and a later success restores the cached
                // pair.
                val defaults = defaultResultTexts ?: Pair(
                    bookingResult.messageText.text,
                    bookingResult.gotItText.text
                ).also { texts -> defaultResultTexts = texts }

                // On success the layout's default result text is restored; only the failure case
                // rewrites the message with the expert type name.
                if (isBookingSuccess) {
                    bookingResult.messageText.text = defaults.first
                    bookingResult.gotItText.text = defaults.second
                } else {
                    with(bookingResult) {
                        with(root.context) {
                            val expertType = ExpertConnectUtils.getExpertTypeNameForKey(
                                this,
                                expert.expertType.orEmpty()
                            )
                            messageText.text = getString(R.string.BOOKING_FAILED_MESSAGE, expertType)
                            gotItText.text = getString(R.string.BOOKING_FAILED_DETAIL)
                        }
                    }
                }

                // Reassigned on every result, so only the latest expert's handler is attached.
                bookingResult.gotItButton.setOnClickListener { v ->
                    hideSlotsView()
                    listener?.onGotIt()
                    RalreRiaAnalyticsHelper.trackClick("click_got_it_no_slot")
                }
            }

            RalreRiaAnalyticsHelper.trackEvent("no_slot_preferred_time_success")
        }
    }

}

/**
 * Null-safe: on a null view this does nothing.
 */
private fun View?.show() {
    this?.visibility = View.VISIBLE
}

/**
 * Null-safe like `show`; hides the view without keeping its space.
 */
private fun View?.gone() {
    this?.visibility = View.GONE
}

/**
 * `Toast` creation can throw on a thread without a looper. That error is logged instead of thrown,
 * and a successful toast from a non-main thread is also logged.
 */
private fun Context.showToast(resId: Int) {
    try {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        ErrorLogger.logException(e, true)
    }
}

/**
 * Same as the resource-id overload, but takes a ready-made message such as an API error text.
 */
private fun Context.showToast(message: String) {
    try {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        if (Looper.myLooper() != Looper.getMainLooper()) {
            AppLogger.d("debug-toast", "Toast on non UI Thread")
        }
    } catch (e: Exception) {
        ErrorLogger.logException(e, true)
    }
}
