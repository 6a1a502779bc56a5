/*
 * Shows a review prompt as a non-draggable bottom sheet whose content comes from
 * BraveRoViewModel's uiState. Launch arguments set source, isFromCode and categoryIds, and the
 * view model factory reads categoryIds when viewModel is first accessed. A loading state shows a
 * progress frame, an error state shows a toast and closes the screen, and a success state fills in
 * the texts and adds one card per review. Each card adds a callback to resultCallbacks, and
 * expanding any card's text makes the sheet full height and runs every callback. The close,
 * confirm and decline buttons log an event and end the screen, setting a result only when
 * isFromCode is true.
 */
package com.obvivio.userrating.play_store_rating.user_feedbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.UiState
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.DeepLinkUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.MapBuilder
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.userrating.play_store_rating.BraveRoUseCase
import app.async.ResultCallback
import androidx.appcompat.app.AppCompatDialog
import app.binding.screens.ButtonImageBinding
import app.binding.screens.DetailScreenBinding
import app.binding.screens.RatingCardBinding
import app.userrating.data.RatingPromptHandler
import com.obvivio.basic.R
import ratingdata.RatingDataSource
import bravero.BraveRoViewModel
import bravero.BraveRoUiModel as RatingPopupContent
import bravero.RatingViewModelFactory
import bravero.PlayStoreReviewItem as UserFeedbackItem
import org.koin.android.ext.android.inject
import kotlin.math.roundToInt

class BraveRoActivity : BindingActivity<DetailScreenBinding>() {

    /**
     * Injected lazily through Koin; it wires each card's expandable text and shows the feedback
     * prompt when confirming without a deep link.
     */
    private val ratingPromptHandler: RatingPromptHandler by inject()

    /**
     * addFeedbackCard adds one entry per rendered card, and invokeResultCallbacks runs them all.
     */
    private val resultCallbacks: MutableList<ResultCallback<Boolean>> = mutableListOf()

    /**
     * The factory lambda runs on first access, which happens in onCreate, so categoryIds must
     * already be parsed by then or the view model receives null.
     */
    private val viewModel by viewModels<BraveRoViewModel> { createViewModelFactory(this) }

    /**
     * Sent with the shown event; the default applies when the argument is absent or null.
     */
    private var source: String = "notification"

    /**
     * Gates every setResult call, so a screen not started for a result never sets a result code.
     */
    private var isFromCode = false

    /**
     * Null when the argument is absent or cannot be parsed.
     */
    private var categoryIds: List<Int>? = null
    /**
     * Kept so expandSheet can change the state and onDestroy can unregister the listener.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private val bottomSheetCallback = BottomSheetStateListener()

    override fun inflateBinding(): DetailScreenBinding = DetailScreenBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // Falls back to false when the flag is not supplied.
        isFromCode = DeepLinkUtils.getBooleanFromDeepLink(arguments, "is_from_code", false)
        source = arguments.getString("source", "notification")
        categoryIds = parseCategoryIds(arguments)
    }

    /**
     * Back presses are swallowed, so the user leaves through the buttons, the exit dialog, or an
     * error.
     */
    override fun onBackPressed() {
        // No-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every review card gets 68% of the screen width, e.g. 1080 px × 0.68 = 734.4, rounded to
        // 734 px.
        val layoutWidth = (resources.displayMetrics.widthPixels * 0.68).roundToInt()
        binding.closeButton.setOnClickListener(::onCloseClicked)
        binding.btnCtaYes.setOnClickListener(::onConfirmClicked)
        binding.primaryButton.setOnClickListener(::onDeclineClicked)
        setupBottomSheet(binding.clFeedbackBottomsheet)
        // The observer is tied to this activity's lifecycle, so renderState is not called after it
        // is destroyed.
        viewModel.uiState.observe(this) { state ->
            renderState(binding, layoutWidth, state)
        }

        // Log Event
        CleverTapUtils2.sendEventWithMap(
            "review_popup_shown",
            MapBuilder.create(2)
                .put("source", source)
                .put("type", "bottomsheet")
                .build()
        )
    }

    private fun setupBottomSheet(layout: ViewGroup) {
        val bottomSheet = BottomSheetBehavior.from(layout)
        // Dragging is disabled on the next lines so the user cannot pull the sheet into the
        // collapsed or hidden state, which would finish the screen through
        // BottomSheetStateListener.
        bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.addBottomSheetCallback(bottomSheetCallback)
        bottomSheet.isDraggable = false
        bottomSheetBehavior = bottomSheet
    }

