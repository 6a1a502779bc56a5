/*
 * Shows the referral rewards history in a Groupie-backed RecyclerView and switches between a
 * loading skeleton, the list and an error group as the view model's state changes. Rows go into
 * two sections: headerAdapter holds the banner, and rewardsAdapter holds the header, the reward
 * rows and the footer. Scrolling to near the bottom while idle asks for more rewards, and each new
 * page is appended. The retry button and the title image instead force a refresh and set
 * refreshPending, so the next successful result clears both sections first. Only the newest row is
 * drawn as the last item.
 */
package com.obvivio.basic.reward_history.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.utils.setLightStatusBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding3.ToolbarRecyclerBinding
import app.referral2.ReferralItem
import app.referral2.Data as ReferralReward
import app.referral2.ReferralRewardsUiModel
import app.referral3.ReferralAnalytics
import app.util4.RewardsHistoryViewModel
import adapters.BannerAdapter
import adapters.ContactAdapter
import adapters.StyledTextAdapter
import com.obvivio.basic.R
import com.obvivio.base.UiState
import com.obvivio.base.utils.BaseUiUtils as ViewUtils
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.Section

class ReferralRewardsHistoryActivity : ReferralRewardsHistoryBaseActivity<ToolbarRecyclerBinding>() {

    private val viewModel by viewModels<RewardsHistoryViewModel>()

    private val adapter = GroupieAdapter()

    private val rewardsAdapter = Section()

    private val headerAdapter = Section()

    /**
     * Set before a forced reload; bindRewards clears both sections on the next success and resets
     * it, so that page replaces the rows instead of appending to them.
     */
    private var refreshPending: Boolean = false

    private var sourceScreen: String? = null

    /**
     * Non-last variant of the row currently drawn as last, kept so it can take that row's place
     * when the next page arrives.
     */
    private var lastRewardItem: Group? = null

    private fun createMessageItem(banner: ReferralItem.ReferralBannerItem): BannerAdapter =
        BannerAdapter(
            context = this,
            bannerItem = banner,
            color = ViewUtils.getParsedColor(this, banner.bgColor, R.color.defaultBannerColor)
        )

    private fun createRewardItem(footer: ReferralItem.ReferralFooterItem): StyledTextAdapter =
        StyledTextAdapter(footer.footerText, R.style.footerStyle, ContextCompat.getColor(this, R.color.footerColor))

    private fun createRedeemItem(header: ReferralItem.ReferralHeaderItem): StyledTextAdapter =
        StyledTextAdapter(header.header, R.style.headerStyle, ContextCompat.getColor(this, R.color.headerColor))

    private fun createRewardRow(
        rewardItem: ReferralReward,
        isLastItem: Boolean = false
    ): ContactAdapter =
        ContactAdapter(context = this, item = rewardItem, isLastItem = isLastItem)

