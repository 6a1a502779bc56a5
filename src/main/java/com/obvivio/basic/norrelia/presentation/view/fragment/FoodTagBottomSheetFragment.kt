/*
 * Shows a food tag's details in a bottom sheet. The tag string arrives through the fragment
 * arguments and is captured in setArguments. When the view is created, the fragment observes the
 * view model's detail and error LiveData, then asks it to load the tag. A loaded detail fills the
 * text rows and icon; an empty detail or any error shows a toast and closes the sheet. The left
 * and right images send an upvote or downvote analytics event and also close the sheet.
 */
package com.obvivio.basic.norrelia.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.binding3.IconTextRowBinding
import app.diet.plan.FoodDetail
import app.norrelia.ui.FoodDetailViewModel
import analytics.ErrorLiveData
import com.obvivio.base.BaseBindingBottomSheetFragment
import com.obvivio.base.utils.CleverTapUtils2 as AnalyticsUtils2
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.basic.R
import com.obvivio.basic.utils.ToastUtils

/**
 * Bottom sheet fragment that displays detailed information about a food tag.
 * Shows the tag's icon, label, value, caption, and allows users to provide feedback via upvote/downvote.
 */
class FoodTagBottomSheetFragment : BaseBindingBottomSheetFragment<IconTextRowBinding>() {

    /**
     * Filled only by setArguments, so it stays null when no arguments or no KEY_TAG entry exist,
     * and that null is still passed to loadFoodDetail.
     */
    private var tag: String? = null
    private val viewModel: FoodDetailViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        IconTextRowBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.foodDetailLiveData.observe(viewLifecycleOwner) { foodDetail ->
            bindFoodTag(foodDetail)
        }

        viewModel.errors.observe(viewLifecycleOwner) { errorState ->
            onDismissRequested(errorState)
        }

        // Both observers are attached before the load is requested, so its result or error reaches
        // them.
        viewModel.loadFoodDetail(tag)

        // Right image means downvote and left image means upvote.
        binding.includedRow.rightImage.setOnClickListener(::onDownvoteClick)
        binding.includedRow.leftImage.setOnClickListener(::onUpvoteClick)
    }

    private fun bindFoodTag(tag: FoodDetail) {
        // Nothing to show when every text field is missing
        if (tag.caption.isNullOrBlank() && tag.value.isNullOrBlank() && tag.label.isNullOrBlank()) {
            // For example, a detail whose three text fields are all null shows the toast and
            // closes the sheet without loading the icon.
            showErrorAndDismiss()
            return
        }

        binding.apply {
            captionText.run {
                text = tag.caption
                // A null caption gives null == false, which is false, so the row is hidden; it is
                // shown only for non-blank text.
                isVisible = tag.caption?.isBlank() == false
            }

            valueText.run {
                text = tag.value
                isVisible = tag.value?.isBlank() == false
            }

            // Unlike caption and value, the label's visibility is never changed, so a blank label
            // still occupies its row.
            labelText.run {
                text = tag.label
            }

            ImageLoader2.loadImage(requireContext(), tag.imageUrl, iconImage)
        }
    }

    /**
     * The error's contents are ignored; every emitted error closes the sheet.
     */
    private fun onDismissRequested(errorState: ErrorLiveData.ErrorState) {
        showErrorAndDismiss()
    }

    private fun onDownvoteClick(view: View) {
        sendFeedback(false)
    }

    private fun onUpvoteClick(view: View) {
        sendFeedback(true)
    }

    private fun sendFeedback(wasHelpful: Boolean) {
        AnalyticsUtils2.sendEventWithExtra(
            "diet_and_workout_plan_v2", "user_actions", if (wasHelpful) "food_tag_info_uv" else "food_tag_info_dv"
        )
        dismiss()
    }

    private fun showErrorAndDismiss() {
        ToastUtils.showMessage(R.string.something_went_wrong)
        dismiss()
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        // The tag is read at the moment arguments are assigned, which happens inside newInstance's
        // apply block.
        tag = args?.getString(KEY_TAG)
    }

    companion object {
        private const val KEY_TAG = "key_tag"

        fun newInstance(tag: String): FoodTagBottomSheetFragment {
            return FoodTagBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TAG, tag)
                }
            }
        }
    }

}
