/*
 * Shows a multi-select list of fitness app options, checks the ones already saved in onboarding
 * preferences, and writes the checked set back when the user moves on. Each option gets its own
 * checkbox view in binding.container, with the option object stored as its tag. The container's
 * children are the only record of the selection, and they are read both for the button state and
 * for saving. When the group animation ends or is cancelled, the scroll view is shown.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.widgets.BrewMultiLineCheckBoxView
import json.GsonProvider
import app.binding3.GroupScrollBinding
import app.onboarding.model.GenericKeyValue
import app.onboarding4.LongBasicInfoTracker
import app.onboarding4.OnboardingScreenHelper

/**
 * Other Apps Selection Screen
 */
class ActionCard2 : BaseOnboardingFragment<GroupScrollBinding>() {

    override val sectionId = "other_apps"
    override val stepIndex = 17

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GroupScrollBinding {
        return GroupScrollBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        setSectionTexts(
            sectionId,
            binding.titleText,
            binding.descriptionText,
            getString(R.string.otherAppsScreenTitle),
            ""
        )
        observeSectionChanges()
        // Options must be added before updateNextEnabled runs; otherwise restored checks would not
        // count toward the initial button state.
        populateOptions()
        updateNextEnabled()
        startMultiSelectionAnimation()
    }

    /**
     * A single listener serves every option view and only recomputes button state, so a toggle
     * never saves or navigates by itself.
     */
    private val optionListener = object : BrewMultiLineCheckBoxView.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: BrewMultiLineCheckBoxView, isChecked: Boolean) {
            updateNextEnabled()
        }
    }

    private fun createOptionView(): BrewMultiLineCheckBoxView {
        val itemView = layoutInflater.inflate(R.layout.multiLineCheckBoxOption, binding.container, false) as BrewMultiLineCheckBoxView
        itemView.setBackgroundResource(R.drawable.optionBackground)
        itemView.setOnCheckedChangeListener(optionListener)
        return itemView
    }

    private fun hasAnySelection(): Boolean {
        return binding.container.children
            .filterIsInstance<BrewMultiLineCheckBoxView>()
            .any { it.isChecked }
    }

    private fun updateNextEnabled() {
        // The second argument is the negation of hasAnySelection: it is true with no box checked
        // and false with one or more.
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(viewModel.getStartIndex(), !hasAnySelection())
        )
    }

    private fun populateOptions() {
        val options = OnboardingScreenHelper.getFitnessAppsUsedOptions()
        // Any parse failure is logged and treated as no saved selection, which leaves every option
        // unchecked.
        val persisted = try {
            GsonProvider.gson.fromJson(OnboardingPreferences.getInstance().otherApps, Array<GenericKeyValue>::class.java)
        } catch (e: Throwable) { 
            CrashReporter.logException(e)
            null 
        }
        
        options.forEach { option ->
            val itemView = createOptionView()
            // The id is the hash of the option value, so two options with the same value would get
            // the same id.
            itemView.id = option.value.hashCode()
            itemView.setTitle(option.name)
            itemView.tag = option
            // An option is checked only when the saved array has an entry with an equal value;
            // with persisted null the test becomes null == true, which is false.
            itemView.isChecked = persisted?.any { it.value == option.value } == true
            binding.container.addView(itemView)
            itemView.updateCheckedUi(false)
        }
    }

    private fun startMultiSelectionAnimation() {
        // End and cancel both lead to showing the scroll view, so the list appears however the
        // animation stops.
        animateGroup(binding.group, binding.clProfileObMultiSelection, object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                proceedAfterMultiAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                proceedAfterMultiAnimation()
            }

            private fun proceedAfterMultiAnimation() { runIfBound { showViews(listOf(binding.scrollView)) } }
        })
    }

    override val forwardScreenName = "clicked_next_with_other_apps"
    override val backScreenName = "back_on_other_apps"

    override fun onProceed(isGoingForward: Boolean) {
        // Collects the tags of checked views in container order; mapNotNull drops any view whose
        // tag is not a GenericKeyValue, and an empty list is still passed to saveOtherApps.
        val checked = binding.container.children
            .filterIsInstance<BrewMultiLineCheckBoxView>()
            .filter { it.isChecked }
            .mapNotNull { it.tag as? GenericKeyValue }.toList()
        LongBasicInfoTracker.trackUserActionOnly("clicked_to_add_other_apps")
        OnboardingScreenHelper.saveOtherApps(OnboardingPreferences.getInstance(), checked)
        navigateAfterSave(isGoingForward, true)
    }
}
