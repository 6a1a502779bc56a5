/*
 * Shows an upcoming booking slot's start time together with the profile's phone number, and lets
 * the user pick a number from a phone-number dialog. readArguments pulls the BookingSlot from the
 * arguments written by newInstance. setupViews then hides the progress layout if no slot arrived;
 * otherwise it wires the clicks and fills the views. Both clickable views open the dialog, and
 * onPhoneNumberSelected swaps the prompt label for the number container. The dialog reference is
 * kept so onDestroy can dismiss it.
 */
package garlanix

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.binding3.ProgressFrameBinding
import com.obvivio.base.BaseBindingFragment
import com.obvivio.base.utils.BaseUtils
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.fragments.PhoneNumberDialogFragment
import com.obvivio.basic.free_consultations.GarlaNixUtils
import com.obvivio.basic.rest.models.BookingSlot
import com.obvivio.basic.utils.Profile

class SalesCallFragment : BaseBindingFragment<ProgressFrameBinding>(), PhoneNumberDialogFragment.PhoneNumberListener,
    View.OnClickListener {

        private var mPhoneNumberDialog: PhoneNumberDialogFragment? = null
    private var bookingSlot: BookingSlot? = null

    private val profile: Profile = ObvivioApp.getInstance().profile

    override fun readArguments(extras: Bundle) {
        // From API 33 the typed overload is used; older releases use the untyped call. The safe
        // cast below turns a wrong type into null.
        val parcelable: Parcelable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable(ARG_FC_UPCOMING_SALES_CALL, BookingSlot::class.java)
        } else {
            extras.getParcelable(ARG_FC_UPCOMING_SALES_CALL)
        }
        bookingSlot = parcelable as? BookingSlot
    }

    override fun setupViews() {
        // With no slot, nothing is bound and no click listeners are set.
        if (bookingSlot == null) {
            binding.progressLinearLayout.visibility = View.GONE
            return
        }
        bindClickListeners()
        bindSlotAndPhone()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProgressFrameBinding {
        return ProgressFrameBinding.inflate(inflater, container, false)
    }

    private fun bindClickListeners() {
        binding.progressLabel2Text.setOnClickListener(this)
        binding.progressActionButton.setOnClickListener(this)
    }

    private fun bindSlotAndPhone() {
        bookingSlot?.let {
            // If the formatter returns null, the slot's own display start time is shown instead.
            val text = GarlaNixUtils.formatIsoDate(it.getStartTime(), true)
            binding.progressValueText.text = text ?: it.displayStartTime
            // With no phone number on the profile, the number container is hidden and label2 is
            // shown as the way to add one.
            if (BaseUtils.isEmpty(profile.phoneNumber)) {
                binding.progressConstraintContainer.visibility = View.GONE
                binding.progressLabel2Text.visibility = View.VISIBLE
            } else {
                binding.progressLabel1Text.text = profile.phoneNumber
                binding.progressLabel2Text.visibility = View.GONE
            }
        }
    }

    private fun showPhoneNumberSheet() {
        mPhoneNumberDialog = PhoneNumberDialogFragment()
        mPhoneNumberDialog?.apply {
            setMessage(this@SalesCallFragment.getString(R.string.phoneDialogMessage))
            this@SalesCallFragment.activity?.let {
                setTextColor(ContextCompat.getColor(it, R.color.phoneDialogTextColor))
            }
            setTitle(this@SalesCallFragment.getString(R.string.phoneDialogTitle))
            showCancelButton()

            FragmentUtils.showDialogInBackStack(
                this@SalesCallFragment.childFragmentManager,
                this,
                PhoneNumberDialogFragment::class.java.name
            )
        }
    }

    override fun onPhoneNumberSelected(phoneNo: String?) {
        // The views are swapped only while the prompt is showing, so a later selection just
        // replaces the number text.
        if (binding.progressLabel2Text.visibility == View.VISIBLE) {
            binding.progressLabel2Text.visibility = View.GONE
            binding.progressConstraintContainer.visibility = View.VISIBLE
        }
        binding.progressLabel1Text.text = phoneNo
    }

    override fun onClick(v: View?) {
        if (v == binding.progressLabel2Text) {
            showPhoneNumberSheet()
        } else if (v == binding.progressActionButton) {
            // Only the action button logs the edit_number event before opening the same dialog.
            EventUtils.sendEventWithExtra(
                "free_consultation",
                "user_actions",
                "edit_number"
            )
            showPhoneNumberSheet()
        }
    }

    override fun onDestroy() {
        // Closes a dialog that is still open before the fragment itself goes away.
        mPhoneNumberDialog?.dismissIfShowing()

        super.onDestroy()
    }

    companion object {
        /**
         * The same key is written by newInstance and read by readArguments, so the two must match.
         */
        private const val ARG_FC_UPCOMING_SALES_CALL = "arg_fc_upcoming_sales_call"

        fun newInstance(bookingSlot: BookingSlot): SalesCallFragment {
            return SalesCallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_FC_UPCOMING_SALES_CALL, bookingSlot)
                }
            }
        }
    }
}
