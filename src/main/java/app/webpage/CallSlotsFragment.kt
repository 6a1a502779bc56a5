/*
 * Shows a dialog where the user picks an upcoming call slot from a spinner and confirms a phone
 * number, then hands both to a listener. onViewReady prefills the number from the profile. It then
 * either fetches call options over the network behind a progress dialog, or reads the options
 * stored in CallOptionsPreference. Both paths end in showCallSlots, which fills the spinner or
 * closes the dialog. submitSelection validates and saves the number before passing the chosen slot
 * on, and the fetch subscription is kept so onDetach and onDismiss can dispose it.
 */
package app.webpage

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import app.base.rx.ErrorAwareObserver
import app.binding3.SpinnerFormBinding
import app.dashboard.fab.FabOptionsPreference
import com.obvivio.basic.R
import com.obvivio.base.BaseBindingDialogFragment
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.PhoneNumberHelper
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CallOptions
import com.obvivio.basic.persistence.CallOptionsPreference
import com.obvivio.basic.services.ProfileSaveService
import com.obvivio.basic.utils.CallOptionsUtils
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.ToastUtils
import retrofit2.Response
import io.reactivex.disposables.Disposable
import android.content.DialogInterface

@StabilityInferred(parameters = 0)
class CallSlotsFragment : BaseBindingDialogFragment<SpinnerFormBinding>(), View.OnClickListener {

    /**
     * True when opened from onboarding; its only effect here is to suppress the analytics event in
     * onClick.
     */
    private var isOnboarding = false
    /**
     * Subscription of the call-options fetch, kept so onDetach and onDismiss can cancel it; stays
     * null when stored options are used.
     */
    private var disposable: Disposable? = null
    /**
     * Set in onAttach from the parent fragment or, failing that, the host context; when neither
     * implements the interface it stays null and every call through it is skipped.
     */
    private var listener: CallBackSelectionSuccessListener? = null
    /**
     * Assigned in showCallSlots once future slots exist; submitSelection indexes into it with the
     * spinner position, so a submit must come after it has been set.
     */
    private lateinit var slotsToDisplay: List<CallOptions.CallSlot>

