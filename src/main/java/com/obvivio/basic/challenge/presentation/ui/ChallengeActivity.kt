/*
 * Shows one challenge's details and lets the user join it. On every start it asks
 * ChallengeViewModel to load the details, then observes the resulting Loading, Success or Error
 * state. That state decides which of the loading view, error view and fragment container is shown,
 * and whether the before-join or after-join fragment fills the container. A listener on the
 * collapsing app bar fades the header, swaps the toolbar title and toggles a shadow as the bar
 * moves. Toolbar menu items and view-model navigation events open other screens, and the fragments
 * are removed or hidden again on each stop.
 */
package com.obvivio.basic.challenge.presentation.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import analytics.EventTracker
import com.google.android.material.appbar.AppBarLayout
import com.obvivio.auth.R as AuthR
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.activities.WebViewActivityv2
import com.obvivio.basic.challenge.presentation.viewmodel.ChallengeViewModel
import com.obvivio.basic.helpers.AppBarStateChangeListener
import com.obvivio.basic.helpers.AppBarStateChangeListener.State
import com.obvivio.basic.rewards.analytics.RewardsCleverTapUtils
import com.obvivio.basic.rewards.presentation.ui.RewardListActivity
import com.obvivio.basic.utils.UrlUtils
import databinding.ActivityChallengeBinding
import rh.ChallengeRepository
import errors.ErrorMessageMapper as ErrorUtils
import listener.ChallengeHostListener
import analytics.EventObserver
import ph.ChallengeState.Error as ChallengeError
import ph.ChallengeState.Success as ChallengeLoaded
import ph.ChallengeState.Loading as ChallengeLoading

/**
 * Hosts the challenge fragments and, through ChallengeHostListener, hands them its app bar and
 * accept button.
 */
