/*
 * Shows the screen a user sees before joining a challenge. It fills two expandable rule sections
 * and a milestone section from a ChallengeViewModel scoped to the activity, and it shows how the
 * join request is going. onViewCreated sets up the click handlers, then creates the adapters, then
 * starts observing, so the adapters exist before any LiveData delivers a value. completionLiveData
 * has two observers: one handles the buttons, animation and analytics, and the other switches the
 * loader and success containers. The host activity lends its accept button and app bar through
 * ChallengeHostListener.
 */
package com.obvivio.basic.challenge.presentation.ui

import listener.ChallengeHostListener
import qh.CruiserAdapter
import qh.MilestoneInfoAdapter
import com.obvivio.base.utils.EventLogger as AnalyticsLogger
import androidx.lifecycle.Observer
import app.coach5.gone
import app.extensions.show
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.obvivio.base.BaseBindingFragment
import binding.ChallengeBeforeJoinBinding
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.challenge.presentation.viewmodel.ChallengeViewModel
import com.obvivio.basic.utils.ToastUtils
import rh.ChallengeRepository
import format.Resource
import analytics.EventTracker

class BeforeJoinChallengeFragment : BaseBindingFragment<ChallengeBeforeJoinBinding>() {
    
    /**
     * The instance comes from the activity's ViewModelStore, so other fragments of the same
     * activity share it. The factory runs only when the store holds no instance yet.
     */
    private val challengeViewModel: ChallengeViewModel by activityViewModels {
        ChallengeViewModel.Factory(
            ObvivioApp.getInstance(),
            ChallengeRepository.create()
        )
    }
    
    /**
     * Both adapters are assigned in setupRecyclerViews. The observers in observeViewModel read
     * them, so setup must run first, or reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var cruiserRulesRVAdapter: CruiserAdapter
    private lateinit var cruiserAboutRVAdapter: CruiserAdapter
    /**
     * Created on first access, which happens in setupRecyclerViews. requireContext therefore needs
     * the fragment to be attached at that point.
     */
    private val milestoneInfoAdapter: MilestoneInfoAdapter by lazy {
        MilestoneInfoAdapter(requireContext())
    }
    
    /**
     * Set only between onAttach and onDetach, and every use goes through a null-safe call.
     */
    private var listener: ChallengeHostListener? = null

    /**
     * Collapses the host's app bar with animation, then smooth-scrolls to the view's y offset
     * after 100 ms. The offset is read when the delayed runnable runs, not when it is posted. Any
     * exception thrown while scrolling is swallowed.
     */
    private fun scrollToView(view: View) {
        listener?.getAppBarLayout()?.setExpanded(false, true)
        view.postDelayed({
            try {
                requireBinding().scrollView.smoothScrollTo(0, view.y.toInt())
            } catch (e: Exception) {
                // scrolling is best-effort
            }
        }, 100)
    }

    private fun observeViewModel() {
        challengeViewModel.challengeRulesChallengeLiveData.observe(viewLifecycleOwner) {
            // A null list is ignored, so the list already shown stays in place.
            cruiserRulesRVAdapter.submitList(it ?: return@observe)
        }

        challengeViewModel.aboutChallengeLiveData.observe(viewLifecycleOwner) {
            cruiserAboutRVAdapter.submitList(
                it ?: return@observe
            )
        }


        challengeViewModel.completionLiveData.observe(
            viewLifecycleOwner,
            Observer<Resource<Unit>> {
                when (it) {
                    is Resource.Loading -> {
                        // On Loading, the event is tracked and both the host's accept button and
                        // the fragment's join button are hidden, so the join cannot be started
                        // again mid-request.
                        EventTracker.track("join_challenge_from_challenge_screen")
                        listener?.getAcceptButton()?.visibility = View.GONE
                        requireBinding().btnJoin.gone()
                    }

                    is Resource.Success -> {
                        listener?.getAcceptButton()?.visibility = View.GONE
                        requireBinding().btnJoin.gone()
                        requireBinding().lottieJoin.show()

                        // Finish the join flow once the success animation is nearly done
                        requireBinding().lottieJoin.addAnimatorUpdateListener {
                            // The fragment checks the fraction on every animation frame and ends
                            // the join flow from 95% onward, not at the exact end.
                            if (it.animatedFraction >= 0.95f) {
                                challengeViewModel.onJoinAnimationEnd()
                                requireBinding().lottieJoin.gone()
                            }
                        }

                        AnalyticsLogger.logEventWithState("CruiserJoin", "status", "success")
                    }

                    is Resource.Error -> {
                        // The host's accept button comes back so the user can retry, but btnJoin
                        // stays hidden. The loader and success containers are hidden here too, as
                        // the second observer also does.
                        listener?.getAcceptButton()?.visibility = View.VISIBLE
                        requireBinding().cslJoinChallengeLoader.visibility = View.GONE
                        requireBinding().cslJoinChallengeSuccess.visibility = View.GONE
                        requireBinding().btnJoin.gone()
                        requireBinding().lottieJoin.gone()
                        ToastUtils.showMessage(getString(R.string.try_again_toast_message))
                        AnalyticsLogger.logEventWithState("CruiserJoin", "status", "error")
                    }
                }
            }
        )


        challengeViewModel.timelineInfoLiveData.observe(viewLifecycleOwner) {
            val details = it.details
            // The promo message is rendered as HTML. The challenge name is formatted into the
            // title string resource.
            requireBinding().tvPromoMsg.text = HtmlUtils.fromHtml(details.promoMessage)
            requireBinding().tvPromoTitle.text =
                getString(R.string.stick_to_you_cheat_days_title, details.challengeName)
        }


        // The loader is visible only while Loading, and the success container only on Success. An
        // Error hides both.
        challengeViewModel.completionLiveData.observe(viewLifecycleOwner) {
            requireBinding().cslJoinChallengeLoader.visibility =
                if (it is Resource.Loading) View.VISIBLE else View.GONE
            requireBinding().cslJoinChallengeSuccess.visibility =
                if (it is Resource.Success) View.VISIBLE else View.GONE
        }

        challengeViewModel.mileStoneInfoLiveData.observe(viewLifecycleOwner) {
            // A null milestone list is treated as empty. An empty list clears the adapter instead
            // of calling setMilestones, and the header text is set in both cases.
            val milestones = it.milestones ?: emptyList()
            if (milestones.isEmpty()) {
                milestoneInfoAdapter.clear()
            } else {
                milestoneInfoAdapter.setMilestones(milestones)
            }
            requireBinding().milestoneSection.tvMilestoneTitle.text = it.header
        }
    }

