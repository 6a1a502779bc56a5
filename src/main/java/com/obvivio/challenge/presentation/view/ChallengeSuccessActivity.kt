/*
 * Shows the success screen for one challenge and lets the user share it. onCreate asks
 * ChallengeViewModel to load the challenge named by the launch extras. Each UiState it publishes
 * switches between the shimmer, content and leftLayout views, and a Success state binds the first
 * challenge in the list. Binding stores that challenge as titleText's tag and starts an
 * asynchronous key-mapping lookup that fills shareUrl. Tapping titleText reads the tag and
 * shareUrl, asks BranchManager for a link and shares the combined text; priceText reloads and
 * actionButton closes the screen.
 */
package com.obvivio.challenge.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader
import com.obvivio.base.utils.BaseShareUtils as ShareUtils
import com.obvivio.journey.BranchJourneyShareParams
import app.branch2.BranchCallback
import app.branch2.BranchManager
import app.challenge.Challenge as Challenge2
import app.challenge.ChallengeDetails
import app.challenge.ExtraInfo as ExtraInfo2
import app.challenge.binding.LottieItemBinding
import app.service.ServiceHolder as ChallengeModule
import app.challenge2.ChallengeViewModel
import app.challenge2.ChallengeViewModelFactory
import app.textformat.TextFormatter
import sharelink.ShareLinkBuilder
import post.usecase.FailureFeedbackUseCase
import post.usecase.FailureOptionsUseCase
import post.usecase.GetChallengeUseCase
import post.usecase.GratificationSeenUseCase
import post.usecase.RegisterChallengeUseCase
import app.schedulers.CgmRepository
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import org.json.JSONObject
import org.koin.android.ext.android.inject

class ChallengeSuccessActivity : BindingActivity<LottieItemBinding>() {
    private val shareTextProvider: TextFormatter by inject()
    private val branchLinkGenerator: ShareLinkBuilder by inject()
    private var challengeId = 0
    private var completionLogId: Int? = -1
    /**
     * Share text built in loadBackground from shareTextExternal; it stays null until that lookup
     * succeeds.
     */
    private var shareUrl: String? = null
    private var selectedChallenge: Challenge2? = null

    /**
     * The factory is only consulted on first access, which happens in onCreate's loadChallenge
     * call, so ChallengeModule.instance has to be available by then.
     */
    private val viewModel: ChallengeViewModel by viewModels { this.createViewModelFactory() }

    override val applyBottomInset: Boolean
        get() = true
    override val applyTopInset: Boolean
        get() = true
    override val optInForEdgeToEdge: Boolean
        get() = true

    override fun inflateBinding() = LottieItemBinding.inflate(layoutInflater)
    /**
     * onCreate reads challengeId and completionLogId right after super.onCreate, so these fields
     * have to be filled before that point.
     */
    override fun extractArguments(arguments: Bundle) {
        // Bundle.getInt yields 0 when the extra is absent, so a launch without "challenge_id"
        // loads challenge 0.
        challengeId = arguments.getInt("challenge_id")
        // The initial -1 is always replaced here; an absent extra or a null passed to the
        // launcher arrives as null.
        completionLogId = arguments.get("completion_log_id") as? Int
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadChallenge(challengeId, completionLogId)
        observeViewModel()
        bindClickListeners()
        CleverTapUtils.sendEventWithExtra(
            "challenges",
            "screen_name",
            "challenge_details"
        )
    }

