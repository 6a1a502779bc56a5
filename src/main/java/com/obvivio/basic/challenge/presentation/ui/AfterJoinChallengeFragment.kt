/*
 * Shows the screen for a challenge the user has joined: a header with the user's picture, name and
 * streak, a row for the current day, and three collapsible lists for milestones, rules and about.
 * All data comes from the activity-scoped ChallengeViewModel. Its LiveData streams are observed
 * against the view lifecycle and pushed into adapters and bound views. Tapping a header or toggle
 * collapses or expands that section, collapses the host's app bar, then scrolls to the section
 * after a short delay. The host activity must implement ChallengeHostListener, and the companion
 * adds or removes the fragment under one fixed tag.
 */
package com.obvivio.basic.challenge.presentation.ui

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import com.obvivio.base.DebugLog
import com.obvivio.base.utils.CrashReporter as ErrorReporter
import com.obvivio.base.utils.FragmentUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.R
import com.obvivio.basic.challenge.presentation.viewmodel.ChallengeViewModel
import com.obvivio.basic.utils.HMeStringUtils
import com.obvivio.basic.utils.ProfileUtils
import cl.ChallengeFragmentBinding
import com.obvivio.base.BaseBindingFragment2 as BaseBindingFragment
import listener.ChallengeHostListener
import qh.CruiserAdapter
import qh.MilestoneRewardsAdapter

class AfterJoinChallengeFragment : BaseBindingFragment<ChallengeFragmentBinding>() {

    /**
     * Set in onAttach and cleared in onDetach, so it is null only while detached; scrollToView
     * reaches it through safe calls.
     */
    private var listener: ChallengeHostListener? = null
    /**
     * Assigned in setupAdapters, which must run before subscribeToViewModel because an observer
     * can fire at once with an already stored value.
     */
    private lateinit var cruiserAboutRVAdapter: CruiserAdapter
    private lateinit var cruiserRulesRVAdapter: CruiserAdapter
    /**
     * Lazy, so requireContext is called only on first use, which happens after attachment in
     * setupAdapters.
     */
    private val milestoneAdapter by lazy { MilestoneRewardsAdapter(requireContext()) }

    /**
     * activityViewModels gives the same ViewModel instance to this fragment and its host activity.
     */
    private val viewModel by activityViewModels<ChallengeViewModel>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host does not implement
        // ChallengeHostListener, so attaching to any other host fails immediately.
        listener = context as ChallengeHostListener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ChallengeFragmentBinding {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        return ChallengeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        setupAdapters()
        subscribeToViewModel()
    }

