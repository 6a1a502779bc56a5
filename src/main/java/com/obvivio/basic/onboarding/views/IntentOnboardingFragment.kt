/*
 * Shows onboarding intents as a list of multi-line checkboxes, restores earlier choices and saves
 * the checked set when the user moves on. Items come from stored onboarding data, or from a
 * built-in default list when that data has none. Each checkbox carries its Item as its tag, and
 * the names read back from checked tags are what gets saved. Every check change re-evaluates the
 * navigation button state through the view model. On proceed the names are stored locally and
 * posted to the server in the background, and navigation does not wait for that request.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.children
import com.google.gson.JsonElement
import com.obvivio.auth.AnalyticsHelper
import com.obvivio.auth.AuthHelper
import com.obvivio.auth.LaunchIntentPreference
import com.obvivio.auth.model.Item
import com.obvivio.base.utils.CrashReporter
import com.obvivio.basic.R
import com.obvivio.basic.onboarding.viewmodel.NewProfileOBViewModel
import com.obvivio.basic.persistence.OnboardingPreferences
import com.obvivio.basic.widgets.BrewMultiLineCheckBoxView
import app.binding3.GroupedScrollBinding
import app.onboarding4.LongBasicInfoTracker
import com.obvivio.basic.rx.SingleObserverAdapter
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler
import retrofit2.Response

class IntentOnboardingFragment : BaseOnboardingFragment<GroupedScrollBinding>() {
    /**
     * First used by populateIntents during setupViews.
     */
    private val profileStore by lazy { createProfileStore() }
    /**
     * Replaced by the onboarding data's variantType when present and later sent with the saved
     * intents; 3 applies when no data is stored.
     */
    private var intentLimit = 3

    override val sectionId: String get() = "intent"
    override val stepIndex: Int get() = 13
    override val forwardScreenName: String get() = "clicked_next_with_intent"
    override val backScreenName: String get() = "back_on_intent"

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        GroupedScrollBinding.inflate(inflater, container, false)

    override fun setupViews() {
        setSectionTexts("intent", binding.tvProfileObIntentTitle, binding.tvProfileObIntentSubtitle, getString(R.string.intent_onboarding_default_title), getString(R.string.intent_onboarding_default_info))
        observeSectionChanges()
        populateIntents()
        // Runs after populateIntents so the button state already reflects the restored checks.
        dispatchIntentState()
        animateIntentSection()
    }

    override fun onProceed(isGoingForward: Boolean) {
        val selectedIntents = getCheckedIntents()
        saveIntents(intentLimit, selectedIntents)
        navigateAfterSave(isGoingForward, true)
    }

    private fun populateIntents() {
        val onboardingData = profileStore.onboardingData
        intentLimit = onboardingData?.variantType ?: 3
        val items = onboardingData?.items.orEmpty()
        // An empty or missing item list falls back to the default items built from the context.
        val intents = if (items.isEmpty()) {
            AuthHelper.buildDefaultItems(requireContext())
        } else {
            items
        }
        val savedIntents = profileStore.getSavedIntents() ?: emptySet()

        for (item in intents) {
            val view = createBrewCheckBox()
            view.id = item.hashCode()
            view.setTitle(item.name)
            view.setIcon(item.iconUrl)
            // The tag keeps the Item so later code can read its name back from the view.
            view.tag = item
            binding.llProfileObIntent.addView(view)
            // A box starts checked when its item's name is in the saved set; matching is by name
            // only.
            val shouldCheck = savedIntents.asSequence().any { it == item.name }
            view.isChecked = shouldCheck
        }
    }

    private fun animateIntentSection() {
        animateGroup(binding.gProfileObIntent, binding.clProfileObIntent, object : AnimatorListenerAdapter() {
            // Called from both the end and cancel paths, so the scroll view is revealed however
            // the group animation stops.
            private fun onAnimationDone() {
                runIfBound {
                    animateViews(listOf(binding.scrollView))
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                onAnimationDone()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onAnimationDone()
            }
        })
    }

    private val checkChangeListener = object : BrewMultiLineCheckBoxView.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: BrewMultiLineCheckBoxView, isChecked: Boolean) {
            // Only newly checked items are tracked; every change, including unchecking, refreshes
            // the button state.
            if (isChecked) {
                val item = buttonView.tag as? com.obvivio.auth.model.Item
                if (item != null) {
                    LongBasicInfoTracker.trackIntentSelected(item.name)
                }
            }
            dispatchIntentState()
        }
    }

    private fun dispatchIntentState() {
        val enableNext = hasCheckedIntent()
        // The second value is 1 while no box is checked and 0 once any is; the first is passed
        // through from the view model unchanged.
        viewModel.setButtonStates(
            NewProfileOBViewModel.ButtonStates(
                viewModel.getStartIndex(),
                if (!enableNext) 1 else 0
            )
        )
    }

    private fun hasCheckedIntent(): Boolean {
        // Only BrewMultiLineCheckBoxView children count; other views in the container are ignored.
        return binding.llProfileObIntent.children
            .filterIsInstance<BrewMultiLineCheckBoxView>()
            .any { it.isChecked }
    }

    private fun saveIntents(variantType: Int, intents: Set<String>) {
        // Medication usage is cleared before the new intents are stored.
        OnboardingPreferences.getInstance().setMedicationUsage(null)
        profileStore.setSavedIntents(intents).applyChanges()

        val saveObservable =
            AnalyticsHelper.postProceedIntents(variantType, intents)
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
        // The request runs on the IO scheduler and reports on the main thread; onProceed navigates
        // right after this returns, without waiting for the result.
        saveObservable.subscribe(IntentSaveObserver())
    }

    private fun getCheckedIntents(): Set<String> {
        // Boxes whose tag is not an Item are dropped, and equal names collapse into one entry of
        // the set.
        return binding.llProfileObIntent.children
            .filterIsInstance<BrewMultiLineCheckBoxView>()
            .filter { it.isChecked }
            .mapNotNull { (it.tag as? com.obvivio.auth.model.Item)?.name }
            .toSet()
    }

    private fun createBrewCheckBox(): BrewMultiLineCheckBoxView {
        // Inflated with the container supplying layout params but not attached; populateIntents
        // adds it itself.
        return (layoutInflater.inflate(R.layout.layout_profile_ob_intent_item, binding.llProfileObIntent, false)
                as BrewMultiLineCheckBoxView)
            .apply {
                setBackgroundResource(R.drawable.bg_profile_ob_intent_item)
                // Every box shares checkChangeListener, so each toggle reaches
                // dispatchIntentState.
                setOnCheckedChangeListener(checkChangeListener)
            }
    }

    /**
     * Lazily-created store for saved intents and onboarding data.
     */
    private fun createProfileStore(): LaunchIntentPreference {
        return LaunchIntentPreference.instance
    }

    /**
     * Only onError is overridden; it wraps the failure with a message and logs it, without
     * retrying or telling the user.
     */
    private class IntentSaveObserver : SingleObserverAdapter<Response<JsonElement>>() {
        override fun onError(e: Throwable) {
            CrashReporter.logException(Exception("intents save error", e))
        }
    }
}
