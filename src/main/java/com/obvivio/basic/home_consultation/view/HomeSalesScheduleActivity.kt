/*
 * Collects a phone number, an optional address and expectation, and a time slot, then books a new
 * home consultation or reschedules an existing one. Arguments set the consultation type and
 * reschedule mode; in reschedule mode the existing booking comes from the view model and the slot
 * picker opens at once. The picked slot returns through onActivityResult and is kept across
 * recreation in the saved state bundle. The book button runs validateForm, which also stores the
 * phone number in the profile, then asks the view model to book or reschedule. A booking published
 * by the view model opens the success screen and closes this one.
 */
package com.obvivio.basic.home_consultation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.obvivio.auth.IsdCodePicker
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.PhoneUtils
import com.obvivio.base.utils.BaseUiUtils as ViewBackgroundUtils
import com.obvivio.basic.BaseActivity3
import com.obvivio.basic.R
import com.obvivio.basic.events.ContactDetailsEvent
import com.obvivio.basic.extensions.enableEditing
import app.coach5.gone
import app.extensions.hide
import com.obvivio.path.presentation.isVisible
import app.extensions.show
import com.obvivio.basic.home_consultation.data.model.HomeConsultationBookingRequest as BookingRequest
import com.obvivio.basic.home_consultation.data.model.HomeConsultationBooking
import com.obvivio.basic.home_consultation.data.model.SlotTime
import com.obvivio.basic.home_consultation.view.viewModel.HomeConsultationViewModel
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.services.ProfileFetchJobIntentService
import com.obvivio.basic.services.jobservices.ProfileSaveJobIntentService
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils

/**
 * Serves as the click listener for the book button, slot field, country code label and phone edit
 * icon, and receives ISD codes chosen in the spinner.
 */
class HomeSalesScheduleActivity : BaseActivity3(), View.OnClickListener, IsdCodePicker.Listener {

    /**
     * Each starter sets only one extra. startWithBookType leaves is_reschedule absent, so it reads
     * as false. startForReschedule leaves book_type absent, so it reads as 1 until onCreate
     * replaces it with the booking's type.
     */
    companion object Launcher {

        fun startWithBookType(context: Context, bookType: Int?) {
            val intent = Intent(context, HomeSalesScheduleActivity::class.java)
            intent.putExtra("book_type", bookType)
            context.startActivity(intent)
        }

        fun startForReschedule(context: Context, isReschedule: Boolean) {
            val intent = Intent(context, HomeSalesScheduleActivity::class.java)
            intent.putExtra("is_reschedule", isReschedule)
            context.startActivity(intent)
        }
    }

    /**
     * When true, the screen edits the view model's selected booking instead of creating one, and
     * the address, expectation and phone edit icon are locked.
     */
    private var isReschedule: Boolean = false

    // 1: online consultation, 2: in-person consultation
    private var bookType: Int = 1

    /**
     * Set by the slot picker's result and restored from saved state; validateForm refuses to
     * submit while it is null.
     */
    private var selectedSlot: BookingSlot? = null
    /**
     * Written only by validateAndSavePhone after the number passes validation, so validateForm
     * must run before it is read into a booking request.
     */
    private var normalizedPhone: String = ""
    /**
     * Filled only in reschedule mode; its id and stored address and expectation feed the locked
     * fields and the reschedule call.
     */
    private var booking: HomeConsultationBooking? = null

    private lateinit var viewModel: HomeConsultationViewModel
    private lateinit var isdCodePickerHelper: IsdCodePicker

    override fun getLayoutResId(): Int = R.layout.activity_form_home_consultation

    /**
     * The chosen code becomes the text of tv_country_code, which validateAndSavePhone later reads
     * and puts in front of the typed number.
     */
    override fun onIsdCodeSelected(selectedISDCode: String) {
        findViewById<TextView>(R.id.tv_country_code).text = selectedISDCode
    }

