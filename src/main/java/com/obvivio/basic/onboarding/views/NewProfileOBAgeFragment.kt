/*
 * Shows the onboarding age picker, a vertical snapping list of the ages 13 to 99, and saves the
 * chosen age to the profile. After the title animation, setupAgeViewWithAnimation picks a starting
 * age from the profile, the screen config or 30, then fills the list and positions it on that
 * entry. onScreenStateChanged will not proceed while the list is still scrolling. Otherwise it
 * turns the selected position into an age string, stores it, reports it to two analytics channels
 * and then navigates. The starting age is kept in a field so analytics can report whether the user
 * kept it.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import analytics.AnalyticsTracker
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.hme_analytics.BaseHmeAnalyticsHelper
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import com.obvivio.base.utils.MapBuilder as EventMapBuilder
import com.obvivio.base.utils.CleverTapUtils2 as EventUtils
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.domain.NewProfileAgeSelectedHmeData
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.widgets.VerticalSnappingLayout
import databinding.ProfileObAgeBinding

class NewProfileOBAgeFragment : BaseNewProfileObFragment<ProfileObAgeBinding>() {
    /**
     * Set after the first user scroll, so "scrolled_age" is sent at most once per fragment
     * instance.
     */
    private var hasScrolled = false
    /**
     * Starting age shown in the list, 0 until setupAgeViewWithAnimation runs. It is compared with
     * the chosen age to fill is_default_age.
     */
    private var currentAge : Int = 0
    /**
     * 87 entries, where position p holds the text of p + 13.
     */
    private val ageOptions = (13..99).map { it.toString() }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileObAgeBinding {
        return ProfileObAgeBinding.inflate(inflater, container, false)
    }

    override fun getCurrentScreenName(): String = "age"
    override fun getScreenIndex(): Int = 4
    override fun onScreenStateChanged(isGoingForward: Boolean) {
        // A selection made mid-scroll is not settled, so the user gets a toast and nothing is
        // saved or navigated.
        if (binding.ageList.isScrolling()) {
            val context = requireContext()
            val message = getString(R.string.selectAgeError)
            try {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    Logger.d("debug-toast", "Toast on non UI Thread")
                }
            } catch (e: Exception) {
                ErrorLogger.logException(e, true)
            }
            return
        }

        val selectedPosition = binding.ageList.getSelectedItem1()
        // A negative position means nothing is selected, so the screen stays put.
        if (selectedPosition < 0) {
            requireContext()
            return
        }

        // Get actual age from index (age = position + 13)
        val selectedAge = ageOptions.getOrNull(selectedPosition)
        // Guards positions past the last index, 86.
        if (selectedAge == null) {
            requireContext()
            return
        }

        // Example: position 17 gives "30", which is saved, then tracked, then followed by
        // navigation.
        profile.setAgeWithoutDoB(selectedAge)
        trackAgeSelected(selectedAge)
        handleNavigation(isGoingForward, true)
    }
    override fun getBackScreenName(): String = "back_on_age_screen"
    override fun getNextScreenName(): String = "clicked_next_with_age"

    override fun getSectionId(): String = "age"
    /**
     * The list itself is filled only later, once the title animation ends or is cancelled.
     */
    override fun initViews() {
        bindSectionText(
            sectionId = "age",
            titleView = binding.tvProfileObAgeTitle,
            subtitleView = binding.tvProfileObAgeSubtitle,
            defaultTitle = getString(R.string.age_title),
            defaultSubtitle = getString(R.string.age_subtitle)
        )
        collectScreenVisible()
        updateSelectionState()
        animateContentIn()
    }

    private fun handleUserScroll(hasUserScrolled: Boolean) {
        if (!hasScrolled && hasUserScrolled) {
            hasScrolled = true
            AnalyticsTracker.sendEvent("scrolled_age")
        }
    }

    private fun trackAgeSelected(age: String) {
        // Both events use the name from AnalyticsTracker.getEventName(). age.toInt() cannot fail
        // here because every entry of ageOptions is numeric text.
        EventUtils.sendEventWithMap(
            AnalyticsTracker.getEventName(),
            EventMapBuilder.create(2)
                .put(
                    "is_default_age",
                    currentAge == age.toInt()
                )
                .put(
                    "age_selected",
                    age
                )
                .build()
        )
        BaseHmeAnalyticsHelper.sendEvent(
            AnalyticsTracker.getEventName(),
            NewProfileAgeSelectedHmeData(
                currentAge == age.toInt(),
                age.toInt()
            )
        )
    }

    private fun animateContentIn() {
        startTitleAnimation(binding.gProfileObAge, binding.clProfileObAge, object : AnimatorListenerAdapter() {
            // Animator calls onAnimationEnd after onAnimationCancel, so this flag stops the list
            // from being set up twice after a cancel.
            private var isSetupDone = false

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                isSetupDone = true
                setupAgeViewWithAnimation()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                if (!isSetupDone) setupAgeViewWithAnimation()
            }

        })
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupAgeViewWithAnimation() = runWhenReady {
        // Local variable that shadows the field. Any age outside 13..99 is replaced by the
        // config's initialAge, or by 30 when the config gives none.
        var currentAge = profile.ageIntWithoutDoB
        if (currentAge !in 13..99) {
            val ageFromDb = getScreenConfig(getSectionId())?.initialAge
            currentAge = ageFromDb ?: 30 //default 30
        }
        this.currentAge = currentAge
        // If the config age lies outside the list, indexOf gives -1 and the list starts at index 0
        // (age 13). The field still keeps the config value.
        val initialIndex = ageOptions.indexOf(currentAge.toString()).takeIf { it >= 0 } ?: 0

        binding.ageList.visibility = View.VISIBLE
        binding.ageList.setItems(ageOptions, null, initialIndex, 0)
        binding.ageList.setOnItemSelectedListener(object :
            VerticalSnappingLayout.OnItemSelectedListener {
            override fun onViewSelected(position: Int) {
                // Each selection asks the list whether the user scrolled, and handleUserScroll
                // acts only on the first true answer.
                runWhenReady { handleUserScroll(binding.ageList.hasUserScrolled()) }
            }
        }, null)
        notifyScreenShown()
    }

    /**
     * Always sends 0 with the current state, whatever the list shows.
     */
    private fun updateSelectionState() {
        profileObViewModel.updateState(
            NewProfileOBViewModel.UpdateNameParams(
                profileObViewModel.currentState(),
                0
            )
        )
    }
}
