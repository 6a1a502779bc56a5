/*
 * Shows the screen a user sees after completing a challenge, with its texts, images, a coach
 * message and a share action. onCreate asks ChallengeViewModel to load the challenge; when the
 * load succeeds, handleUiState stores the result and asks the view model to mark the gratification
 * as seen. Only when that second call reports success is the content bound, so the two view-model
 * calls always run in that order. The shareText field is filled asynchronously by loadShareImage
 * and read later when the share button is tapped.
 */
package com.obvivio.challenge.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider

import com.obvivio.base.AppLogger
import com.obvivio.base.BaseApplication
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.BaseImageLoader as ImageLoader2
import com.obvivio.base.utils.ShareUtils2
import com.obvivio.base.utils.StringResourceIds
import com.obvivio.journey.BranchJourneyShareParams

import app.branch2.BranchCallback
import app.branch2.BranchManager
import app.challenge.Challenge
import app.challenge.ChallengeDetails
import app.challenge.CompletionLogRequest
import app.challenge.ExtraInfo
import app.challenge.binding.RoundedItemBinding
import app.challenge2.ChallengeViewModel
import app.challenge2.ChallengeViewModelFactory
import app.textformat.TextFormatter
import sharelink.ShareLinkBuilder
import app.schedulers.CgmRepository as DispatcherProvider
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import network.service.NetworkApi as ChallengeComponent
import app.service.ServiceHolder as ChallengeInjector
import post.usecase.FailureFeedbackUseCase
import post.usecase.FailureOptionsUseCase
import post.usecase.GetChallengeUseCase
import post.usecase.GratificationSeenUseCase
import post.usecase.RegisterChallengeUseCase

import org.json.JSONObject
import org.koin.android.ext.android.inject

import java.security.SecureRandom

class ChallengeGratificationActivity : BindingActivity<RoundedItemBinding>() {

    /**
     * Defaults to 0 until extractArguments reads the "challenge_id" extra; onCreate and retry both
     * send it to the view model.
     */
    private var challengeId: Int = 0
    private var challengeData: ChallengeDetails? = null
    /**
     * Set when a successful load returns an empty list; handleResultStatus then closes the screen
     * instead of binding.
     */
    private var hasNoChallenges: Boolean = false
    /**
     * Stays null until the key mapping in loadShareImage arrives, so a share tapped earlier sends
     * only the link.
     */
    private var shareText: String? = null
    /**
     * The NOT_SET value is replaced in extractArguments, which leaves null when the extra is
     * missing or is not an Int.
     */
    private var completionLogId: Int? = NOT_SET

    private val shareManager: TextFormatter by inject()
    private val branchManager: ShareLinkBuilder by inject()

    private val viewModel: ChallengeViewModel by viewModels {
        createViewModelFactory()
    }


    override fun inflateBinding(): RoundedItemBinding {
        return RoundedItemBinding.inflate(layoutInflater)
    }

    /**
     * One shared listener for both call-to-action texts; onItemClick tells them apart by view id.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { onItemClick(it) }

    override val optInForEdgeToEdge: Boolean get() = true
    override val applyTopInset: Boolean get() = true
    /**
     * Keys must match the ones written by start in the companion object.
     */
    override fun extractArguments(arguments: Bundle) {
        challengeId = arguments.getInt("challenge_id")
        completionLogId = arguments.get("completion_log_id") as? Int
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments must already be extracted here, because the load uses challengeId and
        // completionLogId.
        viewModel.loadChallenge(challengeId, completionLogId)

        observeViewModel()
        setupClickListeners()

        CleverTapUtils2.sendEventWithExtra("challenges", "screen_name", "challenge_details")
    }

    private fun observeViewModel() {
        viewModel.challengeState.observe(this) { state ->
            handleUiState(state)
        }

        // Fires after markGratificationSeen completes, carrying whether that request succeeded.
        viewModel.gratificationSeenResult.observeEvents(this) { success ->
            handleResultStatus(success)
        }
    }

    private fun handleUiState(state: UiState<ChallengeDetails>) {
        when (state) {
            is UiState.Loading -> showLoading()
            is UiState.Error -> showError()
            is UiState.Success -> {
                // An empty list does not overwrite challengeData, so data from an earlier
                // successful load stays in place.
                if(state.data.data.isEmpty()) {
                    hasNoChallenges = true
                } else {
                    challengeData = state.data
                }
                // Sent for both empty and non-empty results; the screen waits for this result
                // before showing anything.
                viewModel.markGratificationSeen(CompletionLogRequest(completionLogId))
            }
        }
    }