    /**
     * One listener serves both actionButton and titleText; onViewClick tells them apart by view
     * id, and any other view falls through to Unit.
     */
    private val clickListener = View.OnClickListener(this::onViewClick)
    private fun onViewClick(view: View) {
        when (view.id) {
            binding.actionButton.id -> {
                finish()
            }
            binding.titleText.id -> {
                // The tag is set in bindChallenge; before any Success state it is null, and the
                // share then takes the text-only branch.
                val challenge = view.tag as? Challenge2
                BranchManager.baseInstance.generateShareLink(
                    this,
                    BranchJourneyShareParams(null as JSONObject?),
                    branchLinkGenerator.getSource(),
                    object : BranchCallback() {
                        override fun onSuccess(url: String) {
                            // shareUrl is only set once the key mapping in loadBackground has
                            // loaded, so a tap before that shares only the link.
                            val finalShareUrl = "${shareUrl?.let { "$it\n" }.orEmpty()}$url"
                            if (challenge?.extraInfo?.shareImageUrl.isNullOrEmpty()) {
                                ShareUtils.shareWithText(this@ChallengeSuccessActivity, finalShareUrl)
                            } else {
                                ShareUtils.shareViewWithText(
                                    this@ChallengeSuccessActivity,
                                    binding.rightLayout,
                                    finalShareUrl,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }

                        // Share with a fixed link when no share link could be generated
                        override fun onError(error: String) {
                            // This branch passes rightLayout whatever shareImageUrl holds, with
                            // the same shareUrl prefix ahead of the fixed link.
                            ShareUtils.shareViewWithText(
                                this@ChallengeSuccessActivity,
                                binding.rightLayout,
                                "${shareUrl?.let { "$it\n" }.orEmpty()}https://links.example/share",
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    }
                )
                // Sent on every tap, outside the callback, so it does not depend on whether link
                // generation succeeds.
                CleverTapUtils.sendEventWithExtra(
                    "challenges",
                    "user_action",
                    "click_share_with_friends"
                )
            }
            else -> Unit
        }
    }

    /**
     * All five use cases are built from the same ChallengeModule.instance and passed together with
     * CgmRepository.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val component = ChallengeModule.instance
        return ChallengeViewModelFactory(
            GetChallengeUseCase(component),
            FailureOptionsUseCase(component),
            RegisterChallengeUseCase(component),
            GratificationSeenUseCase(component),
            FailureFeedbackUseCase(component),
            CgmRepository,
        )
    }

    private fun observeViewModel() {
        viewModel.challengeState.observe(this) { state ->
            handleUiState(state)
        }
    }

    private fun handleUiState(state: UiState<ChallengeDetails>) {
        when (state) {
            is UiState.Loading -> showLoading()
            is UiState.Error -> showError()
            is UiState.Success -> {
                showContent()
                if (state.data.data.isEmpty()) {
                    finish()
                } else {
                    selectedChallenge = state.data.data[0]
                }
                // bindChallenge reads index 0 again with getOrNull, so it copes with the empty
                // list handled above.
                bindChallenge(state.data)
            }
        }
    }

    private fun bindClickListeners() {
        binding.run {
            actionButton.setOnClickListener(clickListener)
            titleText.setOnClickListener(clickListener)
            // priceText gets its own handler instead of clickListener; each tap hides leftLayout
            // and requests the same challengeId and completionLogId again.
            priceText.setOnClickListener(this@ChallengeSuccessActivity::onRefreshClick)
        }
    }

    private fun onRefreshClick(view: View) {
        binding.leftLayout?.visibility = View.GONE
        viewModel.loadChallenge(challengeId, completionLogId)
    }

    /**
     * Loads shareImageUrl into imageRight and, alongside that, rebuilds shareUrl from
     * shareTextExternal.
     */
    private fun loadBackground(extraInfo: ExtraInfo2?) {
        ImageLoader.loadImage(this, extraInfo?.shareImageUrl, binding.imageRight, R.drawable.placeholder)
        // The key mapping is fetched on IoScheduler and delivered on MainScheduler, so shareUrl is
        // written on the main thread, where bindChallenge and the click listener run.
        shareTextProvider
            .observeKeyMapping()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<Map<String, String>>() {
                override fun onSuccess(map: Map<String, String>) {
                    super.onSuccess(map)
                    val formatter = shareTextProvider.buildFormatter(map)
                    // A null extraInfo or shareTextExternal leaves shareUrl unchanged, so a value
                    // from an earlier load stays in place.
                    extraInfo?.shareTextExternal?.let { shareUrl = shareTextProvider.formatText(it, formatter) }
                }
            })
    }

    /**
     * With no first challenge it shows the same leftLayout state as showError and returns without
     * touching the content views.
     */
    private fun bindChallenge(dataList: ChallengeDetails) {
        val challenge = dataList.data.getOrNull(0)
        if (challenge == null) {
            binding.shimmerLayout?.visibility = View.GONE
            binding.contentLayout?.visibility = View.GONE
            binding.leftLayout?.visibility = View.VISIBLE
            return
        }

        val extraInfo = challenge.extraInfo
        val data = challenge.state
        binding.run {
            animationView?.visibility = View.VISIBLE
            // Failures from setAnimationFromUrl are logged to CrashReporter, so the texts, icon
            // and share setup below are still bound.
            try {
                animationView.run {
                    setAnimationFromUrl(data.successImageJson)
                }
            } catch (th: Throwable) {
                CrashReporter.logException(th)
            }
            detailText.text = data.successScreenTitle
            ImageLoader.loadImage(this@ChallengeSuccessActivity, data.icon, imageCenter, R.drawable.placeholder)
            // Called on every Success, so each load starts a fresh key-mapping lookup that
            // overwrites shareUrl when it completes.
            loadBackground(extraInfo)

            // The titleText click handler reads this tag to choose between image and text sharing.
            titleText.tag = challenge
            // completionPercentage is passed as the argument to the completionPercentFormat string
            // resource.
            subtitleText.text = resources.getString(R.string.completionPercentFormat, data.completionPercentage)
            summaryText.text = data.successScreenSubtitle
            titleText.text = data.shareCtaText
        }
    }

    private fun showError() {
        binding.shimmerLayout?.visibility = View.GONE
        binding.contentLayout?.visibility = View.GONE
        binding.leftLayout?.visibility = View.VISIBLE
    }

    private fun showLoading() {
        binding.contentLayout?.visibility = View.GONE
        binding.leftLayout?.visibility = View.GONE
        binding.shimmerLayout?.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmer()
    }

    private fun showContent() {
        binding.shimmerLayout?.visibility = View.GONE
        binding.leftLayout?.visibility = View.GONE
        binding.contentLayout?.visibility = View.VISIBLE
    }

    companion object Launcher {
        /**
         * Writes the two extras under the keys extractArguments reads, so both sides need to keep
         * the same key strings.
         */
        fun start(context: Context, id: Int, completionLogId: Int?) {
            context.startActivity(
                Intent(context, ChallengeSuccessActivity::class.java).apply {
                    putExtra("challenge_id", id)
                    // A null completionLogId is stored as a null Integer extra, which
                    // extractArguments reads back as null.
                    putExtra("completion_log_id", completionLogId)
                }
            )
        }
    }
}
