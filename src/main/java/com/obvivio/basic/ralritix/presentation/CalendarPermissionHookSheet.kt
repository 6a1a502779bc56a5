/*
 * Bottom sheet for the calendar permission step of a booked call, sharing CallSuccessViewModel
 * with its host activity. When its view is created it tells the view model it was shown. The
 * action button forwards the click to the view model, sends an analytics event and closes the
 * sheet, while the icon only closes it. The companion show helper tags the sheet with the class's
 * simple name.
 */
package com.obvivio.basic.ralritix.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.ralritix.presentation.viewmodel.CallSuccessViewModel
import app.binding3.ImageButtonsBinding
import com.obvivio.basic.R

class CalendarPermissionHookSheet: BaseBindingBottomSheetFragment<ImageButtonsBinding>(){

    /**
     * activityViewModels scopes this to the activity, so the calls made here reach the same
     * instance that other fragments of that activity obtain.
     */
    private val viewModel: CallSuccessViewModel by activityViewModels()


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageButtonsBinding {
        return ImageButtonsBinding.inflate(inflater,container,false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is in onCreate and not
        // in onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetTheme)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is created, so it is also recorded again after the sheet is
        // recreated.
        viewModel.setCalendarPermissionHookShown()

        binding.actionButton.setOnClickListener {
            onConfirmClicked()
        }

        binding.icon.setOnClickListener {
            onCancelClicked()
        }
    }

    private fun onConfirmClicked() {
        viewModel.onCalendarPermissionCtaClicked()
        CleverTapUtils2.sendEventWithExtra(
            "book_coach_consultation",
            "user_actions",
            "calendar_permission_bottom_sheet_cta_clicked"
        )
        dismiss()
    }

    private fun onCancelClicked() {
        dismiss()
    }

    companion object {
        fun show( fragmentManager: FragmentManager) {
            CalendarPermissionHookSheet().show(fragmentManager, CalendarPermissionHookSheet::class.simpleName)
        }
    }
}
