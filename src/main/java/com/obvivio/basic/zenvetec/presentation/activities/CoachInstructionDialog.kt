/*
 * Bottom sheet that shows a coach's instructions and profile, driven by two LiveData streams from
 * its view model. onViewCreated subscribes to both with the view lifecycle and wires the action
 * button to dismiss. renderState switches between content, loading and error views for each state.
 * renderExpert separately fills the image and name that renderState shows or hides. Callers open
 * it through show.
 */
package com.obvivio.basic.zenvetec.presentation.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import app.binding3.ButtonTextBinding3
import app.yoga.data.CoachInstructionsData
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.ApiErrorUtils as ErrorMessageUtils
import com.obvivio.basic.models.Expert
import com.obvivio.basic.utils.ProfileUtils
import yoga.guidelines.CoachInstructionViewModel
import util.livedata.ConsumableState

class CoachInstructionDialog : BaseBindingBottomSheetFragment<ButtonTextBinding3>() {

    private val viewModel: CoachInstructionViewModel by viewModels()

    private fun setInstructions(textView: AppCompatTextView, resultEvent: ConsumableState<CoachInstructionsData>) {
        // Only a Success state carries a value, so Loading and Failure give null here and the text
        // view is hidden.
        val data = if (resultEvent is ConsumableState.Success) resultEvent.value else null

        // A Success whose coachInstructions is null also hides the view, overriding the visibility
        // set just before this call.
        if (data?.coachInstructions != null) {
            textView.text = data.coachInstructions
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner stops delivery once the sheet's view is destroyed, so
        // binding is not touched after that.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { renderState(it) }
        viewModel.expertLiveData.observe(viewLifecycleOwner) { renderExpert(it) }
    }

    /**
     * For example, Loading hides the image, name, expertise and instructions, shows llLoading and
     * hides the empty view. Failure hides the same content and loading, puts the error message in
     * titleText and shows llEmptyView.
     */
    private fun renderState(state: ConsumableState<CoachInstructionsData>) {
        val isSuccess = state is ConsumableState.Success
        binding.ivYogaCoach.isVisible = isSuccess
        binding.tvName.isVisible = isSuccess
        binding.tvExpertie.isVisible = isSuccess
        binding.tvInstructions.isVisible = isSuccess
        // This must run after the visibility line above, or a Success with no instructions would
        // leave an empty view visible.
        setInstructions(binding.tvInstructions, state)
        binding.llLoading.isVisible = state is ConsumableState.Loading

        if (state is ConsumableState.Failure) {
            binding.titleText.text = ErrorMessageUtils.getThrowableMessage(state.error)
            binding.llEmptyView.visibility = View.VISIBLE
        } else {
            binding.llEmptyView.visibility = View.GONE
        }
    }

    private fun renderExpert(expert: Expert) {
        // Null picture or name is passed on as an empty string.
        ProfileUtils.setRoundedUserImage(binding.ivYogaCoach, expert.profile_pic ?: "", expert.name ?: "")
        binding.tvName.text = expert.name
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ButtonTextBinding3 {
        return ButtonTextBinding3.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        binding.actionButton.setOnClickListener { onCloseClicked(it) }
    }

    companion object {
        private val TAG = CoachInstructionDialog::class.java.name

        fun show(fragmentManager: FragmentManager) {
            CoachInstructionDialog().show(fragmentManager, TAG)
        }
    }
}