    private fun renderState(
        binding: DetailScreenBinding,
        layoutWidth: Int,
        state: UiState<RatingPopupContent>
    ) {
        when (state) {
            is UiState.Loading -> {
                // Loading shows the content frame and hides the details until data arrives.
                binding.contentFrame.visibility = View.VISIBLE
                binding.detailGroup.visibility = View.GONE
            }

            is UiState.Error -> {
                binding.contentFrame.visibility = View.GONE
                binding.detailGroup.visibility = View.GONE
                // showErrorToast also ends the screen, so an error state never leaves an empty
                // sheet open.
                showErrorToast()
            }

            is UiState.Success -> {
                binding.contentFrame.visibility = View.GONE
                binding.detailGroup.visibility = View.VISIBLE
                val content = state.data
                binding.tvTitle.text = HtmlUtils.fromHtml(content.title)
                // A null or empty subtitle hides its view; a subtitle made only of spaces is still
                // shown, since this check uses isNullOrEmpty.
                if (content.subtitle.isNullOrEmpty()) {
                    binding.tvSubtitle.visibility = View.GONE
                } else {
                    binding.tvSubtitle.visibility = View.VISIBLE
                    binding.tvSubtitle.text = HtmlUtils.fromHtml(content.subtitle)
                }
                // Null or blank server texts fall back to string resources here and for the yes
                // button.
                binding.tvFeedbackQuestion.text = HtmlUtils.fromHtml(
                    if (content.extraText.isNullOrBlank()) getString(R.string.feedbackQuestion) else content.extraText
                )
                binding.btnCtaYes.text = HtmlUtils.fromHtml(
                    if (content.ctaPrimaryText.isNullOrBlank()) getString(R.string.ctaYes) else content.ctaPrimaryText
                )
                // onConfirmClicked reads this tag to pick between opening a deep link and the
                // rating flow.
                binding.btnCtaYes.tag = content.ctaPrimaryUrl

                // Clearing first keeps a repeated success state from stacking duplicate cards.
                binding.llUsersFeedback.removeAllViews()
                val feedbackItems = content.reviews

                feedbackItems.forEach { item ->
                    addFeedbackCard(binding.llUsersFeedback, layoutWidth, item)
                }
            }
        }
    }

    private fun addFeedbackCard(rootLayout: LinearLayout, layoutWidth: Int, data: UserFeedbackItem) {
        // Inflating with the parent but without attaching gives LinearLayout params whose width
        // can be overridden before addView.
        val itemView = RatingCardBinding.inflate(layoutInflater, rootLayout, false)
        val params = itemView.root.layoutParams
        params.width = layoutWidth
        itemView.root.layoutParams = params
        // A null or empty category list falls back to the default tag text.
        val countText = data.categories?.firstOrNull() ?: getString(R.string.defaultTag)
        itemView.tvTag.text = HtmlUtils.fromHtml(countText)
        itemView.tvReviewTitle.text = HtmlUtils.fromHtml(data.reviewTitle)
        itemView.tvFeedback.text = HtmlUtils.fromHtml(data.review)
        // The callback captures this card's binding so a later expansion can rewrite its text.
        resultCallbacks.add { result -> updateFeedbackText(itemView, data, result) }
        // When the handler calls back, expandSheet enlarges the sheet and then runs every card's
        // callback.
        ratingPromptHandler.setupExpandableText(itemView.tvFeedback, 5) { success -> expandSheet(success) }
        itemView.ratingBar.rating = data.rating.toFloat()
        // The name is shown with a leading " - ".
        itemView.tvUserName.text = HtmlUtils.fromHtml(" - ${data.userName}")
        ImageLoader2.loadRoundedImage(itemView.root.context, data.userImage, itemView.coverImage)
        rootLayout.addView(itemView.root)
    }

    /**
     * Resets the card to its full review text as a spannable, replacing what the expandable-text
     * handler set; the boolean does not change what is written.
     */
    private fun updateFeedbackText(
        itemView: RatingCardBinding,
        data: UserFeedbackItem,
        isVisible: Boolean
    ) {
        // Errors are logged so one bad card cannot crash the screen.
        try {
            itemView.tvFeedback.setText(HtmlUtils.fromHtml(data.review), TextView.BufferType.SPANNABLE)
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
        }
    }

    /**
     * Runs the same steps whatever flag it receives.
     */
    private fun expandSheet(shouldCollapse: Boolean) {
        try {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            val container = binding.clFeedbackBottomsheet
            val layoutParams = container.layoutParams
            // Stretching the container to MATCH_PARENT turns the sheet into a full-screen white
            // page.
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            container.layoutParams = layoutParams
            container.setBackgroundColor(Color.WHITE)
            window.statusBarColor = Color.WHITE
            // The light status bar flag gives dark status bar icons so they stay visible on the
            // white bar.
            rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // Card texts are rewritten only after the layout has changed.
            invokeResultCallbacks()
        } catch (exception: Exception) {
            CrashReporter.logException(exception)
        }
    }

