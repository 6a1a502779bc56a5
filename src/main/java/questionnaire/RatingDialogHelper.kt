/*
 * Drives a slide-up rating card for each screen, keyed by screen name across three maps: the
 * card's view model, its view binding and the caller's result callback. attachRating creates a
 * view model for each screen, observes its card state, parks the card off screen and asks for the
 * card data. Each state that reaches the observer reports true or false to the callback; a
 * submitted state also slides the card in and wires its controls. Rating, tapping the card,
 * pressing its button and swiping it away all end in hideRating.
 */
package questionnaire

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding3.CardItemBinding10
import app.async.ResultCallback
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.feedback.view.FeedbackCardViewModel
import feedback.FeedbackState
import app.navigation3.DragTouchListener

/**
 * Helper class to manage the showing and hiding of the rating dialog.
 */

class RatingDialogHelper {

    private val viewModels = mutableMapOf<String, FeedbackCardViewModel>()
    private val ratingBindings = mutableMapOf<String, CardItemBinding10>()
    private val resultListeners = mutableMapOf<String, ResultCallback<Boolean>>()

    private fun createRatingObserver(): Observer<FeedbackState> {
        return Observer { uiModel ->
            onRatingModelChanged(uiModel)
        }
    }

    private fun onRatingModelChanged(uiModel: FeedbackState) {
        if (!uiModel.isSubmitted) {
            // States not marked submitted only report false, and the card stays where it is.
            resultListeners[uiModel.screenName]?.onResult(false)
            return
        }

        bindRatingModel(uiModel)
        resultListeners[uiModel.screenName]?.onResult(true)
    }

    private fun createTouchDismissListener(
            view: View,
            screen: String
    ): DragTouchListener {
        return DragTouchListener(view, screen, object : DragTouchListener.TouchCallback {
            override fun onDismiss(view: View, token: Any?) {
                // A swipe hides the card at once, with no slide animation.
                hideRating(false, screen)
            }

            // Swiping is always allowed once this listener is attached; only dismissible states
            // attach it.
            override fun canDismiss(token: Any?): Boolean {
                return true
            }
        }, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun hideRating(animate: Boolean, screen: String) {
        // Moves the card down by half the display height, over 400 ms when animated and instantly
        // otherwise. The binding stays in the map, so a later state can bring the card back.
        ratingBindings[screen]?.let {
            it.root.animate()
                    .translationY((it.root.resources.displayMetrics.heightPixels / 2).toFloat())
                    .setDuration(if (animate) 400 else 0)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .start()

            it.root.setOnClickListener(null)
            it.root.setOnTouchListener(null)
        }

        // Runs even when no binding is registered for the screen.
        viewModels[screen]?.resetFeedbackScreen(screen)
    }

    private fun showRatingView(screen: String, binding: CardItemBinding10) {
        binding.root.visibility = View.VISIBLE
        binding.contentBinding.tvFeedbackRating.setPadding(
                binding.contentBinding.tvFeedbackRating.paddingLeft,
                binding.contentBinding.tvFeedbackRating.paddingTop,
                binding.root.resources.getDimensionPixelSize(R.dimen.margin_xs),
                binding.contentBinding.tvFeedbackRating.paddingBottom
        )
        // Starts the card half a screen below its place with zero duration, ready for
        // bindRatingModel to slide it to 0.
        binding.root.animate().translationY((binding.root.resources.displayMetrics.heightPixels / 2).toFloat()).setDuration(0).start()
        ratingBindings[screen] = binding
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindRatingModel(uiModel: FeedbackState) {
        // With no binding for the screen, as when attachRating got a null binding, nothing is
        // shown, though the callback still receives true.
        ratingBindings[uiModel.screenName]?.let { viewBinding ->
            viewBinding.contentBinding.tvFeedbackRating.text = HtmlUtils.fromHtml(uiModel.title)
            viewBinding.root.animate().translationY(0f).setDuration(400).setInterpolator(AccelerateDecelerateInterpolator()).start()
            viewBinding.contentBinding.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
                onRatingBarChanged(viewBinding, uiModel, rating, fromUser)
            }

            viewBinding.root.setOnClickListener {
                onRatingViewClicked(viewBinding, uiModel, it)
            }

            viewBinding.imageButton.setOnClickListener {
                onSubmitClicked(uiModel, it)
            }

            if (uiModel.isDismissible) {
                viewBinding.root.setOnTouchListener(createTouchDismissListener(viewBinding.root, uiModel.screenName))
            } else {
                viewBinding.root.setOnTouchListener(null)
            }
        }
    }

    private fun onRatingBarChanged(
            viewBinding: CardItemBinding10,
            uiModel: FeedbackState,
            rating: Float,
            fromUser: Boolean
    ) {
        // Ignores changes made in code, so only a user's touch submits a rating.
        if (!fromUser) return

        val context = viewBinding.root.context
        submitRating(context, uiModel, rating.toFloat())
    }

    private fun onRatingViewClicked(viewBinding: CardItemBinding10, uiModel: FeedbackState, view: View) {
        val context = viewBinding.root.context
        // A tap on the card body submits -1f in place of a rating value.
        submitRating(context, uiModel, -1f)
    }

    private fun onSubmitClicked(uiModel: FeedbackState, view: View) {
        hideRating(true, uiModel.screenName)
    }

    /**
     * Attach rating view internally after fetching rating data from [FeedbackCardViewModel]
     */
    fun attachRating(
            screen: String,
            activity: FragmentActivity?,
            fragment: Fragment?,
            resultListener: ResultCallback<Boolean>?,
            viewBinding: CardItemBinding10?
    ) {
        if (activity != null) {
            // The screen name is the ViewModelProvider key, so each screen gets its own view model
            // within the activity. An activity takes precedence when both an activity and a
            // fragment are given.
            val viewModel: FeedbackCardViewModel = ViewModelProvider(activity)[screen, FeedbackCardViewModel::class.java]
            viewModel.cardLiveData.observe(activity, createRatingObserver())
            viewModels[screen] = viewModel
        } else if (fragment != null) {
            val viewModel: FeedbackCardViewModel = ViewModelProvider(fragment)[screen, FeedbackCardViewModel::class.java]
            // Observing with the fragment's view lifecycle stops updates once its view is
            // destroyed; the fragment's view must already exist when this is called.
            viewModel.cardLiveData.observe(fragment.viewLifecycleOwner, createRatingObserver())
            viewModels[screen] = viewModel
        } else {
            throw IllegalArgumentException("At-least one of activity or fragment should be non null")
        }

        viewBinding?.let {
            showRatingView(screen, it)
        }

        resultListener?.let {
            resultListeners[screen] = it
        }

        // Called last, so the binding and the callback are in place when the first state arrives.
        viewModels[screen]?.loadFeedbackCard(screen)
    }

    fun submitRating(context: Context, uiModel: FeedbackState, ratingValue: Float) {
        try {
            // The card is hidden before the view model is asked to show the follow-up card. Any
            // exception from either step is logged and swallowed.
            hideRating(true, uiModel.screenName)
            viewModels[uiModel.screenName]?.showDiyFeedbackCard(
                    context = context,
                    screen = uiModel.screenName,
                    ratingValue = ratingValue
            )
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
