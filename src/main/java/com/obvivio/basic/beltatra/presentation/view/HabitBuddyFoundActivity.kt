/*
 * Shows a bottom-sheet card announcing the user's matched habit buddy. The view model is built
 * from a use case, a scheduler and today's storage date string, and fetching starts in onCreate.
 * Its result feeds updateUi: loading shows the frame container, an error shows a toast and closes
 * the screen, and success shows both profile images and an HTML subtitle with the buddy's name.
 * Back press, swipe down, cross tap and CTA tap each send their own "buddy_found" analytics event
 * and then finish the activity.
 */
package com.obvivio.basic.beltatra.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.basic.beltatra.domain.usecase.BuddyFoundUseCase
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.UIUtils
import app.binding3.AnimatedCardBinding
import app.holder.ServiceHolder
import invite.model.BuddyFoundUiModel
import beltatra.viewmodel.BuddyFoundViewModel
import beltatra.viewmodel.BuddyFoundViewModelFactory
import app.feedback5.AnalyticsTracker
import app.schedulers.CgmRepository

class HabitBuddyFoundActivity : BindingActivity<AnimatedCardBinding>() {

    /**
     * Null until setupViews attaches it to cardLayout; the back and cross handlers use ?. on it,
     * so they leave the sheet alone if it was never created.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var source: String? = null
    /**
     * Evaluated once, when the activity object is constructed, and handed to the view model
     * factory as its date.
     */
    private val todayDate = ObvivioUtils.getTodayStorageDateString()

    /**
     * Created on first access through createViewModelFactory; the first access is fetchBuddy in
     * onCreate.
     */
    private val viewModel: BuddyFoundViewModel by viewModels {
        createViewModelFactory()
    }

    override fun inflateBinding(): AnimatedCardBinding {
        return AnimatedCardBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Stays null when the bundle has no "source" entry; it is only forwarded to the
        // screen_open event.
        source = arguments.getString("source")
    }

    override fun onBackPressed() {
        AnalyticsTracker.sendHabitBuddyEvent("buddy_found", "back_press")
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.sendHabitBuddyEvent("buddy_found", "screen_open", source)

        // The fetch starts before setupViews registers the observer. LiveData hands a new observer
        // its latest value, so a result set before observation is still delivered.
        viewModel.fetchBuddy()
        setupViews()
    }

    private fun setupViews() {
        // BottomSheetBehavior.from throws IllegalArgumentException if cardLayout has no
        // BottomSheetBehavior in its CoordinatorLayout params.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.cardLayout)

        bottomSheetBehavior?.apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Any move to STATE_HIDDEN, including a user drag, logs swipe_down and closes
                    // the activity; every other state is ignored.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        AnalyticsTracker.sendHabitBuddyEvent("buddy_found", "swipe_down")
                        finish()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // do nothing
                }
            })
        }

        with(binding) {
            // The observer is tied to this activity's lifecycle, so updates stop once it is
            // destroyed.
            viewModel.result.observe(this@HabitBuddyFoundActivity) { viewState ->
                updateUi(this, this@HabitBuddyFoundActivity, viewState)
            }

            iconImage.setOnClickListener { onCrossClick(this@HabitBuddyFoundActivity, it) }
            actionButton.setOnClickListener { onCtaClick(this@HabitBuddyFoundActivity, it) }
        }
    }

    /**
     * Maps each UiState to which views are visible. Loading shows only the frame container, Error
     * hides both and closes the screen, and Success shows the content group and fills it from the
     * model.
     */
    private fun updateUi(binding: AnimatedCardBinding, context: HabitBuddyFoundActivity, viewState: UiState<BuddyFoundUiModel>) {
        when (viewState) {
            is UiState.Loading -> {
                // frameContainer and contentGroup are nullable in the binding; ?. skips the toggle
                // when the view is absent.
                binding.frameContainer?.isVisible = true
                binding.contentGroup?.isVisible = false
            }

            is UiState.Error -> {
                binding.frameContainer?.isVisible = false
                binding.contentGroup?.isVisible = false
                // There is no retry: any error shows a generic toast and closes the screen.
                ObvivioUtils.showErrorToast()
                context.finish()
            }

            is UiState.Success -> {
                binding.frameContainer?.isVisible = false
                binding.contentGroup?.isVisible = true
                // Throws ClassCastException if the state's data is not a BuddyFoundUiModel.
                val buddyFoundUiModel = viewState.data as BuddyFoundUiModel

                context.loadProfileImages(
                    context = binding.root.context,
                    ivUserProfile = binding.thumbImage,
                    ivBuddyProfile = binding.avatarImage,
                    userImage = buddyFoundUiModel.userPic,
                    buddyImage = buddyFoundUiModel.buddyPic,
                    buddyName = buddyFoundUiModel.buddyName
                )

                // The buddy name is substituted into the string resource first, and the result is
                // then parsed as HTML.
                binding.subtitleText.text =
                    HtmlUtils.fromHtml(context.getString(R.string.buddyFoundSubtitle, buddyFoundUiModel.buddyName))
            }
        }
    }

    private fun onCrossClick(context: HabitBuddyFoundActivity, view: View) {
        AnalyticsTracker.sendHabitBuddyEvent("buddy_found", "cross_click")
        context.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        context.finish()
    }

    private fun onCtaClick(context: HabitBuddyFoundActivity, view: View) {
        AnalyticsTracker.sendHabitBuddyEvent("buddy_found", "cta_click")
        // Opens the plan comparison page in the in-app web view
        AnalyticsTracker.showToast(
            context,
            "hmein://activity/WebViewActivity?url=https://apps.wellness.example/smart-plan-duo/compare"
        )
        // Finishes right after the CTA action instead of keeping the card on screen.
        context.finish()
    }

    /**
     * The user image always goes to the loader, with the placeholder as fallback. For the buddy, a
     * non-null URL is loaded the same way. A null URL instead sets a rounded text drawable built
     * from buddyName as the view background, so a buddy with no picture still shows a name-based
     * avatar.
     */
    private fun loadProfileImages(
        context: Context,
        ivUserProfile: ShapeableImageView,
        ivBuddyProfile: ShapeableImageView,
        userImage: String?,
        buddyImage: String?,
        buddyName: String
    ) {
        ImageLoader2.loadRoundedImage(
            context,
            userImage,
            ivUserProfile,
            R.drawable.placeholder
        )

        if (buddyImage != null) {
            ImageLoader2.loadRoundedImage(
                context,
                buddyImage,
                ivBuddyProfile,
                R.drawable.placeholder
            )
        } else {
            ViewUtils2.setViewBackground(
                ivBuddyProfile,
                UIUtils.getRoundedTextDrawable(buddyName)
            )
        }
    }

    /**
     * Builds the use case from ServiceHolder's service and passes CgmRepository as the scheduler,
     * along with the todayDate captured at construction.
     */
    private fun createViewModelFactory(): BuddyFoundViewModelFactory {
        return BuddyFoundViewModelFactory(
            buddyFoundUseCase = BuddyFoundUseCase(ServiceHolder.getService()),
            rxScheduler = CgmRepository,
            date = todayDate
        )
    }
}