    /**
     * Each listener runs in its own try, so one failing card does not stop the remaining ones.
     */
    private fun invokeResultCallbacks() {
        resultCallbacks.forEach { listener ->
            try {
                listener.onResult(true)
            } catch (exception: Exception) {
                CrashReporter.logException(exception)
            }
        }
    }

    override fun onDestroy() {
        // Unregistering the listener keeps the behavior from calling back into a destroyed
        // activity.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        super.onDestroy()
    }

    /**
     * Called from the exit dialog's button; the dialog is dismissed as the activity finishes.
     */
    private fun onExitConfirmed(dialog: AppCompatDialog) {
        finish()
        dialog.dismiss()
    }

    private fun onCloseClicked(view: View) {

        // Log Event
        CleverTapUtils2.sendEventWithExtra(
            "review_popup_shown",
            "app_review_popup_cta_clicked",
            "close"
        )
        // Closing reports cancellation to a caller waiting for a result.
        if (isFromCode) {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * With a non-blank URL tag, for example a deep link string, the caller gets RESULT_CANCELED
     * and the link opens. With no URL, a caller gets RESULT_OK, or, when not started for a result,
     * the feedback prompt is shown. The screen finishes in every branch.
     */
    private fun onConfirmClicked(view: View) {
        // A tag that is not a String is treated as no link.
        val deepLink = view.tag?.let { it as? String }
        if (!deepLink.isNullOrBlank()) {
            if (isFromCode) {
                setResult(Activity.RESULT_CANCELED)
            }
            val appComponent = BaseApplication.getAppComponent()
            appComponent.openDeepLink(this@BraveRoActivity, deepLink, null)
        } else {
            if (isFromCode) {
                setResult(Activity.RESULT_OK)
            } else {
                ratingPromptHandler.showFeedbackPrompt(this)
            }
        }

        // Log Event
        CleverTapUtils2.sendEventWithExtra(
            "review_popup_shown",
            "app_review_popup_cta_clicked",
            "true"
        )
        finish()
    }

    private fun onDeclineClicked(view: View) {
        // Log Event
        CleverTapUtils2.sendEventWithExtra(
            "review_popup_shown",
            "app_review_popup_cta_clicked",
            "false"
        )
        // Declining does not finish directly; the exit dialog's button does.
        showExitDialog()
    }

    private fun showExitDialog() {
        // The sheet is made invisible behind the dialog, and the dialog cannot be cancelled, so
        // its action button is how it is closed.
        binding.clFeedbackBottomsheet.visibility = View.INVISIBLE
        val dialog = AppCompatDialog(this)
        val dialogBinding = ButtonImageBinding.inflate(layoutInflater)
        dialogBinding.actionButton.setOnClickListener { onExitConfirmed(dialog) }
        dialog.setContentView(dialogBinding.root)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun showErrorToast() {
        val message = StringResourceIds.errorMessage
        try {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            // The toast is still attempted off the main thread; that case is only logged for
            // debugging.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                IxtevoLogger.debug("debug-toast", "Toast on non UI Thread")
            }
        } catch (exception: Exception) {
            // A toast failure is recorded, and the result and finish steps below still run.
            CrashReporter.recordException(exception, true)
        }
        if (isFromCode) {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    /**
     * A collapsed or hidden sheet ends the screen; every other state is ignored.
     */
    private inner class BottomSheetStateListener : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN ->
                    finish()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // No-op
        }
    }

    companion object {

        /**
         * Marks the launch as being for a result; a null source falls back to "notification" when
         * read with getString's default.
         */
        @JvmStatic
        fun newIntent(context: Context, source: String?): Intent =
            Intent(context, BraveRoActivity::class.java)
                .putExtra("is_from_code", true)
                .putExtra("source", source)

        /**
         * The view model is built from categoryIds as it stands at first access.
         */
        private fun createViewModelFactory(activity: BraveRoActivity): ViewModelProvider.Factory =
            RatingViewModelFactory(
                BraveRoUseCase(RatingDataSource()),
                false,
                activity.categoryIds
            )

        /**
         * For example, "3, 7" gives [3, 7] and an int extra 5 gives [5]. An empty string or "3,x"
         * fails in toInt, is logged, and returns null, and a missing key also gives null.
         */
        @JvmStatic
        fun parseCategoryIds(arguments: Bundle): List<Int>? {
            try {
                // Bundle.getString returns null when the key holds an int, which the next check
                // relies on.
                val categories: String? = arguments.getString("category_ids")
                // The ids may also be passed as a single int instead of a comma separated string
                if (categories == null && arguments.containsKey("category_ids")) {
                    return listOf(arguments.getInt("category_ids"))
                }
                return categories?.split(",")?.map { it.trim().toInt() }
            } catch (exception: Exception) {
                CrashReporter.logException(exception)
            }
            return null
        }

    }
}
