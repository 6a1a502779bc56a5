/*
 * Screen that loads time-of-day preferences from the backend, lets the user pick one and give a
 * phone number, then posts the choice back. On creation it fetches the list. Success swaps the
 * error panel for the list and appends a local "never" entry; failure shows the error panel, whose
 * retry button runs the fetch again. The action button uses the adapter's selected position as an
 * index into preferences, so the adapter must be built from that same list. Picking "never" skips
 * the network and closes; any other pick validates and saves the phone number, then posts through
 * PostPreferenceObserver, which closes the screen on success.
 */
package com.obvivio.basic.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import app.adapters.BookingPreferenceAdapter
import app.schedulers.android.MainScheduler
import app.ui.binding5.ListScreenBinding
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.rx.DefaultApiObserver
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.freetrial.FtActivationSuccessActivity
import com.obvivio.basic.models.BookingUserPreference
import com.obvivio.basic.rest.BookingAPI
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import io.reactivex.disposables.Disposable
import schedulers.IoScheduler

/**
 * Full screen activity. Fetches time preferences from BE.
 * Sends user selected preferred time to BE else shows toast.
 */
class SendPreferredTimeActivity : ViewBindingFragment<ListScreenBinding>(), View.OnClickListener {

    /**
     * Read from the launch extras. While true, Back is ignored, and both completion paths ("never"
     * and a successful post) open the success screen before finishing.
     */
    private var shouldShowFtSuccess = false
    /**
     * Replaced wholesale by each fetched list. onClick indexes it with the adapter's selected
     * position, so it must stay the list the adapter was built from.
     */
    private var preferences: List<BookingUserPreference> = ArrayList(5)
    /**
     * Resolved from the app instance on first use in onClick, then reused both to read the stored
     * phone number and to save the new one.
     */
    private val profile by lazy { loadProfile() }
    /**
     * Stays null until a non-empty list arrives; onClick treats a null adapter as no selection
     * (-1).
     */
    private var adapter: BookingPreferenceAdapter? = null

    override fun inflateBinding(): ListScreenBinding {
        return ListScreenBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Uses the same key that start puts into the intent; defaults to false when the key is
        // absent.
        shouldShowFtSuccess = DeepLinkUtils.getBooleanFromDeepLink(arguments, "arg_should_show_ft_success", false)
    }

