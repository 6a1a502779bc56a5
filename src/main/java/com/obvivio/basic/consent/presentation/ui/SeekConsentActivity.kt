/*
 * Shows a consent screen whose content comes from ConsentViewModel's LiveData, and hands every tap
 * and back press to that view model. onCreate registers observers for the result, navigation
 * events, loading state and screen config, wires the click listeners, then calls
 * refreshAndCheckFAEnabled. A successful result calls skipConsent and closes the screen, while a
 * failure shows a toast and logs the error. Navigation step codes either toggle scrollContainer or
 * finish the activity, and opening and closing run with no transition animation.
 */
package com.obvivio.basic.consent.presentation.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.consent4.ConsentApiBuilder
import app.ui.binding6.LinearTextBinding
import app.binding3.ProgressScreenBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R
import com.obvivio.basic.consent.presentation.viewmodel.ConsentViewModel
import com.obvivio.basic.utils.ToastUtils
import extensions.showOrHide
import kotlin.math.abs
import util.livedata.ConsumableState
import util.livedata.EventObserver
import util.livedata.StateObserver
import app.consent2.ConsentScreenConfig
import app.consent3.NetworkModule
import com.obvivio.basic.consent.data.repository.ConsentRepository

class SeekConsentActivity : BindingActivity<ProgressScreenBinding>(), View.OnClickListener {

    /**
     * The view model is created lazily on first access, using createViewModelFactory.
     */
    private val viewModel: ConsentViewModel by viewModels { createViewModelFactory() }