    private fun setupClickListeners() {
        binding.milestoneSection.cslExpandableMilestone.setOnClickListener { toggleMilestoneSection() }
        binding.milestoneSection.indicatorStreakSummary.setOnClickListener { toggleMilestoneSection() }
        binding.aboutSection.clHeader.setOnClickListener { toggleAboutSection() }
        binding.aboutSection.ivToggle.setOnClickListener { toggleAboutSection() }
        binding.rulesSection.clHeader.setOnClickListener { toggleRulesSection() }
        binding.rulesSection.ivToggle.setOnClickListener { toggleRulesSection() }
        // Reads the latest timeline value directly at click time. If nothing has arrived yet, or
        // the value has no challengeInfo, the tap shows an error toast instead of navigating.
        binding.challengeDetails.statusText.setOnClickListener {
            val timelineInfo = viewModel.timelineInfoLiveData.value
            val info = timelineInfo?.details?.challengeInfo
            if (info != null) {
                viewModel.postNavigation(info.challengeId, info.dayStatus)
            } else {
                val context = requireContext()
                try {
                    Toast.makeText(context, R.string.errorMessage, Toast.LENGTH_SHORT).show()
                    // This check only logs; the toast is shown either way.
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        DebugLog.d("debug-toast", "Toast on non UI Thread")
                    }
                } catch (e: Exception) {
                    // A failure while showing the toast is reported instead of being thrown out of
                    // the click handler.
                    ErrorReporter.logException(e, true)
                }
            }
        }
    }

    private fun setupAdapters() {
        binding.rulesSection.tvTitle.text = getString(R.string.challengeRulesTitle)
        binding.aboutSection.tvTitle.text = getString(R.string.aboutChallengeTitle)

        cruiserRulesRVAdapter = CruiserAdapter(requireContext(), R.color.rulesAccentColor)
        cruiserAboutRVAdapter = CruiserAdapter(requireContext(), R.color.aboutAccentColor)

        binding.rulesSection.rvChallengeRules.apply {
            setHasFixedSize(true)
            adapter = cruiserRulesRVAdapter
        }

        binding.milestoneSection.rvMilestoneRewards.apply {
            setHasFixedSize(true)
            adapter = milestoneAdapter
        }

        binding.aboutSection.rvChallengeRules.apply {
            setHasFixedSize(true)
            adapter = cruiserAboutRVAdapter
        }
    }

    private fun subscribeToViewModel() {
        // Null emissions are ignored, so the adapter keeps its previous items.
        viewModel.challengeRulesChallengeLiveData.observe(viewLifecycleOwner) {
            it?.let {
                cruiserRulesRVAdapter.updateItems(it)
            }
        }

        viewModel.aboutChallengeLiveData.observe(viewLifecycleOwner) {
            it?.let {
                cruiserAboutRVAdapter.updateItems(it)
            }
        }

        viewModel.timelineInfoLiveData.observe(viewLifecycleOwner) { info ->
            val timelineInfo = info.details.challengeInfo ?: return@observe
            ProfileUtils.setRoundedUserImage(
                binding.profileImage,
                timelineInfo.userName,
                timelineInfo.profilePicUrl,
            )

            binding.userName.text = timelineInfo.userName

            binding.tvCurrentStreak.text = HtmlUtils.fromHtml(
                getString(
                    R.string.currentStreakFormat,
                    timelineInfo.currentStreak,
                    timelineInfo.targetStreak,
                ),
            )

            binding.streakSummary.text = getString(
                R.string.streakSummaryFormat,
                timelineInfo.streakSummary,
            )

            timelineInfo.apply {
                val challengeDetailsBinding = binding.challengeDetails

                // The dividers and icons are nullable in the binding, so a layout without them
                // simply skips the assignment. On the current day the top divider is hidden and
                // the bottom one shown; on any other day it is the reverse.
                challengeDetailsBinding.topDivider?.visibility =
                    if (isCurrentDay) View.GONE else View.VISIBLE

                challengeDetailsBinding.primaryText.text =
                    HMeStringUtils.trimBrHtmlText(dayTitle)
                challengeDetailsBinding.secondaryText.text =
                    HMeStringUtils.trimBrHtmlText(daySubtitle)

                challengeDetailsBinding.bottomDivider?.visibility =
                    if (isCurrentDay) View.VISIBLE else View.GONE

                // Exactly one icon is visible: completedIcon when dayStatus equals 4, and
                // pendingIcon for every other value.
                challengeDetailsBinding.completedIcon?.visibility =
                    if (dayStatus == 4) View.VISIBLE else View.GONE
                challengeDetailsBinding.pendingIcon?.visibility =
                    if (dayStatus == 4) View.GONE else View.VISIBLE

                // The same title and subtitle are also written to the alternate text views, so
                // both sets always match.
                challengeDetailsBinding.primaryTextAlt.text =
                    HMeStringUtils.trimBrHtmlText(dayTitle)
                challengeDetailsBinding.secondaryTextAlt.text =
                    HMeStringUtils.trimBrHtmlText(daySubtitle)
                challengeDetailsBinding.statusText.text = actionLabel
            }
        }

        viewModel.timeLineLiveData.observe(viewLifecycleOwner) {
            // An empty list calls clear rather than setItems, so the adapter is emptied through
            // its own reset path.
            if (it.isNotEmpty()) {
                milestoneAdapter.setItems(it)
            } else {
                milestoneAdapter.clear()
            }
        }
    }

    private fun toggleAboutSection() {
        ChallengeActivity.toggleVisibility(
            binding.aboutSection.rvChallengeRules,
            binding.aboutSection.ivToggle,
            requireContext(),
        )
        scrollToView(binding.aboutSection.root)
    }

    private fun toggleRulesSection() {
        ChallengeActivity.toggleVisibility(
            binding.rulesSection.rvChallengeRules,
            binding.rulesSection.ivToggle,
            requireContext(),
        )
        scrollToView(binding.rulesSection.root)
    }

    private fun toggleMilestoneSection() {
        ChallengeActivity.toggleVisibility(
            binding.milestoneSection.rvMilestoneRewards,
            binding.milestoneSection.indicatorStreakSummary,
            requireContext(),
        )
        // The milestone section scrolls to its expandable header, while the other two sections
        // scroll to their root views.
        scrollToView(binding.milestoneSection.cslExpandableMilestone)
    }

    private fun scrollToView(view: View) {
        // Collapses the app bar with animation before scrolling.
        listener?.getAppBarLayout()?.setExpanded(false, true)
        // The scroll is posted 100 ms later, so it runs after the visibility toggle has been
        // applied. view.y is read at that moment and is relative to the view's parent, which is
        // then used as the scroll offset.
        view.postDelayed({
            try {
                binding.scrollView.smoothScrollTo(0, view.y.toInt())
            } catch (e: Exception) {
                // Scrolling is best effort
            }
        }, 100)
    }

    /**
     * show replaces whatever is in the container and tags the fragment with a fixed string; hide
     * removes it by that same string, so both must keep the tag in step.
     */
    companion object Launcher {
        fun show(fragmentManager: FragmentManager, @IdRes containerId: Int) {
            FragmentUtils.replaceFragmentWithTag(
                fragmentManager,
                AfterJoinChallengeFragment(),
                containerId,
                "after_join_challenge",
            )
        }

        fun hide(fragmentManager: FragmentManager) {
            FragmentUtils.removeFragment(
                fragmentManager,
                "after_join_challenge",
            )
        }
    }
}
