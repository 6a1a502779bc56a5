package com.obvivio.basic.cgm_application_experience.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.cgm.repo.CgmRepository
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.basic.databinding.CgmLearnToApplySheetBinding
import dl.CgmLearnViewModel
import dl.CgmViewModelFactory
import injection.ConfidenceModule

/**
 * The "in the box" screen's learn-to-apply sheet: the application experience's bottom card, whose
 * tutorial types (video or steps) each open the application tutorial in that form; its dismiss
 * button closes the sheet.
 */
class CgmLearnToApplyBottomSheetFragment : BaseBindingBottomSheetFragment<CgmLearnToApplySheetBinding>() {

    private val learnViewModel: CgmLearnViewModel by viewModels {
        CgmViewModelFactory(CgmRepository.instance, ConfidenceModule.provideCgmV3Repository())
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CgmLearnToApplySheetBinding =
        CgmLearnToApplySheetBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val card = learnViewModel.getBottomCardConfig()
        binding.titleText.text = card?.title.orEmpty()
        binding.dismissText.text = card?.dismissScreenButtonConfig?.text ?: getString(android.R.string.cancel)
        binding.dismissText.setOnClickListener { dismiss() }
        binding.typesLayout.removeAllViews()
        card?.tutorialTypes?.filterNotNull()?.forEach { type ->
            val row = layoutInflater.inflate(com.obvivio.basic.R.layout.item_cgm_solution_link, binding.typesLayout, false)
            row.findViewById<TextView>(com.obvivio.basic.R.id.tv_solution_text).text =
                listOfNotNull(type.title, type.subText).joinToString("\n")
            row.findViewById<View>(com.obvivio.basic.R.id.iv_solution_image).visibility = View.GONE
            row.setOnClickListener {
                val video = type.name.equals("video", ignoreCase = true)
                CleverTapUtils2.sendEventWithExtra("cgm_application", "user_action", "click_tutorial_${type.name}")
                CgmApplicationExperienceMainActivity.start(requireContext(), 0, video)
                dismiss()
            }
            binding.typesLayout.addView(row)
        }
    }

    companion object {
        fun newInstance(): CgmLearnToApplyBottomSheetFragment = CgmLearnToApplyBottomSheetFragment()
    }
}
