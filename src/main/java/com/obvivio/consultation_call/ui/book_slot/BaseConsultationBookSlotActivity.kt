/*
 * Drives a slot-booking screen: onCreate asks the view model to load expert details, then observes
 * four LiveData streams whose emissions bind the expert, slot time and buttons, ask for a phone
 * number, show error dialogs or finish the booking. Subclasses supply the hooks; the base class
 * calls bookSlot just before the view model's own bookSlot, onPhoneNoRequired on each unhandled
 * next-step event, and onBookingSucceeded before opening the success screen. Launch arguments set
 * the source and payment-success mode, which must be in place before the view model is first
 * touched because its factory reads source.
 */
package com.obvivio.consultation_call.ui.book_slot

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.consultation.booking2.ExpertDetailUiModel as BookSlotUiModel
import app.consultation.booking2.BookSlotViewModel
import app.consultation.booking2.BookSlotViewModelFactory
import app.consultation.booking2.PhoneNoUseCase
import com.google.android.material.textview.MaterialTextView
import com.obvivio.base.UiState as BaseResult
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.consultation_call.ExpertType
import com.obvivio.consultation_call.data.model.api_response.BookSlotApiResponse
import com.obvivio.consultation_call.ui.success.ConsultationSuccessActivity
import databinding.ActivityBookSlotBinding
import velrovex.VelroVexRepositoryImpl
import java.util.Calendar
import analytics.ErrorLiveData.ErrorState
import analytics.SingleEvent

/**
 * Base activity for consultation slot booking. Contains all shared booking logic.
 * Subclasses provide booking-specific behaviour via abstract hooks.
 */
abstract class BaseConsultationBookSlotActivity : BindingActivity<ActivityBookSlotBinding>() {

    /**
     * Set only from launch arguments; bindUiModel reads it to choose the continue or book label
     * and whether the payment-success banner shows.
     */
    private var isPaymentSuccessState = false
    /**
     * Readable by subclasses but assigned only in extractArguments; keeps "notification" when no
     * argument replaces it.
     */
    protected var source: String = "notification"
        private set

    /**
     * Created lazily on first access, so the factory captures whatever source holds at that
     * moment; later changes to source do not reach an existing view model.
     */
    private val viewModel: BookSlotViewModel by viewModels { createViewModelFactory() }

    /** Called when phone number is required. */
    protected abstract fun onPhoneNoRequired()

    /** Called when the user confirms booking of the selected slot. */
    protected abstract fun bookSlot(
        sourceId: Int, bio: String?, expertId: Int, expertTypeValue: Int,
        expertName: String?, profilePic: String?, expertUserName: String?, tags: String?
    )

    /** Called after consultation is successfully booked. */
    protected abstract fun onBookingSucceeded()

    private fun getPhoneNo(event: SingleEvent<Unit>) {
        // A null result from getContentIfNotHandled returns early, so the subclass hook runs only
        // for an event that yields content.
        if (event.getContentIfNotHandled() == null) return
        onPhoneNoRequired()
    }

    /**
     * Each state sets all three containers explicitly, so no visibility left over from an earlier
     * state survives; only Success binds data.
     */
    private fun handleBaseResult(result: BaseResult<BookSlotUiModel>) {
        val b = binding
        when (result) {
            is BaseResult.Loading -> {
                b.loadingView?.isVisible = false
                b.contentView?.isVisible = true
                b.errorView?.isVisible = false
            }
            is BaseResult.Success -> {
                b.loadingView?.isVisible = true
                b.contentView?.isVisible = false
                b.errorView?.isVisible = false
                bindUiModel(result.data)
            }
            is BaseResult.Error -> {
                b.loadingView?.isVisible = false
                b.contentView?.isVisible = false
                b.errorView?.isVisible = true
            }
        }
    }

    private fun observeLiveData() {
        // Registered with the activity as lifecycle owner, so callbacks stop when it is destroyed.
        viewModel.expertDetail.observe(this) { result -> handleBaseResult(result) }
        viewModel.nextStepEvent.observe(this) { getPhoneNo(it) }
        viewModel.bookingResult.observe(this) { showSlotBooked(it) }
        viewModel.errors.observe(this) { showErrorDialog(it) }
    }

    private fun init() {
        viewModel.loadExpertDetails()
    }

    /**
     * Runs on every Success emission; the setters below replace any earlier listeners rather than
     * adding more.
     */
    private fun bindUiModel(uiModel: BookSlotUiModel) {
        val b = binding
        if (isPaymentSuccessState) {
            b.primaryButtonText.text = getString(R.string.continue_label)
            b.paymentSuccessBanner?.isVisible = true
        } else {
            b.primaryButtonText.text = getString(R.string.book_label)
            b.paymentSuccessBanner?.isVisible = false
        }
        ImageLoader2.loadImage(this, uiModel.expertProfileImageUrl, b.expertImage, R.drawable.placeholder)
        // Besides formatting the text, this stores the model's default slot id in the view model.
        bindSlotTime(b.tvSlotTime, uiModel.defaultSlotId, uiModel.slotStartTime, uiModel.slotEndTime)
        b.expertNameText.text = getString(R.string.expert_name_label, uiModel.expertName)
        b.bookButton.setOnClickListener { onBookClick(uiModel, it) }
        b.cancelButton.setOnClickListener { onCancelClick(it) }
        b.consentCheckBox.setOnCheckedChangeListener { cb, checked -> onCheckedChanged(cb, checked) }
    }