class ChallengeActivity :
    BaseViewBindingActivity<ActivityChallengeBinding>(),
    ChallengeHostListener,
    View.OnClickListener {

    /**
     * Static helper for expandable sections that keeps a view's visibility and its arrow icon in
     * step.
     */
    companion object ViewToggler {
        private fun updateToggleIcon(toggleIv: AppCompatImageButton, shouldExpand: Boolean, context: Context) {
            if (shouldExpand) {
                toggleIv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up))
            } else {
                toggleIv.setImageDrawable(ContextCompat.getDrawable(context, AuthR.drawable.ic_arrow_down))
            }
        }

        /**
         * Flips the view between GONE and VISIBLE and sets the icon to match. An up arrow means
         * the view is now shown, a down arrow means it is now hidden; INVISIBLE counts as shown,
         * so it becomes GONE.
         */
        fun toggleVisibility(view: View, toggleIv: AppCompatImageButton, context: Context) {
            val isHidden = view.visibility == GONE

            if (isHidden) {
                view.visibility = View.VISIBLE
                updateToggleIcon(toggleIv, true, context)
            } else {
                view.visibility = GONE
                updateToggleIcon(toggleIv, false, context)
            }
        }

    }

    /**
     * Height of the header in pixels, set in onCreate. It is the distance over which the header
     * fades out.
     */
    private var toolbarHeight = 0

    private val viewModel: ChallengeViewModel by viewModels {
        ChallengeViewModel.Factory(ObvivioApp.getInstance(), ChallengeRepository.create())
    }

    private val appBarStateListener = object : AppBarStateChangeListener(State.EXPANDED) {
        // AppBarLayout reports offset as 0 when fully expanded and as a negative number as it
        // scrolls up. With toolbarHeight 200, offset -50 gives alpha 0.75 and offset -200 gives 0.
        override fun onOffset(appBarLayout: AppBarLayout, offset: Int) {
            // Fades the header views out as the app bar collapses
            val alpha = (offset / (toolbarHeight * 1.0) + 1).toFloat()
            binding.tvHeaderTitle.alpha = alpha
            binding.ivHeader.alpha = alpha
        }

        // The shadow under the toolbar appears only once the bar is fully collapsed; every other
        // state hides it.
        override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
            updateToolbarTitle(state)
            if (state == State.COLLAPSED) {
                binding.viewToolbarShadow.visibility = View.VISIBLE
            } else {
                binding.viewToolbarShadow.visibility = View.GONE
            }
        }
    }

    /**
     * Called from onStop, so the screen holds no challenge fragment while stopped. The before-join
     * fragment is removed and the after-join one is only hidden.
     */
    private fun dismissChallengeFragments() {
        BeforeJoinChallengeFragment.remove(supportFragmentManager)
        AfterJoinChallengeFragment.hide(supportFragmentManager)
    }

    override fun getAppBarLayout(): AppBarLayout {
        return binding.appbar
    }

    override fun handleArguments(arguments: Bundle) {
        // no op
    }

    /**
     * The binding's view is cast to AppCompatButton, so the layout must declare that button as
     * one.
     */
    override fun getAcceptButton(): AppCompatButton {
        return binding.btnAcceptChallenge as AppCompatButton
    }

    override fun createBinding(): ActivityChallengeBinding {
        return ActivityChallengeBinding.inflate(layoutInflater)
    }

    /**
     * Accept asks the view model to mark the challenge complete. Retry repeats the same load that
     * onStart performs.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnAcceptChallenge -> {
                viewModel.markChallengeComplete()
            }

            R.id.btnRetry -> {
                viewModel.loadChallengeDetails()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarHeight = resources.getDimensionPixelSize(R.dimen.challenge_header_height)
        setupToolbar()
        subscribeToViewModel()
        binding.btnAcceptChallenge.setOnClickListener(this)
        binding.btnRetry.setOnClickListener(this)
    }

    /**
     * The details load again on every start, so the screen reflects changes made while it was
     * stopped.
     */
    override fun onStart() {
        super.onStart()
        EventTracker.trackScreen("challenge_screen")
        viewModel.loadChallengeDetails()
    }

    /**
     * The fragments are dismissed before super.onStop runs.
     */
    override fun onStop() {
        dismissChallengeFragments()
        super.onStop()
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        toolbar.inflateMenu(R.menu.menu_challenge)
        val menuItem = toolbar.menu.findItem(R.id.menu_rewards)
        tintMenuIcon(menuItem)

        toolbar.setNavigationOnClickListener { onNavigateBack(it) }
        toolbar.setOnMenuItemClickListener(::onMenuItemSelected)
        binding.appbar.addOnOffsetChangedListener(appBarStateListener)
    }

    /**
     * mutate() gives this item its own drawable copy, so the white tint does not spread to other
     * users of the same icon. If the item has no icon, it stays without one.
     */
    private fun tintMenuIcon(menuItem: MenuItem) {
        val menuIcon = menuItem.icon?.mutate()
        menuIcon?.setColorFilter(
            Color.WHITE,
            PorterDuff.Mode.SRC_IN
        )
        menuItem.icon = menuIcon
    }

    private fun onNavigateBack(view: View) {
        onBackPressed()
    }

    /**
     * Returns false for every item, so the toolbar treats each click as not consumed.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_rewards -> {
                RewardListActivity.start(this, false)
            }

            R.id.menu_faq -> {
                openFaqUrl("https://challenge-faq.example/")
            }
        }
        return false
    }

    private fun openFaqUrl(url: String) {
        WebViewActivityv2.start(this, url, "rewards_faq")
    }

    /**
     * The toolbar title is blank while the bar is expanded, because the large header shows the
     * title then. In any other state it shows the challenge title.
     */
    private fun updateToolbarTitle(state: State) {
        val title = when (state) {
            State.EXPANDED -> ""
            else -> getString(R.string.challenge_title)
        }
        binding.toolbar.title = title
    }

    /**
     * The navigation observer gets each event through EventObserver and receives a url and an id.
     * The timeline observer redraws the whole screen for each state it is given.
     */
    private fun subscribeToViewModel() {
        viewModel.navigationEventLiveData
            .observe(this, EventObserver { (url, id): Pair<String, Int> ->
                UrlUtils.openStackedActivities(this, url, "")

                // Only these two ids send an analytics event; the url is opened for every id.
                if (id == -2) {
                    RewardsCleverTapUtils.trackUserAction("click_unclaimed_rewards_from_challenge_screen")
                } else if (id == 3) {
                    EventTracker.track("click_track_now_from_challenge_screen")
                }
            })

        viewModel.timelineInfoLiveData
            .observe(this) { state ->
                if (state == null) return@observe

                // True for any Success state, whether or not the user has joined.
                val isBeforeJoiningChallenge = state is ChallengeLoaded

                if (isBeforeJoiningChallenge) {
                    // Once joined, the accept button hides and the after-join fragment takes the
                    // container; otherwise the button shows with the before-join fragment.
                    if (state.details.isJoined) {
                        binding.btnAcceptChallenge.visibility = GONE
                        AfterJoinChallengeFragment.show(
                            supportFragmentManager,
                            R.id.navContainer
                        )
                    } else {
                        binding.btnAcceptChallenge.visibility = View.VISIBLE
                        BeforeJoinChallengeFragment.show(
                            supportFragmentManager,
                            R.id.navContainer
                        )
                    }
                } else if (state is ChallengeLoading) {
                    // The accept button stays hidden while loading, so it cannot be pressed before
                    // the join status is known.
                    binding.btnAcceptChallenge.visibility = GONE
                } else if (state is ChallengeError) {
                    showError(state.error)
                }

                binding.apply {
                    tvHeaderTitle.text = getString(
                        if (state.details.isJoined) R.string.challenge_joined_title else R.string.challenge_not_joined_title
                    )
                    // The fragment container is visible only for a Success state.
                    navContainer.visibility = if (isBeforeJoiningChallenge) {
                        View.VISIBLE
                    } else {
                        GONE
                    }

                    // The error view shows only for Error states, and showError above has already
                    // filled in its text.
                    llEmptyView.visibility = if (state is ChallengeError) {
                        View.VISIBLE
                    } else {
                        GONE
                    }
                    llLoading.visibility = if (state is ChallengeLoading) {
                        View.VISIBLE
                    } else {
                        GONE
                    }
                }
            }
    }

    /**
     * ErrorMessageMapper turns the throwable into a title and a description; setText is given both
     * as they are.
     */
    private fun showError(throwable: Throwable) {
        val (title, desc) = ErrorUtils.map(throwable)
        binding.tvErrorTitle.setText(title)
        binding.tvErrorMessage.setText(desc)
    }
}
