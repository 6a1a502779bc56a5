/*
 * Shows a bottom sheet that asks for READ_CONTACTS and reports the result to the activity-scoped
 * ContactsInfoViewModel. The primary button sends the request under code 101 and the secondary
 * button declines it. Each outcome logs a UI action event with the screen version and user type
 * read from the arguments. A grant sets the view model's registered-users flag to true and only
 * dismisses the sheet, which leaves the host activity to show the next screen. A denial or a
 * decline closes the sheet and finishes the activity. Both paths flip shouldFinishOnDismiss before
 * dismissing, so onDismiss does not finish the activity again or, after a grant, at all.
 */
package com.obvivio.basic.contacts_experiment.ui.presentation.fragment

import com.obvivio.basic.contacts_experiment.ui.presentation.fragment.HiltAllowContactPermissionFragment as BaseBindingFragment
import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding3.SecondaryButtonBinding
import app.contacts.ContactsInfoViewModel
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.utils.ObvivioUtils

class AllowContactPermissionBottomSheetFragment : BaseBindingFragment<SecondaryButtonBinding>() {

    private val viewModel by activityViewModels<ContactsInfoViewModel>()

    // While set, dismissing the sheet also finishes the host activity
    private var shouldFinishOnDismiss = true

    private var screenVersion: String? = null
    private var userType: String? = null


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 101) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission is granted
                viewModel.sendNewUiActionEvent(
                    screenVersion.orEmpty(),
                    userType.orEmpty(),
                    "contact_access_given"
                )
                viewModel.setRegisteredUsersScreenVisible(true)
                // Starting from the initial true, this becomes false, so onDismiss leaves the
                // activity running and its observer can show the contacts screen.
                shouldFinishOnDismiss = !shouldFinishOnDismiss
                try {
                    dismiss()
                } catch (th: Throwable) {
                    CrashReporter.logException(th)
                }
            } else {
                viewModel.sendNewUiActionEvent(
                    screenVersion.orEmpty(),
                    userType.orEmpty(),
                    "contact_access_denied"
                )
                dismissAndFinish()
                // The message is the permissionDeniedToast format string filled with the
                // permissionDeniedToastArg string.
                ObvivioUtils.showToast(
                    requireContext().getString(
                        R.string.permissionDeniedToast,
                        getString(R.string.permissionDeniedToastArg)
                    )
                )
            }
        }
    }

    private fun dismissAndFinish() {
        // Flipped so the onDismiss that dismiss() triggers skips its own finish; the activity is
        // finished explicitly below instead.
        shouldFinishOnDismiss = !shouldFinishOnDismiss
        try {
            dismiss()
        } catch (th: Throwable) {
            // A failed dismiss is only logged, so finish() below still runs.
            CrashReporter.logException(th)
        }
        activity?.finish()
    }

    companion object {
        private const val STYLE_ID = R.style.BottomSheetDialogTheme


        fun newInstance(screenVersion: String?, userType: String?) =
            AllowContactPermissionBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString("screen_version", screenVersion)
                    putString("user_type", userType)
                }
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SecondaryButtonBinding {
        return SecondaryButtonBinding.inflate(inflater, container, false)
    }

    /**
     * Reading the values here fills the fields as soon as newInstance assigns its Bundle; a null
     * Bundle or a missing key leaves the field null.
     */
    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        screenVersion = args?.getString("screen_version")
        userType = args?.getString("user_type")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, STYLE_ID)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This stays true unless the grant or decline path has flipped it first, so any other way
        // of closing the sheet also closes the host activity.
        if (shouldFinishOnDismiss) {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            primaryButton.setOnClickListener(::requestContactPermission)
            secondaryButton.setOnClickListener(::onNotNowClicked)
        }
    }

    private fun requestContactPermission(v: View) {
        // The result comes back to onRequestPermissionsResult, which acts only on this same
        // request code.
        requestPermissions(
            arrayOf(Manifest.permission.READ_CONTACTS),
            101
        )
    }

    private fun onNotNowClicked(v: View) {
        viewModel.sendNewUiActionEvent(screenVersion.orEmpty(), userType.orEmpty(), "not_now_click")
        dismissAndFinish()
    }

}