    /**
     * A missing book_type becomes 1, online. The reschedule flag is read through DeepLinkUtils
     * with a default of false.
     */
    override fun readArguments(arguments: Bundle) {
        bookType = arguments.getInt("book_type", 1)
        isReschedule = DeepLinkUtils.getBooleanFromDeepLink(
            arguments,
            "is_reschedule",
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val spinnerCountryCode = findViewById<Spinner>(R.id.spn_country_code)
        // The picker must exist before setupViews, because updatePhoneSection calls
        // preselectCountryCode, which selects a country on it.
        isdCodePickerHelper = IsdCodePicker(spinnerCountryCode, this)

        viewModel = ViewModelProvider(this).get(HomeConsultationViewModel::class.java)
        // Observers are attached before any book or reschedule call, so no result from the view
        // model is missed.
        observeViewModel()

        // Restores a slot picked before recreation; anything that is not a BookingSlot becomes
        // null.
        selectedSlot = savedInstanceState?.getParcelable<Parcelable>("selected_slot") as? BookingSlot

        if (isReschedule) {
            booking = viewModel.getSelectedBooking()

            // With no booking to reschedule, the screen shows a message and closes, and returns
            // before setupViews touches views that need the booking.
            if (booking == null) {
                ToastUtils.showMessage(getString(R.string.no_calls_booked_yet))
                finish()
                return
            }

            // Any booking type other than 2 is treated as online (1).
            bookType = if (booking!!.type == 2) {
                2
            } else {
                1
            }

            // 1846: request code for the slot picker
            if (savedInstanceState == null) {
                // Runs only on a fresh start, so a rotation does not open the slot picker a second
                // time.
                HomeSalesBookingActivity.launchForResult(this, 1846)
            }
        }

        setupViews()
        trackContactDetailsScreen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The safe cast stores null if the slot cannot be stored as a Parcelable, and the slot is
        // then lost on recreation.
        outState.putParcelable("selected_slot", selectedSlot as? Parcelable)
    }

    /**
     * Runs only when the profile has no valid phone number. The index picked in country_names for
     * India is the default, or 0 if India is not listed. If the upper-cased locale country appears
     * in country_codes, that index wins. An unlisted locale falls back to the India index.
     */
    private fun preselectCountryCode() {
        if (!getProfile().isValidPhoneNumberSet()) {
            val context = getRootView().context

            val countries = context.resources.getStringArray(R.array.country_names)
            val codes = context.resources.getStringArray(R.array.country_codes)

            val defaultCountryIndex = countries.indexOf("India").let { if (it < 0) 0 else it }

            var selectedCountry = defaultCountryIndex

            val locale = java.util.Locale.getDefault()
            val countryCode = locale?.country?.uppercase()
            if (countryCode.isNullOrEmpty().not()) {
                // An unknown locale country code falls back to the India default.
                selectedCountry = codes.indexOf(countryCode).let { if (it < 0) defaultCountryIndex else it }
            }

            isdCodePickerHelper.setSelectedCountry(selectedCountry)
        }
    }

    /**
     * Works out the number from one of three sources, checks it, and on success writes it to the
     * profile and starts a background save or fetch. It returns false with no side effects if the
     * check fails. The region stays IN unless the country code label is visible.
     */
    private fun validateAndSavePhone(): Boolean {
        var shouldValidate = false
        var regionCode = "IN"
        val isPhoneSet = findViewById<LinearLayout>(R.id.ll_phone_no).isVisible()
        val isCountryCodeSelected: Boolean

        val countryCodeTextView = findViewById<TextView>(R.id.tv_country_code)
        isCountryCodeSelected = countryCodeTextView.visibility == View.VISIBLE
        val isdCode = countryCodeTextView.text.toString()

        // A visible but empty code fails early. validateForm then shows a second message about the
        // phone number as well.
        if (isCountryCodeSelected && ObvivioUtils.isEmpty(isdCode)) {
            ToastUtils.showMessage(getString(R.string.enter_country_code))
            return false
        }

        val oldPhone = getProfile().getPhoneNumber().orEmpty()

        val phoneNo = when {
            // Code path: the code text and the field text are joined, for example +44 and 12-34
            // become +441234 after the dash is removed below. The region comes from the ISD code,
            // and a profile save is always queued.
            isCountryCodeSelected -> {
                shouldValidate = true
                regionCode = isdCodePickerHelper.getCountryIsoCode(isdCode)
                val phone = findViewById<EditText>(R.id.et_phone_no)
                "$isdCode${phone.text}"
            }
            // Input visible but code hidden: a save is queued only if the typed text differs from
            // the stored number; otherwise a profile fetch runs.
            isPhoneSet -> {
                val phone = findViewById<EditText>(R.id.et_phone_no)
                shouldValidate = oldPhone != phone.text.toString()

                phone.text.toString()
            }
            else -> oldPhone
        }

        // Dashes are removed first, then normalizeNumber keeps only dialable characters before the
        // region-aware check.
        val normalizedPhone = PhoneNumberUtils.normalizeNumber(phoneNo.replace("-", ""))
        if (PhoneUtils.isValidPhoneNumber(normalizedPhone, regionCode)) {
            ViewBackgroundUtils.hideKeyboard(this)

            if (!ObvivioUtils.isEmpty(isdCode)) {
                getProfile().setIsdCode(isdCode).commit()
            }

            // A blank result never overwrites the stored number, although a blank number would
            // usually fail the check above first.
            if (normalizedPhone.isNotBlank()) {
                getProfile().setPhoneNumber(normalizedPhone).commit()
            }

            this.normalizedPhone = normalizedPhone
            // A changed number is pushed to the server, and an unchanged one refreshes the profile
            // instead.
            if (shouldValidate) {
                ProfileSaveJobIntentService.enqueue(this)
            } else {
                ProfileFetchJobIntentService.enqueueProfileFetch(this, false, true)
            }

            return true
        }
        return false
    }

    private fun observeViewModel() {
        // A non-null booking means success; reschedules also send their confirmation event. A null
        // value counts as a failure.
        viewModel.bookingLiveData.observe(this, Observer { booking ->
            if (booking != null) {
                if (isReschedule) {
                    AnalyticsUtils.sendEventWithExtra(
                            "home_sales_booking_tab",
                            "reschedule_request",
                            "confirmation"
                    )
                }
                showBookingSuccess(booking)
            } else {
                ObvivioUtils.showErrorToast()
            }
        })

        viewModel.getLoadingState().observe(this, Observer { loadingState ->
            if (loadingState?.code == 1206) {
                if (loadingState.isLoading) {
                    showProgressDialog("", getString(R.string.booking_slot), false)
                } else {
                    dismissProgressDialog()
                }
            }
        })

        viewModel.getErrorEvent().observe(this, Observer { event ->
            if (event != null && event.code == 1206) {
                ObvivioUtils.showErrorToast()
            }
        })
    }

    /**
     * Checks run in order: the phone number, which also saves it; the address, only for in-person
     * bookings; then a picked slot. The first failure shows its message and stops.
     */
    private fun validateForm(): Boolean {
        if (!validateAndSavePhone()) {
            ToastUtils.showMessage(getString(R.string.enter_valid_phone_number))

            // Opens the editor without refilling the stored number, so the user can type it again.
            togglePhoneEditor(false)
            ViewBackgroundUtils.showKeyboard(findViewById(R.id.et_phone_no), this)
            return false
        }

        if (bookType == 2) {
            if (findViewById<TextInputEditText>(R.id.et_address).text.isNullOrBlank()) {
                ToastUtils.showMessage(getString(R.string.address_error))
                return false
            }
        }

        if (selectedSlot == null) {
            ToastUtils.showMessage(getString(R.string.choose_preferred_time_slot))
            return false
        }

        return true
    }

    private fun trackContactDetailsScreen() {
        AnalyticsUtils.sendEventWithExtra(
            "home_sales",
            "booking_screen",
            "contact_details_screen"
        )
    }

    /**
     * Shows the editable input when no number is stored or the input is already open. Otherwise it
     * shows the stored number read-only, with the edit icon hidden during a reschedule.
     */
    private fun updatePhoneSection() {
        val phone = getProfile().getPhoneNumber()
        preselectCountryCode()

        if (phone.isNullOrBlank() || findViewById<LinearLayout>(R.id.ll_phone_no).isVisible()) {
            findViewById<TextView>(R.id.tv_phone_value).hide()
            findViewById<ImageView>(R.id.iv_phone_edit).hide()
            findViewById<TextView>(R.id.tv_country_code).show()
            findViewById<LinearLayout>(R.id.ll_phone_no).show()
        } else {
            findViewById<TextView>(R.id.tv_phone_value).show()

            if (!isReschedule) {
                findViewById<ImageView>(R.id.iv_phone_edit).show()
            } else {
                findViewById<ImageView>(R.id.iv_phone_edit).hide()
            }

            findViewById<TextView>(R.id.tv_country_code).hide()
            findViewById<LinearLayout>(R.id.ll_phone_no).hide()
            findViewById<TextView>(R.id.tv_phone_value).text = phone
        }
    }

    private fun setupViews() {
        supportActionBar?.title = getString(R.string.book_consultation)

        // A reschedule changes only the slot, so the address and expectation show the booking's
        // values and cannot be edited.
        if (isReschedule) {
            findViewById<TextInputEditText>(R.id.et_address).apply {
                isEnabled = false
                setText(booking?.address)
            }

            findViewById<EditText>(R.id.et_expectation).apply {
                isEnabled = false
                setText(booking?.expectation)
            }
        }

        // A type other than 1 or 2 matches neither branch and leaves the layout's defaults in
        // place.
        when (bookType) {
            1 -> {
                findViewById<AppCompatButton>(R.id.btn_book_appointment).apply {
                    if (isReschedule) {
                        text = getString(R.string.reschedule)
                    } else {
                        text = getString(R.string.book_online_consultation)
                    }
                }

                findViewById<TextInputEditText>(R.id.et_address).gone()
                findViewById<TextView>(R.id.tv_address_title).gone()
                findViewById<AppCompatTextView>(R.id.tv_notes).show()
                findViewById<EditText>(R.id.et_expectation).gone()
                findViewById<TextView>(R.id.tv_expectation_title).gone()
            }
            2 -> {
                findViewById<AppCompatButton>(R.id.btn_book_appointment).apply {
                    if (isReschedule) {
                        text = getString(R.string.reschedule)
                    } else {
                        text = getString(R.string.book_person_consultation)
                    }
                }

                findViewById<AppCompatTextView>(R.id.tv_notes).gone()

                // Expectation fields appear for in-person bookings only when the view model
                // enables them. The address field is not shown here, so it keeps its layout
                // visibility.
                if (viewModel.isExpectationEnabled) {
                    findViewById<EditText>(R.id.et_expectation).show()
                    findViewById<TextView>(R.id.tv_expectation_title).show()
                }
            }
        }

        findViewById<AppCompatButton>(R.id.btn_book_appointment).setOnClickListener(this)
        findViewById<AppCompatEditText>(R.id.et_slot).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_country_code).setOnClickListener(this)
        // Removing the key listener keeps the slot field from taking typed input, so the only way
        // to fill it is the picker opened by a click.
        findViewById<AppCompatEditText>(R.id.et_slot).keyListener = null
        findViewById<ImageView>(R.id.iv_phone_edit).setOnClickListener(this)

        updatePhoneSection()
    }

