/*
 * Runs a slide-up rating bottom sheet for each screen key. attach gets a FeedbackViewModel scoped
 * to the activity or fragment under that key, observes its sheet model, stores the binding and
 * listener in maps keyed by screen, then calls load. A submitted model slides the sheet in and
 * wires the rating, tap, close and swipe handlers, while any other model reports false to the
 * listener. A rating or a tap hides the sheet and forwards the rating to the view model, while
 * close or swipe hide it and call dismiss. The three maps are shared state, and showSheet and
 * hideSheet skip the view work for a screen with no registered binding.
 */
package com.obvivio.basic.feedback.view

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RatingBar
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import touch.DragTouchListener as SwipeDismissTouchListener
import com.obvivio.base.interfaces.ResultListener
import com.obvivio.base.utils.StringUtils as BaseHmeStringUtils
import com.obvivio.base.utils.ExceptionLogger
import com.obvivio.basic.R
import com.obvivio.basic.databinding.LayoutFeedbackBottomSheetBinding
import com.obvivio.basic.feedback.data.model.FeedbackBottomSheetUiModel

class FeedbackHelper {

    private val viewModels = mutableMapOf<String, FeedbackViewModel>()
    private val bindings = mutableMapOf<String, LayoutFeedbackBottomSheetBinding>()
    private val listeners = mutableMapOf<String, ResultListener<Boolean>>()



    /*Caller must call this function onViewCreated for fragments and onCreate for activities*/
    fun attach(
        screen: String,
        activity: FragmentActivity?,
        fragment: Fragment?,
        listener: ResultListener<Boolean>?,
        binding: LayoutFeedbackBottomSheetBinding?
    ) {
        // When both owners are given, the activity wins. The screen string is also the ViewModel
        // key, so each screen gets its own instance within that owner.
        when {
            activity != null -> {
                val viewModel: FeedbackViewModel =
                    ViewModelProvider(activity)[screen, FeedbackViewModel::class.java]
                viewModel.sheetModel().observe(activity, createObserver())
                viewModels[screen] = viewModel
            }

            fragment != null -> {
                val viewModel: FeedbackViewModel =
                    ViewModelProvider(fragment)[screen, FeedbackViewModel::class.java]
                // Observing with viewLifecycleOwner needs the fragment's view to exist, which is
                // why fragments must attach in onViewCreated.
                viewModel.sheetModel().observe(fragment.viewLifecycleOwner, createObserver())
                viewModels[screen] = viewModel
            }

            else -> {
                // Thrown before anything is stored in the maps.
                throw IllegalArgumentException("At-least one of activity or fragment should be non null")
            }
        }
        // With no binding, this screen's sheet never appears, but hideSheet still calls dismiss.
        if (binding != null) {
            registerBinding(screen, binding)
        }
        if (listener != null) {
            listeners[screen] = listener
        }
        // load runs after the binding and listener are stored, so an emission it triggers can find
        // both.
        viewModels[screen]?.load(screen)
    }

    /**
     * The observer routes by uiModel.screen, not by which view model emitted, so that value must
     * match the key passed to attach.
     */
    private fun createObserver(): Observer<FeedbackBottomSheetUiModel> {
        return Observer { uiModel ->
            if (uiModel.submitted) {
                showSheet(uiModel)
                // The listener hears true only after the sheet has been shown.
                listeners[uiModel.screen]?.onResult(true)
            } else {
                listeners[uiModel.screen]?.onResult(false)
            }
        }
    }

    private fun createDismissTouchListener(
        viewAnimator: View,
        screen: String
    ): SwipeDismissTouchListener {
        // canDismiss always returns true, so any recognized swipe hides the sheet without
        // animation and calls dismiss.
        return SwipeDismissTouchListener(viewAnimator, screen, object : SwipeDismissTouchListener.DismissCallbacks {
            override fun onDismiss(view: View, token: Any?) {
                hideSheet(false, screen)
            }

            override fun canDismiss(token: Any?): Boolean {
                return true
            }
        }, false)
    }

    private fun submitRating(
        context: Context,
        uiModel: FeedbackBottomSheetUiModel,
        rating: Float
    ) {
        // Hiding first clears the rating and tap handlers, so one sheet cannot submit twice.
        // Failures in either step are logged, not rethrown.
        try {
            hideSheet(true, uiModel.screen)
            viewModels[uiModel.screen]?.submitRating(context, uiModel.screen, rating)
        } catch (e: Exception) {
            ExceptionLogger.logException(e)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun hideSheet(animate: Boolean, screen: String) {
        bindings[screen]?.let { binding ->
            val height = binding.root.resources.displayMetrics.heightPixels
            binding.root.animate()
                .translationY((height / 2).toFloat())
                .setDuration(if (animate) 400L else 0L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            // A parked sheet ignores taps, swipes and rating changes until showSheet rewires them.
            binding.root.setOnClickListener(null)
            binding.root.setOnTouchListener(null)
            binding.layoutRating.ratingBar.onRatingBarChangeListener = null
        }
        // dismiss is called even when no binding is registered.
        viewModels[screen]?.dismiss(screen)

    }

    private fun registerBinding(
        screen: String,
        binding: LayoutFeedbackBottomSheetBinding,
    ) {
        // The sheet is made visible but translated down at once, so it starts parked with no
        // animation.
        binding.root?.visibility = View.VISIBLE
        //leave space for close button
        binding.layoutRating.tvFeedbackRating.setPadding(
            binding.layoutRating.tvFeedbackRating.paddingLeft,
            binding.layoutRating.tvFeedbackRating.paddingTop,
            binding.root.resources.getDimensionPixelSize(R.dimen.feedbackRatingEndPadding),
            binding.layoutRating.tvFeedbackRating.paddingBottom
        )
        val height = binding.root.resources.displayMetrics.heightPixels
        binding.root.animate()
            .translationY((height / 2).toFloat())
            .setDuration(0L)
            .start()
        // Registering the same screen again replaces the earlier binding.
        bindings[screen] = binding
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showSheet(uiModel: FeedbackBottomSheetUiModel) {
        bindings[uiModel.screen]?.let { binding ->
            binding.layoutRating.tvFeedbackRating.text = BaseHmeStringUtils.fromHtml(uiModel.ratingText)
            binding.root.animate()
                .translationY(0f)
                .setDuration(400L)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
            binding.layoutRating.ratingBar.onRatingBarChangeListener =
                RatingBar.OnRatingBarChangeListener { _, rating, fromUser ->
                    if (fromUser) {
                        submitRating(binding.root.context, uiModel, rating)
                    }
                }
            binding.root.setOnClickListener {
                // A tap on the sheet body submits -1, a value distinct from any RatingBar rating.
                submitRating(binding.root.context, uiModel, -1f)
            }
            binding.ivClose.setOnClickListener {
                // Close hides the sheet with animation and submits nothing.
                hideSheet(true, uiModel.screen)
            }
            if (uiModel.cancelable) {
                binding.root.setOnTouchListener(
                    createDismissTouchListener(
                        binding.root,
                        uiModel.screen
                    )
                )
            } else {
                // Non-cancelable sheets drop any swipe listener left over from an earlier showing.
                binding.root.setOnTouchListener(null)
            }
        }
    }
}