    /**
     * Makes contentLayout hold at least one child per entry in data.changes, then writes each
     * entry's text into the child at the same index. Surplus children are hidden rather than
     * removed, so they can be reused on a later call. Null data gives an empty list, which hides
     * every existing child. Example: 5 children and 3 items give viewDiff 2, so children 0 to 2
     * are shown and 3 to 4 are GONE. 2 children and 4 items give viewDiff -2, so both are shown
     * and two more are inflated.
     */
    private fun populateKnowMoreItems(itemContainer: ViewGroup, data: ConsentScreenConfig?) {
        val items = data?.changes ?: emptyList()
        val itemCount = items.size
        val layoutRes = R.layout.know_more_item
        itemContainer?.apply {
            // viewDiff is children minus items: positive means a surplus, negative a shortfall,
            // and zero an exact match.
            when (val viewDiff = childCount - itemCount) {
                in 1..Int.MAX_VALUE -> {
                    for (index in 0 until childCount) {
                        getChildAt(index)?.apply {
                            visibility = if (index < itemCount) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    }
                }
                in Int.MIN_VALUE..-1 -> {
                    //show what's required
                    for (index in 0 until childCount) {
                        getChildAt(index)?.apply {
                            visibility = View.VISIBLE
                        }
                    }

                    //add extra
                    for (index in 1..abs(viewDiff)) {
                        // Passing this as the parent attaches each inflated item to the container,
                        // so childCount grows by one on each pass.
                        View.inflate(context, layoutRes, this)
                    }
                }
                else -> {
                    //show all views
                    for (index in 0 until childCount) {
                        getChildAt(index)?.apply {
                            visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        val linkColor = ContextCompat.getColor(this@SeekConsentActivity, R.color.linkColor)
        // This depends on the growth step above, so that getChildAt(index) exists for every item.
        // Each child must match the know_more_item layout for LinearTextBinding.bind to succeed.
        items.forEachIndexed { index, item ->
            LinearTextBinding.bind(itemContainer.getChildAt(index)).textOne.apply {
                StringUtils.setTextViewDeepLinkHTML(this, item, linkColor)
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so the exit runs without an animation, matching the entry in
        // onCreate.
        overridePendingTransition(0, 0)
    }

    /**
     * Results of these actions come back through the observed LiveData, not here. secondButton and
     * firstButton both accept and differ only in the agreedFromBottomSheet flag.
     */
    override fun onClick(v: View) {
        when (v.id) {
            binding.primaryIconView.id -> {
                viewModel.dismissConsent()
            }

            binding.secondButton.id -> {
                viewModel.acceptConsent(agreedFromBottomSheet = true)
            }

            binding.firstButton.id -> {
                viewModel.acceptConsent(agreedFromBottomSheet = false)
            }
            binding.thirdButton.id -> {
                viewModel.showFullScreen()
            }
            binding.secondaryIconView.id -> {
                viewModel.showBottomSheet()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the screen appears without an entry animation.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)

        // Observers are registered before the refreshAndCheckFAEnabled call below, so its results
        // reach the handlers.
        subscribeToConsentViewModel()

        // The callback is enabled and never disabled, so the back key never closes the screen
        // directly. When neither branch of handleBackPressed applies, back does nothing.
        onBackPressedDispatcher.addCallback(this, true) {
            handleBackPressed(this)
        }

        binding.primaryIconView.setOnClickListener(this)

        binding.secondButton.setOnClickListener(this)

        binding.firstButton.setOnClickListener(this)

        binding.thirdButton.setOnClickListener(this)

        binding.secondaryIconView.setOnClickListener(this)

        viewModel.refreshAndCheckFAEnabled()
    }

    private fun handleBackPressed(backPressedCallback: OnBackPressedCallback) {
        // The first back press collapses an open scrollContainer. Dismissal happens only while
        // primaryIconView is visible, which bindConsentScreen allows only when canSkipConsent is
        // true.
        if (binding.scrollContainer.visibility == View.VISIBLE) {
            binding.scrollContainer.visibility = View.GONE
        } else if(binding.primaryIconView.visibility == View.VISIBLE) {
            viewModel.dismissConsent()
        }
    }

    private fun subscribeToConsentViewModel() {
        viewModel.getConsentResult().observe(this, StateObserver(::handleResult))
        viewModel.getNavigationEvent().observe(this, EventObserver(::handleStepEvent))
        viewModel.getIsLoading().observe(this) {
            binding.loadingProgress.showOrHide(it)
        }
        viewModel.getConsentResponse().observe(this){
            bindConsentScreen(it)
        }
    }

    private fun handleResult(result: ConsumableState<Unit>) {
        // States other than Failure and Success are ignored.
        when (result) {
            is ConsumableState.Failure -> {
                ToastUtils.showMessage(ApiErrorUtils.getThrowableMessage(result.error))
                CrashReporter.logException(result.error)
            }
            is ConsumableState.Success -> {
                // skipConsent runs before finish while the view model is still reachable.
                viewModel.skipConsent()
                finish()
            }
            else -> Unit
        }
    }

    // Step codes are the navigation events sent by ConsentViewModel
    private fun handleStepEvent(consentStep: Int) {
        // Codes 1 and 2 show and hide the details container. Code 3 logs an analytics event and
        // then closes. Codes 4 and 5 close without logging. Any other code is ignored.
        if (consentStep == 1) {
            binding.scrollContainer.visibility = View.VISIBLE
            CleverTapUtils.sendEventWithExtra(
                "gdpr_new",
                "user_action",
                "clicked_know_more_bottom_sheet"
            )
        } else if (consentStep == 2) {
            binding.scrollContainer.visibility = View.GONE
        } else if (consentStep == 3) {
            CleverTapUtils.sendEventWithExtra(
                "gdpr_new",
                "screen_name",
                "skipped_bottom_sheet"
            )
            finish()
        } else if (consentStep == 4) {
            finish()
        } else if (consentStep == 5) {
            finish()
        }
    }

    /**
     * With null data, bottomContainer and primaryIconView are hidden, both buttons fall back to
     * R.string.DEFAULT, the HTML fields get empty strings, and every know-more item is hidden.
     */
    private fun bindConsentScreen(data: ConsentScreenConfig?) {
        binding.apply {

            this.bottomContainer.showOrHide(data != null)
            // The comparison with true treats a null flag as false, so the skip icon stays hidden.
            this.primaryIconView.showOrHide(data?.canSkipConsent == true)
            this.secondButton.text = data?.acceptButtonText ?: getString(R.string.DEFAULT)
            populateKnowMoreItems(this.contentLayout, data)
            this.firstButton.text = data?.acceptButtonText ?: getString(R.string.DEFAULT)
            StringUtils.setTextViewDeepLinkHTML(this.actionText, data?.title ?: "", ContextCompat.getColor(this@SeekConsentActivity, R.color.linkColor))
            StringUtils.setTextViewDeepLinkHTML(this.footerText,  data?.disclaimerShort ?: "", ContextCompat.getColor(this@SeekConsentActivity, R.color.linkColor))
            StringUtils.setTextViewDeepLinkHTML(this.bodyText,  data?.title ?: "", ContextCompat.getColor(this@SeekConsentActivity, R.color.linkColor))
            StringUtils.setTextViewDeepLinkHTML(this.headingText,   data?.disclaimerLong ?: "", ContextCompat.getColor(this@SeekConsentActivity, R.color.linkColor))
        }
    }


    /**
     * Each call builds a new repository from a new ConsentApiBuilder.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ConsentViewModel.ConsentViewModelFactory(
            NetworkModule.createConsentRepository(ConsentApiBuilder())
        )
    }

    override fun inflateBinding(): ProgressScreenBinding = ProgressScreenBinding.inflate(layoutInflater)

    companion object {
        private val TAG = SeekConsentActivity::class.java.name

        @JvmStatic
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, SeekConsentActivity::class.java)
        }
    }
}
