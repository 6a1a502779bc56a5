/*
 * Shows a scrolling list of rewards and reacts to reward selection and redemption.
 * RewardsViewModel feeds several LiveData streams that the activity observes: the list UI state, a
 * database state, an empty flag, the selected reward and the redeem result. onStart asks the view
 * model for the first page and the stored rewards, and the observers turn each emission into
 * layout visibility, dialogs, navigation and analytics calls. A collapsing app bar and a scroll
 * listener fade the header and toggle the toolbar shadow, using pixel sizes read from dimension
 * resources.
 */
package com.obvivio.basic.rewards.presentation.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.base.BindingActivity as BaseActivity
import com.obvivio.base.utils.ApiErrorUtils as ErrorUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.helpers.AppBarStateChangeListener
import com.obvivio.basic.helpers.AppBarStateChangeListener.State
import com.obvivio.basic.rewards.analytics.RewardsCleverTapUtils
import com.obvivio.basic.rewards.data.models.CruiserReward
import com.obvivio.basic.rewards.presentation.RewardUiHelper
import com.obvivio.basic.rewards.presentation.viewmodel.RewardsViewModel
import com.obvivio.basic.utils.ToastUtils
import databinding.RewardListBinding
import di.ServiceLocator
import errors.ErrorMessageMapper
import androidx.lifecycle.Observer
import format.Resource
import events.RewardObserver
import snackbar.SnackbarUtils
import state.RewardsContentState as ContentState
import state.RewardsDbEmptyState as EmptyEvent
import state.RewardsEmptyState as EmptyState
import state.RewardsDbErrorState as ErrorEvent
import state.RewardsErrorState as ErrorState
import state.RewardsLoadingState as LoadingState
import state.RewardsDbState as RewardsEvent
import state.RewardsUiState as RewardsState

/**
 * Activity that displays the list of available cruiser rewards.
 * Handles UI state updates and user interactions.
 */
class RewardListActivity : BaseActivity<RewardListBinding>() {

    /**
     * Created lazily on first access, with the application instance and the rewards interactor
     * from ServiceLocator passed to the factory.
     */
    private val viewModel: RewardsViewModel by viewModels {
        RewardsViewModel.Factory(
            ObvivioApp.getInstance(),
            ServiceLocator.getRewardsInteractorContract()
        )
    }

    /**
     * Stays hidden until the first uiState emission makes it visible.
     */
    private var rewardListMenuItem: MenuItem? = null
    /**
     * Both pixel values stay 0 until initViews reads them, which happens before either listener is
     * registered.
     */
    private var scrollThreshold = 0
    private var collapseRange = 0
    /**
     * Only changes which empty-state message is shown.
     */
    private var fromReferrals = false

    /**
     * A missing extra counts as false.
     */
    fun readIntentArguments(arguments: Bundle) {
        fromReferrals = arguments.getBoolean(ARG_FROM_REFERRALS, false)
    }