    override fun onBackPressed() {
        // Back does nothing while the success flow is pending, so the user can leave only by
        // making a choice. The toolbar Up button also routes here.
        if (shouldShowFtSuccess) {
            return
        }
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        view ?: return
        val id = view.id
        if (id == binding.actionButton.id) {
            // Save the phone number and send the selected preference to BE.
            val position = adapter?.selectedPosition ?: -1
            // -1 covers two cases: an adapter that was never built because the fetch failed, and
            // no row picked yet.
            if (position == -1) {
                try {
                    Toast.makeText(this, R.string.choose_time, Toast.LENGTH_SHORT).show()
                    // This check only logs an off-main-thread call; it does not change whether the
                    // toast is shown.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            } else if (!preferences.isEmpty() && position < preferences.size) {
                // The bounds check above sends a stale position to the generic error. For example,
                // position 3 with only 3 entries falls through to that branch.
                val timeOfDay = preferences[position].timeOfDay
                // Matches the timeOfDay of the local entry appended after fetching. This choice is
                // only tracked in analytics; it is never posted and needs no phone number.
                if (timeOfDay == "never") {
                    CleverTapUtils.sendEventWithExtra(
                        "book_coach_consultation",
                        "preferred_slot",
                        "never"
                    )
                    showFtSuccessIfNeeded()
                    finish()
                    return
                }

                // Typed input wins, and the profile's stored number is the fallback. For example,
                // empty input with a saved number reuses the saved one.
                var number = adapter?.inputText ?: ""
                if (ObvivioUtils.isEmpty(number)) {
                    number = profile.phoneNumber ?: ""
                }
                if (ObvivioUtils.isEmpty(number)) {
                    try {
                        Toast.makeText(this, R.string.enter_phone_number, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                    return
                }

                // For example, "98-765-43210" becomes "9876543210". normalizeNumber then keeps
                // only digits and a leading plus, converting keypad letters to digits.
                number = number.replace("-", "")
                number = PhoneNumberUtils.normalizeNumber(number)
                // The number is validated only as a number for region "IN"; any other number gets
                // the invalid-number toast and nothing is saved.
                if (PhoneNumberHelper.isValidPhoneNumberForRegion(
                        number,
                        "IN"
                    )
                ) {
                    // The number is committed locally and the profile save is started before the
                    // preference post, so the number is kept even if the post later fails.
                    profile
                        .setPhoneNumber(number)
                        .commit()

                    ProfileSaveService.startProfileSave(view.context)

                    val params = HashMap<String, String>(1)
                    // The request body carries at most this one key; a null timeOfDay sends an
                    // empty map.
                    timeOfDay?.let { params[getString(R.string.key_time_of_day)] = timeOfDay }
                    // PostPreferenceObserver dismisses this dialog on both success and error,
                    // provided the screen has not finished.
                    startProgressDialog("", getString(R.string.saving_preference), false)
                    val api = BookingAPI.postPreferenceForAllExperts(params)
                    // The request runs on the IO scheduler, and results come back on the main
                    // thread because the observer touches views and dialogs.
                    api.subscribeOn(IoScheduler.io())
                        .observeOn(MainScheduler.mainThread())
                        .subscribe(PostPreferenceObserver(timeOfDay, this@SendPreferredTimeActivity))
                } else {
                    try {
                        Toast.makeText(this, R.string.invalid_mobile_number, Toast.LENGTH_SHORT).show()
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                        }
                    } catch (e: Exception) {
                        CrashReporter.logException(e, true)
                    }
                }
            } else {
                try {
                    Toast.makeText(this, R.string.error_generic, Toast.LENGTH_SHORT).show()
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    CrashReporter.logException(e, true)
                }
            }
        } else if (id == binding.includedBinding.buttonRetry.id) {
            // The retry button sits on the error panel that showError reveals.
            fetchPreferences()
        }
    }

    private fun loadProfile(): Profile {
        return ObvivioApp.getInstance().profile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(R.string.send_timing_to_coach)
            setDisplayHomeAsUpEnabled(true)
        }
        // Listeners are attached before the fetch because an offline start shows the error panel,
        // and its retry button, synchronously.
        binding.actionButton.setOnClickListener(this)
        binding.includedBinding.buttonRetry.setOnClickListener(this)
        fetchPreferences()
        CleverTapUtils.sendEventWithExtra(
            "book_coach_consultation",
            "screen_name",
            "call_preference_time_full_screen"
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fetch time of day preferences and show relevant errors.
     */
    private fun fetchPreferences() {
        // No request is made when offline; the error panel with its retry button is shown instead.
        if (!BaseUtils.isNetworkAvailable()) {
            showError(getString(R.string.error_no_internet))
            return
        }

        startProgressDialog("", getString(R.string.fetching_preference), false)
        BookingAPI.fetchPreferenceForAllExperts()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : DefaultApiObserver<List<BookingUserPreference>>() {
                override fun onNext(bookingUserPreferences: List<BookingUserPreference>) {
                    // Results arriving after the screen has finished are dropped, so no view or
                    // dialog is touched.
                    if (ObvivioUtils.isFinished(this@SendPreferredTimeActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    // An empty response counts as a failure rather than a list holding only the
                    // "never" choice.
                    if (bookingUserPreferences.isEmpty()) {
                        showError(getString(R.string.error_generic))
                    } else {
                        preferences = bookingUserPreferences
                        // The local "never" row goes last, at index preferences.size - 1. For
                        // example, 3 fetched slots put it at index 3.
                        val neverPreference = BookingUserPreference(
                            getString(R.string.never),
                            "", "",
                            false,
                            "never"
                        )
                        (preferences as MutableList<BookingUserPreference>).add(neverPreference)

                        showPreferenceList()
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (ObvivioUtils.isFinished(this@SendPreferredTimeActivity)) {
                        return
                    }
                    dismissProgressDialog()
                    showError(getString(R.string.error_generic))
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // The subscription is handed to addToDisposer alongside the screen's other
                    // subscriptions.
                    addToDisposer(d)
                }
            })
    }

    /**
     * Hides the list content and shows the included error panel with the given text, falling back
     * to the generic error for null or empty text. Any exception while touching views is
     * swallowed.
     */
    private fun showError(message: String?) {
        try {
            val profileBinding = binding
            profileBinding.contentLayout?.visibility = View.GONE
            profileBinding.includedBinding.root?.visibility = View.VISIBLE
            profileBinding.includedBinding.textNoInternet.text =
                if (TextUtils.isEmpty(message))
                    getString(R.string.error_generic)
                else
                    message
        } catch (t: Throwable) {
        }
    }

    /**
     * The inverse of showError: it shows the content, hides the error panel, and builds a new
     * adapter over preferences, replacing any earlier one.
     */
    private fun showPreferenceList() {
        try {
            val profileBinding = binding
            profileBinding.contentLayout?.visibility = View.VISIBLE
            profileBinding.includedBinding.root?.visibility = View.GONE
            adapter = BookingPreferenceAdapter(this, preferences)
            profileBinding.itemsList.adapter = adapter
        } catch (t: Throwable) {
        }
    }

    /**
     * Called just before finish on both completion paths, so the success screen starts as this one
     * closes.
     */
    private fun showFtSuccessIfNeeded() {
        if (!shouldShowFtSuccess) {
            return
        }

        FtActivationSuccessActivity.start(this)
    }

    /**
     * Nested observer for the preference post. It holds the screen explicitly and checks
     * isFinished before touching it. The response list itself is never read.
     */
    class PostPreferenceObserver(private val timeOfDay: String?, private val activity: SendPreferredTimeActivity) : DefaultApiObserver<List<BookingUserPreference>>() {
        override fun onNext(bookingUserPreferences: List<BookingUserPreference>) {
            // The analytics event is sent before the isFinished check, so it is recorded even if
            // the screen has already closed.
            val props = HashMap<String, Any>(2)
            props.put("user_actions", "send_timing_to_coach")
            timeOfDay?.let { props.put("preferred_slot", timeOfDay)}

            CleverTapUtils.sendEventWithMap("book_coach_consultation",
                props)

            if (ObvivioUtils.isFinished(activity)) {
                return
            }
            activity.dismissProgressDialog()
            try {
                Toast.makeText(activity, R.string.h_updated, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
            activity.showFtSuccessIfNeeded()
            activity.finish()
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (ObvivioUtils.isFinished(activity)) {
                return
            }
            // On error the screen stays open with the selection intact, so the user can submit
            // again.
            activity.dismissProgressDialog()
            try {
                Toast.makeText(activity, R.string.error_generic, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    IxtevoLogger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e1: Exception) {
                CrashReporter.logException(e1, true)
            }
        }

        override fun onSubscribe(d: Disposable) {
            super.onSubscribe(d)
            activity.addToDisposer(d)
        }
    }

    companion object {
        /**
         * The extra key matches the one read in extractArguments.
         */
        fun start(context: Context, shouldShowFtActivationSuccess: Boolean) {
            val intent = Intent(context, SendPreferredTimeActivity::class.java)
            intent.putExtra("arg_should_show_ft_success", shouldShowFtActivationSuccess)
            context.startActivity(intent)
        }
    }
}