    /**
     * With a valid stored number, only the number input is shown, filled with that number when
     * showExistingPhone is true. Without one, the country code label and spinner are shown so a
     * code can be chosen.
     */
    private fun togglePhoneEditor(showExistingPhone: Boolean) {
        if (getProfile().isValidPhoneNumberSet()) {
            findViewById<TextView>(R.id.tv_country_code).gone()

            if (showExistingPhone) {
                findViewById<EditText>(R.id.et_phone_no).setText(getProfile().getPhoneNumber())
            }

            findViewById<EditText>(R.id.et_phone_no).enableEditing()

            findViewById<Spinner>(R.id.spn_country_code).gone()
        } else {
            findViewById<TextView>(R.id.tv_country_code).show()
            findViewById<Spinner>(R.id.spn_country_code).show()
        }

        ViewBackgroundUtils.showKeyboard(findViewById(R.id.et_phone_no))
        findViewById<LinearLayout>(R.id.ll_phone_no).show()
        findViewById<TextView>(R.id.tv_phone_title).hide()
        findViewById<TextView>(R.id.tv_phone_value).hide()
        findViewById<ImageView>(R.id.iv_phone_edit).hide()
    }

    /**
     * Formats the slot the same way as showSelectedSlot and passes the text to the success screen.
     * finish removes this form from the back stack.
     */
    private fun showBookingSuccess(booking: HomeConsultationBooking) {
        val slot = booking.slot
        val bookingSlot = getString(
            R.string.booking_slot_display,
            slot.displayTimeRange,
            slot.getDisplayDate()
        )
        ContactDetailsEvent().track()
        HomeConsultationSuccessActivity.start(this, bookingSlot)
        finish()
    }