    private fun toggleTopSection() {
        // Toggles the top rules list and its indicator icon, then scrolls to the section's root.
        ChallengeActivity.toggleVisibility(
            requireBinding().topRulesSection.rvChallengeRules,
            requireBinding().topRulesSection.ivToggle,
            requireContext()
        )
        scrollToView(requireBinding().topRulesSection.root)
    }

    private fun toggleBottomSection() {
        ChallengeActivity.toggleVisibility(
            requireBinding().bottomRulesSection.rvChallengeRules,
            requireBinding().bottomRulesSection.ivToggle,
            requireContext()
        )
        scrollToView(requireBinding().bottomRulesSection.root)
    }

    private fun toggleMilestoneInfo() {
        // Expands or collapses the milestone detail block, then scrolls to its clickable header.
        ChallengeActivity.toggleVisibility(
            requireBinding().milestoneSection.llMileStoneInfo,
            requireBinding().milestoneSection.indicatorMileStoneInfo,
            requireContext()
        )
        scrollToView(requireBinding().milestoneSection.cslExpandableMilestoneInfo)
    }

    private fun setupRecyclerViews() {
        // The bottom section titled "what to expect" gets the rules adapter. The top section
        // titled "what you earn" gets the about adapter. Each adapter has its own colour.
        requireBinding().bottomRulesSection.tvSectionTitle.text = getString(R.string.cruiser_what_to_expect_title)
        requireBinding().topRulesSection.tvSectionTitle.text = getString(R.string.cruiser_what_you_earn_title)

        cruiserRulesRVAdapter = CruiserAdapter(requireContext(), R.color.cruiser_rules_color)

        cruiserAboutRVAdapter = CruiserAdapter(requireContext(), R.color.cruiser_about_color)

        requireBinding().bottomRulesSection.rvChallengeRules.apply {
            // Declares that adapter changes do not alter the RecyclerView's own size, which avoids
            // a full re-layout on updates.
            setHasFixedSize(true)
            adapter = cruiserRulesRVAdapter
        }

        requireBinding().milestoneSection.rvMilestones.apply {
            setHasFixedSize(true)
            adapter = milestoneInfoAdapter
        }

        requireBinding().topRulesSection.rvChallengeRules.apply {
            setHasFixedSize(true)
            adapter = cruiserAboutRVAdapter
        }
    }

    private fun setupClickListeners() {
        // The card and its indicator icon each get the same toggle, so either one can be tapped.
        requireBinding().milestoneSection.cslExpandableMilestoneInfo.setOnClickListener {
            toggleMilestoneInfo()
        }
        requireBinding().milestoneSection.indicatorMileStoneInfo.setOnClickListener {
            toggleMilestoneInfo()
        }
        requireBinding().topRulesSection.clCard.setOnClickListener {
            toggleTopSection()
        }
        requireBinding().topRulesSection.ivToggle.setOnClickListener {
            toggleTopSection()
        }
        requireBinding().bottomRulesSection.clCard.setOnClickListener {
            toggleBottomSection()
        }
        requireBinding().bottomRulesSection.ivToggle.setOnClickListener {
            toggleBottomSection()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement
        // ChallengeHostListener.
        listener = (context as ChallengeHostListener)
    }

    override fun onDetach() {
        // Cleared before super.onDetach so the fragment keeps no reference to the detached host.
        listener = null
        super.onDetach()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ChallengeBeforeJoinBinding {
        return ChallengeBeforeJoinBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click handlers only call the toggles when tapped. setupRecyclerViews must come
        // before observeViewModel because the observers use its adapters.
        setupClickListeners()
        setupRecyclerViews()
        observeViewModel()
    }

    companion object {
        /**
         * show and remove use the same tag, "before_join_challenge". remove finds the fragment to
         * drop by that tag.
         */
        fun show(fragmentManager: FragmentManager, containerId: Int) {
            FragmentUtils.replaceFragmentWithTag(
                fragmentManager,
                BeforeJoinChallengeFragment(),
                containerId,
                "before_join_challenge"
            )
        }

        fun remove(fragmentManager: FragmentManager) {
            FragmentUtils.removeFragment(fragmentManager, "before_join_challenge")
        }

    }
}