    /**
     * The subclass hook gets the expert fields first, then the view model performs its own
     * booking; swapping the order would run the hook after the request starts.
     */
    private fun onBookClick(uiModel: BookSlotUiModel, it: View) {
        bookSlot(
            uiModel.sourceId, uiModel.expertBio, uiModel.expertId,
            uiModel.expertType.value, uiModel.expertName,
            uiModel.expertProfileImageUrl, uiModel.expertUserName, uiModel.expertTags
        )
        viewModel.bookSlot()
    }

    private fun onCancelClick(it: View) {
        viewModel.cancelBooking()
    }

    private fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
        viewModel.setWhatsappConsent(checked)
    }

    private fun bindSlotTime(view: MaterialTextView, slotId: Long, start: Calendar, end: Calendar) {
        // The date comes from the start calendar only, so a slot crossing midnight still shows one
        // date with two times.
        val date = DateUtils2.getDateWithDayDisplayFormatter().format(start.time)
        val startTime = DateUtils2.getDateInCallSlotDisplayFormat(start)
        val endTime = DateUtils2.getDateInCallSlotDisplayFormat(end)
        view.text = getString(R.string.slot_time_format, date, startTime, endTime)
        // Storing the slot id here means it is set whenever a Success state is bound.
        viewModel.setSlotId(slotId)
    }

    /**
     * Falls back to the generic message when the error carries none.
     */
    private fun showErrorDialog(error: ErrorState) {
        val alertDialog = AlertDialog.Builder(this)
            .setMessage(error.message ?: getString(R.string.generic_error_message))
            .setPositiveButton(R.string.okButtonText) { dialog: DialogInterface, which: Int -> dismissDialog(dialog, which) }
            .show()
        // Registered with addToDialogDismisser, as is the booking-error dialog below.
        addToDialogDismisser(alertDialog)
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showBookingError() {
        val alertDialog = AlertDialog.Builder(this)
            .setMessage(R.string.generic_error_message)
            .setPositiveButton(R.string.okButtonText) { dialog: DialogInterface, which: Int -> dismissErrorDialog(dialog, which) }
            .show()
        addToDialogDismisser(alertDialog)
    }

    private fun dismissErrorDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showSlotBooked(success: SingleEvent<BaseResult<Pair<BookSlotApiResponse, ExpertType>>>) {
        // Consuming the event means each booking result is acted on once; an already handled event
        // yields null and falls to the empty branch.
        when (val result = success.getContentIfNotHandled()) {
            is BaseResult.Loading -> startProgressDialog("", getString(R.string.loadingText), false)
            is BaseResult.Error -> {
                dismissProgressDialog()
                showBookingError()
            }
            is BaseResult.Success -> {
                dismissProgressDialog()
                onBookingSucceeded()
                // The Pair is split into the API response, forwarded as a Parcelable, and the
                // expert type, of which only its value is passed on.
                val (bookSlotApiResponse, expertType) = result.data
                ConsultationSuccessActivity.start(this, bookSlotApiResponse, expertType.value)
                // Finishing removes the booking screen once the success screen has been started.
                finish()
            }
            null -> {}
        }
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        // Builds a fresh repository and use cases; reads source, so it depends on extractArguments
        // having already run.
        val repository = VelroVexRepositoryImpl()
        val useCase = ExpertDetailUseCase(repository)
        val deviceUtils = PhoneNoUseCase(repository)
        return BookSlotViewModelFactory(source, useCase, deviceUtils)
    }

    override fun inflateBinding() = ActivityBookSlotBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        val sourceArg = arguments.getString(KEY_SOURCE)
        // A missing or empty argument both map to DEFAULT_SOURCE; for example "" becomes
        // "notification", while "deeplink" is kept as given.
        source = if (sourceArg.isNullOrEmpty()) DEFAULT_SOURCE else sourceArg
        // Absent key defaults to false, giving the book label without the banner.
        isPaymentSuccessState = arguments.getBoolean(KEY_IS_PAYMENT_SUCCESS_STATE, false)
    }

    /**
     * Lets subclasses trigger the same cancellation the cancel button uses.
     */
    protected fun onCancel() {
        viewModel.cancelBooking()
    }

    override fun onBackPressed() {
        // Only reports the press to the view model; super is not called, so default back handling
        // does not run here.
        viewModel.trackBackPress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init touches viewModel first, creating it with the current source, then observers attach
        // and receive whatever state it already holds.
        init()
        observeLiveData()
    }

    /**
     * Argument keys for callers building the launch bundle, with the fallback source used when
     * KEY_SOURCE is missing or empty.
     */
    companion object {
        const val KEY_SOURCE = "source"
        const val DEFAULT_SOURCE = "notification"
        const val KEY_IS_PAYMENT_SUCCESS_STATE = "is_payment_success_state"
    }
}