    override fun inflateBinding() = RewardListBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before observers start, so fromReferrals is set before any empty
        // state is drawn.
        intent.extras?.let { readIntentArguments(it) }
        initViews()
        // Must follow initViews, because the uiState observer touches rewardListMenuItem, which
        // setupToolbar assigns.
        subscribeToLiveData()
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so both the first page and the stored rewards are reloaded
        // whenever the screen becomes visible again.
        viewModel.requestFirstPage()
        viewModel.loadRewardsFromDb()
    }

    private fun initViews() {
        collapseRange = resources.getDimensionPixelSize(R.dimen.COLLAPSE_RANGE)
        scrollThreshold = resources.getDimensionPixelSize(R.dimen.SCROLL_THRESHOLD)

        setupToolbar()

        binding.appBarLayout.addOnOffsetChangedListener(appBarListener)
        binding.rvReward.addOnScrollListener(scrollListener)

        // Set header text once
        binding.tvRewardsHeader.text = getString(R.string.rewards_header)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            inflateMenu(R.menu.menu_reward_list)
            setNavigationOnClickListener { onBackPressed() }

            rewardListMenuItem = menu.findItem(R.id.action_refresh).apply {
                isVisible = false
            }

            // Returns false for every item, so the listener never reports a click as consumed.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_faq -> openRewardsFaq()
                    R.id.action_terms -> openTermsAndConditions()
                    R.id.action_refresh -> viewModel.syncAndRefresh()
                }
                false
            }
        }
    }

    private fun openRewardsFaq() {
        WebViewActivityv2.startWithOptions(
            this,
            "https://rewards-faq.example/",
            "rewards_faq",
            true
        )
    }

    private fun openTermsAndConditions() {
        WebViewActivityv2.startWithOptions(
            this,
            "https://rewards-faq.example/",
            "google_terms_and_condition",
            true
        )
    }

    private val appBarListener = object : AppBarStateChangeListener(State.EXPANDED) {
        override fun onOffset(appBarLayout: AppBarLayout, offset: Int) {
            // The offset is 0 when the bar is fully expanded and grows more negative as it
            // collapses; with collapseRange 200, an offset of -50 gives 0.75 and -200 gives 0.
            // Multiplying by 1.0 forces floating-point division, since integer division would give
            // only 0 or -1.
            val alpha = (1 + offset / (1.0 * collapseRange)).toFloat()
            binding.layoutHeaderContent.alpha = alpha
            binding.viewHeaderBackground.alpha = alpha
        }

        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            updateToolbarTitle(state)
        }
    }

    /**
     * The title is blank while expanded, where the header content is readable. Any other state
     * shows the rewards title.
     */
    private fun updateToolbarTitle(state: State) {
        binding.toolbar.title = when (state) {
            State.EXPANDED -> ""
            else -> getString(R.string.rewards_title)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // With a threshold of 8 px, an offset of 5 hides the shadow and an offset of 8 shows
            // it.
            if (recyclerView.computeVerticalScrollOffset() < scrollThreshold) {
                binding.viewToolbarShadow.visibility = View.GONE
            } else {
                binding.viewToolbarShadow?.visibility = View.VISIBLE
            }
        }
    }

    private fun showMessage(message: String) {
        SnackbarUtils.show(binding.cdlMain, message)
    }

    private fun subscribeToLiveData() {
        viewModel.uiState.observe(this) { state ->
            rewardListMenuItem?.isVisible = true
            handleRewardsState(state)
        }

        viewModel.dbState.observe(this, ::handleRewardEvent)
        // This drives layoutErrorState separately from handleRewardsState, so whichever of the two
        // observers emits last sets that view's visibility.
        viewModel.emptyState.observe(this) { visible ->
            binding.layoutErrorState?.visibility = if (visible) View.VISIBLE else View.GONE
        }

        // State 1 starts redemption, state 3 opens details without the flag, and states 2 and 4
        // send their analytics state and open the FAQ page. The click is tracked for every state,
        // including states no branch handles.
        viewModel.selectedReward.observe(this, RewardObserver { reward: CruiserReward ->
            when (reward.state) {
                1 -> {
                    viewModel.redeemReward(reward)
                }

                3 ->
                    RewardDetailsActivity.startDetails(this, reward.rewardId, false)

                2 -> {
                    RewardsCleverTapUtils.trackRewardState("pending")
                    openRewardsFaq()
                }

                4 -> {
                    RewardsCleverTapUtils.trackRewardState("error")
                    openRewardsFaq()
                }
            }
            RewardsCleverTapUtils.trackUserAction("click_individual_reward")
        })

        viewModel.redeemState.observe(this, Observer { result: Resource<CruiserReward> ->
            dismissProgressDialog()
            when (result) {
                is Resource.Loading -> {
                    showProgressDialog(
                        getString(R.string.claim_progress_title),
                        getString(R.string.claim_progress_message),
                        false
                    )
                }

                is Resource.Success -> {
                    // A success without data ends the handling with no navigation or message.
                    val reward = result.data ?: return@Observer
                    when (reward.state) {
                        // After a redeem the details screen opens with true, while a plain click
                        // on a state-3 reward passes false.
                        3 ->
                            RewardDetailsActivity.startDetails(this, reward.rewardId, true)

                        4 ->
                            ToastUtils.showMessage(getString(R.string.reward_claim_error))
                    }
                }

                is Resource.Error -> {
                    // A null message gives an empty snackbar text.
                    showMessage(result.message.orEmpty())
                }

                else -> {}
            }
        })
    }

    private fun handleRewardsState(state: RewardsState) {
        binding.layoutLoading?.visibility = if (state is LoadingState) View.VISIBLE else View.GONE

        // Items are bound on every state, not only ContentState, so the adapter always reflects
        // the latest state's items.
        RewardUiHelper.bindToRewardList(
            binding.rvReward, viewModel, state.items
        )

        // Each of these views is visible only for its own state type, so at most one of them is
        // visible at a time.
        binding.rvReward?.visibility = if (state is ContentState) View.VISIBLE else View.GONE
        binding.layoutErrorState?.visibility = if (state is ErrorState) View.VISIBLE else View.GONE
        binding.layoutEmptyState?.visibility = if (state is EmptyState) View.VISIBLE else View.GONE

        when (state) {
            is EmptyState -> {
                showEmptyState()
                RewardsCleverTapUtils.trackScreen("main_rewards_empty_screen")
            }

            is ErrorState -> showErrorState(state.throwable)
            is ContentState -> RewardsCleverTapUtils.trackScreen("main_rewards")
            else -> {}
        }
    }

    /**
     * Database events fill in the empty or error layout content but leave view visibility alone.
     * Visibility comes only from the uiState and emptyState observers.
     */
    private fun handleRewardEvent(event: RewardsEvent?) {
        when (event) {
            is EmptyEvent -> showEmptyState()
            is ErrorEvent -> showErrorState(event.throwable)
            else -> {}
        }
    }

    private fun showEmptyState() {
        binding.run {
            ivEmptyState.setImageDrawable(ContextCompat.getDrawable(this@RewardListActivity, R.drawable.img_rewards_empty))
            ivEmptyState.layoutParams.width =
                resources.getDimensionPixelSize(R.dimen.rewards_state_image_size)
            ivEmptyState.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.rewards_state_image_size)
            tvEmptyStateTitle.text = getString(R.string.rewards_empty_title)
            // Screens opened from referrals get a separate empty message.
            tvEmptyStateMessage.text =
                if (fromReferrals) {
                    getString(R.string.rewards_empty_message_referrals)
                } else getString(R.string.rewards_empty_message)

            // The empty state offers no action button.
            btnEmptyState.visibility = View.GONE
        }
    }

    private fun showErrorState(throwable: Throwable?) {
        // The mapper's result is destructured into a title and a message, and the null throwable
        // case is passed straight to it.
        val (title, message) = ErrorMessageMapper.map(throwable)

        binding.run {
            ivErrorState.setImageDrawable(ContextCompat.getDrawable(this@RewardListActivity, R.drawable.img_rewards_error))
            ivErrorState.layoutParams.width =
                resources.getDimensionPixelSize(R.dimen.rewards_state_image_size)
            ivErrorState.layoutParams.height =
                resources.getDimensionPixelSize(R.dimen.rewards_state_image_size)
            tvErrorStateTitle.text = title
            tvErrorStateMessage.text = message

            btnErrorState.text = getString(R.string.retry)
            // The click listener is replaced each time an error is shown. A retry reloads only the
            // first page, not the stored rewards.
            btnErrorState.setOnClickListener {
                viewModel.requestFirstPage()
            }
        }
    }

    companion object {
        private const val ARG_FROM_REFERRALS = "from_referrals"

        /**
         * Along with createIntent, this is the entry point. The flag travels as the
         * ARG_FROM_REFERRALS extra that readIntentArguments reads back.
         */
        fun start(activity: Activity, fromReferrals: Boolean) {
            activity.startActivity(createIntent(activity, fromReferrals))
        }

        private fun createIntent(activity: Activity, fromReferrals: Boolean): Intent {
            return Intent(activity, RewardListActivity::class.java).apply {
                putExtra(ARG_FROM_REFERRALS, fromReferrals)
            }
        }
    }
}