    private fun showSelectedSlot(slot: BookingSlot) {
        findViewById<AppCompatEditText>(R.id.et_slot).setText(
            getString(
                R.string.booking_slot_display,
                slot.displayTimeRange,
                slot.getDisplayDate()
            )
        )
    }

    /**
     * The request code is not checked, so any successful result with data is treated as a slot
     * pick. A result without a BookingSlot sets selectedSlot to null while the field keeps its old
     * text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && data != null) {
            val slot = data.getParcelableExtra<Parcelable>("selected_slot") as? BookingSlot
            selectedSlot = slot
            if (slot != null) {
                showSelectedSlot(slot)
            }
        }
    }

    override fun onClick(v: View) {
        when {
            // Views are matched by identity with findViewById because one listener serves all four
            // clickable views.
            v == findViewById<AppCompatButton>(R.id.btn_book_appointment) -> {
                if (!validateForm()) {
                    return
                }

                val slot = selectedSlot

                if (isReschedule) {
                    val booking = booking
                    if (booking != null && slot != null) {
                        // The end time is passed before the start time, the same positional order
                        // used in the booking request below.
                        viewModel.reschedule(booking.id, SlotTime(slot.getEndTime(), slot.getStartTime()))
                    } else {
                        ObvivioUtils.showErrorToast()
                    }
                } else {
                    // validateForm already requires a slot, so this check only narrows the type.
                    // The address is sent even for online bookings, where its field is hidden and
                    // may be empty.
                    if (slot != null) {
                        val address = findViewById<TextInputEditText>(R.id.et_address).text.toString()
                        val expectation = findViewById<EditText>(R.id.et_expectation).text.toString()

                        viewModel.book(
                            BookingRequest(
                                address,
                                bookType,
                                slot.getEndTime(),
                                normalizedPhone,
                                slot.getStartTime(),
                                expectation
                            )
                        )
                    }
                }
            }
            v == findViewById<AppCompatEditText>(R.id.et_slot) -> HomeSalesBookingActivity.launchForResult(this, 1846)
            v == findViewById<ImageView>(R.id.iv_phone_edit) -> togglePhoneEditor(true)
            // Clicking the code label opens the spinner's dropdown, and the choice comes back
            // through onIsdCodeSelected.
            v == findViewById<TextView>(R.id.tv_country_code) ->
                findViewById<Spinner>(R.id.spn_country_code).performClick()
        }
    }
}