    private fun handleResultStatus(success: Boolean) {
        if (success) {
            // An empty result closes the screen only after the seen request has succeeded; a
            // failed request shows the error toast instead.
            if (hasNoChallenges) {
                finish()
                return
            }

            showContent()
            challengeData?.let { bindChallenge(it) }
        } else {
            try {
                Toast.makeText(
                    this,
                    StringResourceIds.unknown_error_msg,
                    Toast.LENGTH_SHORT
                )
                    .show()
                // Only logs when the toast is shown off the main thread; the toast is still
                // attempted.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                // Exceptions from showing the toast are reported rather than allowed to crash the
                // screen.
                CrashReporter.logException(e, true)
            }
        }
    }

    private fun setupClickListeners() {
        binding.menuButton.setOnClickListener { onBackClick(it) }
        // The count text acts as the retry control on the error layout that showError makes
        // visible.
        binding.countText.setOnClickListener { onRetryClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRetryClick(view: View) {
        // Hides the error layout before reloading; the Loading state then shows the shimmer.
        binding.bottomLayout?.visibility = View.GONE
        viewModel.loadChallenge(challengeId, completionLogId)
    }

    /**
     * The share image goes into rightIcon, with the default challenge drawable when the URL is
     * null.
     */
    private fun loadShareImage(extraInfo: ExtraInfo?) {
        ImageLoader2.loadImage(
            this,
            extraInfo?.shareImageUrl,
            binding.rightIcon,
            R.drawable.ic_challenge_list_default
        )

        // The key mapping is fetched on the IO scheduler and delivered on the main thread, where
        // shareText is written.
        shareManager.observeKeyMapping()
            .subscribeOn(IoScheduler.get())
            .observeOn(MainScheduler.get())
            .subscribe(object : SingleObserverAdapter<Map<String, String>>() {
                override fun onSuccess(t: Map<String, String>) {
                    super.onSuccess(t)
                    // The formatter built from the mapping fills placeholders in
                    // shareTextExternal; if that text is null, shareText keeps its current value.
                    val templateValues = shareManager.buildFormatter(t)
                    extraInfo
                        ?.shareTextExternal
                        ?.let { shareText = shareManager.formatText(it, templateValues) }
                }
            })
    }

    private fun bindChallenge(dataList: ChallengeDetails) {
        // Only the first challenge in the list is shown; an empty list falls through to the error
        // layout below.
        val challenge = dataList.data.getOrNull(0)
        challenge?.let { data ->
            val childChallenge = data.extraInfo
            val state = data.state

            binding.dateText.text = state.detailSubtext
            binding.statusText.text = state.detailText

            binding.titleText.text = state.ctaText
            binding.subtitleText.text = state.shareCtaText

            binding.imageView?.visibility = View.VISIBLE
            ImageLoader2.loadImage(
                this,
                data.icon,
                binding.imageView,
                R.drawable.ic_challenge_list_default
            )

            loadShareImage(childChallenge)


            ImageLoader2.loadImage(
                this,
                state.icon,
                binding.roundedImage,
                R.drawable.ic_challenge_list_default
            )

            // The listeners rely on the tags set just after, which onItemClick casts back to
            // Challenge.
            binding.subtitleText.setOnClickListener(clickListener)
            binding.titleText.setOnClickListener(clickListener)

            binding.subtitleText.tag = data
            binding.titleText.tag = data

            // set message from coach if any
            val messages = state.messageFromCoach
            // Picks one coach message at random. For example, with three messages, nextInt(3)
            // yields index 0, 1 or 2. A null or empty list uses the default string resource.
            binding.nameText.text =
                messages?.takeIf { it.isNotEmpty() }?.let { it[SecureRandom().nextInt(it.size)] }
                    ?: getString(R.string.default_coach_message)
        } ?: run {
            // Same visibility result as showError: the shimmer and content are hidden and the
            // retry layout is shown.
            binding.shimmerLayout?.visibility = View.GONE
            binding.middleLayout?.visibility = View.GONE
            binding.bottomLayout?.visibility = View.VISIBLE
        }
    }

    private fun onItemClick(view: View) {
        when (view.id) {
            binding.titleText.id -> {
                // The reply action sends the challenge state's cta to openCtaLink, which shows an
                // error toast when it is null.
                val data = view.tag as Challenge
                openCtaLink(data.state.cta)
                CleverTapUtils2.sendEventWithExtra("challenges", "user_action", "click_reply_to_coach")
            }

            binding.subtitleText.id -> {
                // A missing tag gives null here, which is treated as having no share image.
                val data = view.tag as? Challenge
                BranchManager.baseInstance.generateShareLink(
                    this,
                    BranchJourneyShareParams(null as JSONObject?),
                    branchManager.getSource(),
                    object : BranchCallback() {
                        override fun onSuccess(url: String) {
                            // Puts the formatted text on its own line before the link. For
                            // example, "Join me" and link u give "Join me\nu"; a null shareText
                            // gives just u.
                            val newText = "${shareText?.let { "$it\n" }.orEmpty()}$url"
                            // Without a share image, only text is shared. Otherwise extraLayout is
                            // shared as a view together with the text.
                            if (data?.extraInfo?.shareImageUrl.isNullOrEmpty()) {
                                ShareUtils2.shareWithText(this@ChallengeGratificationActivity, newText)
                            } else {
                                ShareUtils2.shareViewWithText(
                                    this@ChallengeGratificationActivity,
                                    binding.extraLayout,
                                    newText,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }

                        // When link generation fails, a fixed fallback link is used, and
                        // extraLayout is shared whether or not a share image exists.
                        override fun onError(error: String) {
                            ShareUtils2.shareViewWithText(
                                this@ChallengeGratificationActivity,
                                binding.extraLayout,
                                "${shareText?.let { "$it\n" }.orEmpty()}https://applink.example/share",
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    }
                )
                CleverTapUtils2.sendEventWithExtra("challenges", "user_action", "click_share_with_friends")
            }
        }
    }

    /**
     * A non-null cta is opened as a deep link through the app component; null gives the same
     * guarded error toast used in handleResultStatus.
     */
    private fun openCtaLink(cta: String?) {
        if (cta != null) {
            BaseApplication.getAppComponent().openDeepLink(this, cta, null)
        } else {
            try {
                Toast.makeText(this, StringResourceIds.unknown_error_msg, Toast.LENGTH_SHORT)
                    .show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    AppLogger.logDebug("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                CrashReporter.logException(e, true)
            }
        }
    }

    private fun showError() {
        binding.shimmerLayout?.visibility = View.GONE
        binding.middleLayout?.visibility = View.GONE
        binding.bottomLayout?.visibility = View.VISIBLE
    }

    /**
     * The shimmer animation is started each time the Loading state arrives.
     */
    private fun showLoading() {
        binding.middleLayout?.visibility = View.GONE
        binding.bottomLayout?.visibility = View.GONE
        binding.shimmerLayout?.apply {
            visibility = View.VISIBLE
            startShimmer()
        }
    }

    private fun showContent() {
        binding.shimmerLayout?.visibility = View.GONE
        binding.bottomLayout?.visibility = View.GONE
        binding.middleLayout?.visibility = View.VISIBLE
    }

    override val applyBottomInset: Boolean get() = true

    /**
     * All five use cases are built from the same ChallengeInjector instance, and
     * DispatcherProvider is passed as the scheduler source.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val component: ChallengeComponent = ChallengeInjector.instance
        return ChallengeViewModelFactory(
            getChallengeUseCase = GetChallengeUseCase(component),
            failureOptionsUseCase = FailureOptionsUseCase(component),
            registerChallengeUseCase = RegisterChallengeUseCase(component),
            challengeGratificationSeenUseCase = GratificationSeenUseCase(component),
            challengeFailureFeedbackUseCase = FailureFeedbackUseCase(component),
            rxScheduler = DispatcherProvider
        )
    }
    companion object {
        private const val NOT_SET = -1

        /**
         * Writes the same two keys that extractArguments reads; a null completionLogId is stored
         * as null and read back as null.
         */
        @JvmStatic
        fun start(context: Context, id: Int, completionLogId: Int?) {
            val intent = Intent(context, ChallengeGratificationActivity::class.java)
            intent.putExtra("challenge_id", id)
            intent.putExtra("completion_log_id", completionLogId)
            context.startActivity(intent)
        }
    }
}