    override fun inflateBinding() = ToolbarRecyclerBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        // The source screen name is passed along with this screen's analytics events.
        sourceScreen = arguments.getString("source")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load starts before the list and observer are set up; its result reaches the screen
        // through the state observer registered in observeViewModel.
        viewModel.loadRewards()
        setupRecyclerView()
        setupListeners()
        observeViewModel()
    }

    private fun hideEmptyState() {
        binding.group?.isGone = true
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        binding.button.setOnClickListener {
            ReferralAnalytics.sendReferralHistoryEvent(
                "try_again_click",
                sourceScreen
            )
            refreshPending = true
            viewModel.loadRewards(forceRefresh = true)
        }

        binding.homeTitleImage.setOnClickListener {
            ReferralAnalytics.sendReferralHistoryEvent(
                "refresh_screen",
                sourceScreen
            )
            refreshPending = true
            viewModel.loadRewards(forceRefresh = true)
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is UiState.Loading -> {
                    showLoading()
                }

                is UiState.Success -> {
                    showContent(state.data)
                }

                is UiState.Error -> {
                    showError()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        ReferralAnalytics.sendReferralHistoryEvent(
            "view_screen",
            sourceScreen
        )
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
        setLightStatusBar()

        // The order of adding fixes the layout: the banner section sits above the rewards section.
        adapter.add(headerAdapter)
        adapter.add(rewardsAdapter)
        binding.recyclerView.apply {
            adapter = this@ReferralRewardsHistoryActivity.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // The next page is loaded only once scrolling has settled near the bottom,
                    // using a threshold of 3 passed to the helper, not on every scroll event.
                    if (ViewUtils.isRecyclerViewScrollAtNearBottom(recyclerView, 3) &&
                        newState == RecyclerView.SCROLL_STATE_IDLE
                    ) {
                        // Called without forceRefresh, so bindRewards appends the result to the
                        // existing rows.
                        viewModel.loadRewards()
                    }
                }
            })
        }
    }

    private fun bindRewards(data: ReferralRewardsUiModel) {
        if (refreshPending) {
            rewardsAdapter.clear()
            headerAdapter.clear()
            // Flips the flag back to false so later pages append again.
            refreshPending = refreshPending.not()
        }
        for (item in data.list) {
            when (item) {
                is ReferralItem.ReferralBannerItem -> {
                    val messageItem = createMessageItem(item)
                    // Updating with a one-item list replaces any earlier banner instead of
                    // stacking banners.
                    headerAdapter.update(listOf(messageItem))
                }

                is ReferralItem.ReferralFooterItem -> {
                    val rewardItem = createRewardItem(item)
                    rewardsAdapter.setFooter(rewardItem)
                }

                is ReferralItem.ReferralHeaderItem -> {
                    val headerItem = createRedeemItem(item)
                    rewardsAdapter.setHeader(headerItem)
                }

                is ReferralItem.ReferralRewardsHistoryList -> {
                    // Starts from the rows already shown so that the new page is appended to them.
                    val list = mutableListOf<Group>().apply {
                        addAll(rewardsAdapter.groups)
                    }

                    // The previous page's last row is swapped for its non-last variant
                    if (list.isNotEmpty()) {
                        // Example: after page one with rows A and B(last), page two with C and D
                        // makes the list A, B, C, D(last), where B is restored from
                        // lastRewardItem.
                        list.removeAt(list.size - 1)
                        lastRewardItem?.let {
                            list.add(it)
                        }
                    }

                    // Only the final reward of this page gets isLastItem true; a plain copy of it
                    // is saved in lastRewardItem for the next page.
                    item.list.forEachIndexed { index, rewardItem ->
                        if (index != item.list.lastIndex) {
                            val rewardRowItem = createRewardRow(rewardItem)
                            list.add(rewardRowItem)
                        } else {
                            lastRewardItem = createRewardRow(rewardItem)
                            val rewardRowItem = createRewardRow(
                                rewardItem,
                                isLastItem = true
                            )
                            list.add(rewardRowItem)
                        }

                    }
                    // Diffs against the current rows without move detection.
                    rewardsAdapter.update(list, false)
                }
            }
        }
    }

    private fun showError() {
        ReferralAnalytics.sendReferralHistoryEvent(
            "error_screen",
            sourceScreen
        )
        hideShimmer()

        binding.recyclerView.isVisible = false
        // group holds the error view and is nullable in the binding, hence the safe calls.
        binding.group?.isVisible = true
    }

    private fun showLoading() {
        showShimmer()
        // Hides the error group only when it is showing.
        binding.group?.takeIf { it.isVisible }?.let { hideEmptyState() }
        binding.recyclerView.isVisible = false
    }

    private fun showContent(data: ReferralRewardsUiModel) {
        hideShimmer()
        binding.recyclerView.isVisible = true
        binding.group?.isVisible = false
        // The list is made visible before binding; refreshPending decides whether the data is
        // appended or replaces the existing rows.
        bindRewards(data)
    }

    private fun showShimmer() {
        binding.skeleton.root.apply {
            isVisible = true
            startShimmer()
        }
    }

    private fun hideShimmer() {
        binding.skeleton.root.isGone = true
    }

    companion object {
        /** Opens the rewards history; source names the screen it is opened from, for analytics. */
        @JvmStatic
        fun start(context: Context, source: String?) {
            context.startActivity(
                Intent(context, ReferralRewardsHistoryActivity::class.java).putExtra("source", source)
            )
        }
    }
}