    override fun handleArguments(extras: Bundle) {
        // Reads the flag under the same key newInstance writes, defaulting to false when it is
        // absent.
        isOnboarding = extras.getBoolean("is_onboarding", false)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SpinnerFormBinding {
        return SpinnerFormBinding.inflate(inflater, parent, false)
    }

    override fun onViewReady() {
        val number = ObvivioApp.getInstance().profile.phoneNumber
        if (!TextUtils.isEmpty(number)) {
            binding.inputField.setText(number)
            // Puts the cursor after the prefilled number.
            binding.inputField.setSelection(number.length)
        }

        binding.labelText.setOnClickListener(this)
        binding.errorText.setOnClickListener(this)

        val callOptionsPreference = CallOptionsPreference.instance
        // Chooses between a fresh network fetch and the options already stored in the preference;
        // both paths reach showCallSlots.
        if (callOptionsPreference.shouldSyncCallOptions()) {
            ObvivioUtils.startProgressDialogForContext(
                activity,
                getString(R.string.searching_for_call_slots), getString(R.string.loading), true
            )
            // Catches only exceptions thrown while building or subscribing to the request;
            // failures delivered later arrive in onError.
            try {
                CallOptionsUtils.getCallOptionsResponseData(
                    FabOptionsPreference(requireContext()).hasCallbackFab()
                ).subscribe(
                    object : ErrorAwareObserver<Response<CallOptions>>() {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            disposable = d
                        }

                        override fun onSuccess(t: Response<CallOptions>) {
                            super.onSuccess(t)
                            // The response can arrive after the fragment is detached or being
                            // removed, and then the UI work below is skipped.
                            if (!isAddedAndNotRemoving()) {
                                return
                            }

                            ObvivioUtils.dismissProgressDialogForContext(activity)
                            if (t.isSuccessful) {
                                // body() may be null here, and showCallSlots treats null the same
                                // as an empty slot list by closing the dialog.
                                showCallSlots(t.body())
                            } else {
                                ApiErrorUtils.showResponseToast(t)
                                dismissSafely()
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (!isAddedAndNotRemoving()) {
                                return
                            }

                            ObvivioUtils.dismissProgressDialogForContext(activity)
                            ToastUtils.showMessage(R.string.some_error_occured)
                            dismissSafely()
                        }
                    })
            } catch (e: Exception) {
                CrashReporter.logException(e)
            }
        } else {
            showCallSlots(callOptionsPreference.callOptions)
        }
    }

    private fun showCallSlots(callOptions: CallOptions?) {
        try {
            // With null options or no slots at all, the dialog is made cancelable, errorText is
            // hidden, the user is told, and the dialog closes.
            if (callOptions == null || callOptions.slots.isEmpty()) {
                setCancelable(true)
                binding.errorText?.visibility = View.GONE
                // Dismissal is posted to labelText's queue, so it runs only after the current
                // call, which may be onViewReady itself, has returned.
                binding.labelText
                    .post { dismissSafely() }
                ToastUtils.showMessage(R.string.no_time_slots_available_for_call_currently)
                return
            }

            // If nothing is left after this and the truncation below, the empty check closes the
            // dialog the same way as having no slots.
            slotsToDisplay = CallOptionsUtils.getFutureSlots(callOptions.slots)

            // Only the first seven upcoming slots are offered
            if (slotsToDisplay.size > 7) {
                // For example, 10 future slots keep indices 0 to 6.
                slotsToDisplay = slotsToDisplay.subList(0, 7)
            }

            if (slotsToDisplay.isEmpty()) {
                setCancelable(true)
                binding.errorText?.visibility = View.GONE
                binding.labelText.post { dismissSafely() }
                ToastUtils.showMessage(R.string.no_time_slots_available_for_call_currently)
                return
            }

            // Spinner rows and slotsToDisplay share indices, so a spinner position maps straight
            // back to its slot.
            val displayTexts = slotsToDisplay.map { it.getSlotDisplayTime() }

            binding.optionSpinner.adapter =
                ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_dropdown_item,
                    displayTexts
                )

            val selectedSlot: CallOptions.CallSlot? =
                CallOptionsPreference.instance.selectedCallSlot
            if (selectedSlot != null) {
                // The stored selection is matched by display text, not by identity: indexOf gives
                // -1 when that text is no longer offered, and with duplicate texts the first match
                // wins.
                val selectIndex = displayTexts.indexOf(selectedSlot.getSlotDisplayTime())
                if (selectIndex > -1 && selectIndex < displayTexts.size) {
                    binding.optionSpinner.setSelection(selectIndex)
                }
            }
        } catch (t: Throwable) {
            // Any failure while filling the spinner is logged, and the dialog stays open with
            // whatever was set before it.
            CrashReporter.logException(t)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred over the hosting activity as the listener.
        val parent: Fragment? =
            parentFragment
        if (parent is CallBackSelectionSuccessListener) {
            listener = parent
        } else if (context is CallBackSelectionSuccessListener) {
            listener = context
        } else {
            IxtevoLogger.i(
                CallSlotsFragment::class.java.simpleName,
                "Parent should implement SlotSelectionSuccessListener"
            )
        }
    }

    override fun onClick(v: View?) {
        // Ignores clicks once the fragment is detached or on its way out.
        if (v == null || !isAddedAndNotRemoving()) {
            return
        }
        // labelText closes the dialog, while errorText is the confirm action that submits.
        if (v.id == binding.labelText.id) {
            dismissSafely()
        } else if (v.id == binding.errorText.id) {
            if (!isOnboarding) {
                CleverTapUtils2.sendEventWithExtra(
                    "view_plans_fab",
                    "user_actions",
                    "confirm_callback_click"
                )
            }
            submitSelection()
        }
    }

    private fun submitSelection() {
        val number: String = binding.inputField.text.toString()
        if (ObvivioUtils.isEmpty(number)) {
            ToastUtils.showMessage(getString(R.string.alert_enter_valid_number))
            return
        }
        // Hyphens are removed and the rest normalized, so "98765-43210" becomes "9876543210"
        // before validation against region "IN".
        var phoneNumber = number.replace("-".toRegex(), "")
        phoneNumber = PhoneNumberUtils.normalizeNumber(phoneNumber)

        if (!PhoneNumberHelper.isValidPhoneNumberForRegion(phoneNumber, "IN")) {
            ToastUtils.showMessage(getString(R.string.invalid_phone))
            return
        }

        val profile = ObvivioApp.getInstance().profile
        // The number is committed to the profile and a save is started before the slot position is
        // checked, so both happen even when that check stops the submit.
        profile.setPhoneNumber(phoneNumber).commit()

        ProfileSaveService.startProfileSave(activity)

        val position: Int = binding.optionSpinner.selectedItemPosition
        // selectedItemPosition is -1 when nothing is selected; any position outside the list's
        // indices is refused with a toast.
        if (position < 0 || position > slotsToDisplay.size - 1) {
            ToastUtils.showMessage(R.string.something_went_wrong)
            return
        }
        // The listener receives the normalized number, not the raw input.
        listener?.onCallSlotSelected(phoneNumber, slotsToDisplay[position])
        dismissSafely()
    }

    override fun onDetach() {
        super.onDetach()

        // The local copy lets the null check smart-cast the mutable property.
        val disposable = disposable
        // The isDisposed check makes whichever of the two dispose paths runs second, here or in
        // onDismiss, a no-op.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The listener hears of every dismissal, including the one after a successful submit,
        // which calls onCallSlotSelected first.
        listener?.onDismiss()
        val disposable = disposable
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    interface CallBackSelectionSuccessListener {
        fun onDismiss()

        fun onCallSlotSelected(phoneNumber: String, selectedSlot: CallOptions.CallSlot)
    }

    companion object {
        /**
         * Writes the flag under "is_onboarding", the key handleArguments reads.
         */
        fun newInstance(isOnboarding: Boolean): CallSlotsFragment {
            val args = Bundle()
            args.putBoolean("is_onboarding", isOnboarding)
            val fragment = CallSlotsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
