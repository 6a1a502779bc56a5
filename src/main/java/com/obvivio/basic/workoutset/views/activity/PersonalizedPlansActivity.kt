/*
 * Shows a landing screen with a diet card, a workout card and an unlock button that opens either
 * the DIY plans list or the DIY features screen. Each card has two modes: a bare "create" prompt,
 * or a summary of the user's saved plan. The mode is chosen by re-reading preferences every time
 * updateCards runs. updateCards runs on every onStart and again when the saved
 * workout-questionnaire fetch succeeds, so the cards reflect changes made in the diet or workout
 * flows. Card clicks launch those flows with the source and type taken from the arguments, and log
 * analytics events. onStop disposes the fetch subscription.
 */
package com.obvivio.basic.workoutset.views.activity

import android.os.Bundle
import android.view.View
import com.google.gson.reflect.TypeToken
import com.obvivio.base.BindingActivity
import com.obvivio.basic.rx.SingleObserverAdapter
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.diet_plan.DietPlanActivityV2
import com.obvivio.basic.diet_plan.DpUtils
import com.obvivio.basic.diy.view.activity.DiyFeaturesActivity
import com.obvivio.basic.diy.view.activity.DiyPlansListActivity
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.UrlUtils
import com.obvivio.basic.workouttrack.data.source.WorkoutSetPreference
import com.obvivio.questionnaire_data.models.QuestionnaireAnswer
import app.binding3.ActionPanelBinding
import app.sync4.MealTypeUtils
import json.GsonProvider
import plan.cards.render.LowCostUtils
import onboarding.prefs.DiyObPreferences
import app.diy.model.PreferenceOption
import workoutplan.sync.QuestionnaireRepositoryImpl
import io.reactivex.disposables.Disposable
import app.diet.sync.syncKey
import schedulers.IoScheduler
import app.schedulers.android.MainScheduler

class PersonalizedPlansActivity :
    BindingActivity<ActionPanelBinding>() {

    /**
     * Subscription of the saved-answers fetch, kept so onStop can cancel it.
     */
    private var disposable: Disposable? = null

    /**
     * Forwarded unchanged to whichever diet, workout or URL flow a click opens.
     */
    private var source: String? = null
    /**
     * Raw type string from the launching intent. The boolean flags below are derived from it once,
     * in extractArguments.
     */
    private var type: String? = null
    private var isPersonalized = false
    private var isDietOnly = false
    private var isWorkoutOnly = false
    /**
     * Read once when the activity is constructed. Its display name and calorie budget feed the
     * card texts.
     */
    private val profile = ObvivioApp.getInstance().profile

    override fun inflateBinding() = ActionPanelBinding.inflate(layoutInflater)

    /**
     * Missing keys leave source and type null. That null is then passed to each MealTypeUtils
     * check.
     */
    override fun extractArguments(arguments: Bundle) {
        source = arguments.getString("source")
        type = arguments.getString("type")
        isPersonalized = MealTypeUtils.isPersonalized(type)
        isDietOnly = MealTypeUtils.isDietOnly(type)
        isWorkoutOnly = MealTypeUtils.isWorkoutOnly(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        binding.subtitleText.text = getString(R.string.personalizedPlansTitle, profile.shortDisplayName)

        // The button text is replaced only when a label is returned, otherwise the layout's own
        // text stays. The label is HTML and is converted before being formatted into the string.
        LowCostUtils.getUnlockLabel(null)?.let { talkToNutritionistLabel ->
            binding.primaryButton.text = getString(
                R.string.unlockAllPlansButton,
                HtmlUtils.fromHtml(talkToNutritionistLabel)
            )
        }

        // The destination depends on MealTypeUtils.shouldOpenPlansList. The unlock event is logged
        // after either start.
        binding.primaryButton.setOnClickListener {
            if (MealTypeUtils.shouldOpenPlansList()) {
                DiyPlansListActivity.start(this)
            } else {
                DiyFeaturesActivity.start(this, null)
            }
            CleverTapUtils.sendEventWithExtra(
                "diy_landing_screen_free",
                "user_actions",
                "unlock_all"
            )
        }

        // Fetches saved answers on the IO scheduler and delivers them on the main thread, because
        // updateCards touches views. The returned list is not read: success only triggers a redraw
        // from preferences.
        QuestionnaireRepositoryImpl().fetchSavedAnswers(ProfileExtrasPref.getInstance().getWorkoutQuestionnaire())
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.mainThread())
            .subscribe(object : SingleObserverAdapter<List<QuestionnaireAnswer>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Stored so onStop can dispose the fetch if it is still running.
                    disposable = d
                }

                override fun onSuccess(t: List<QuestionnaireAnswer>) {
                    super.onSuccess(t)
                    updateCards()
                }
            })

        CleverTapUtils.sendEventWithExtra(
            "diy_landing_screen_free",
            "options",
            "diet_and_workout"
        )

        syncKey("diy_free_user_ob_flow_config", true)
    }

    /**
     * Rebuilding on every start means the cards change once the user comes back from the diet or
     * workout screens.
     */
    override fun onStart() {
        super.onStart()
        updateCards()
    }

    override fun onStop() {
        super.onStop()
        // Disposes only a live subscription. A fetch that already finished is left alone.
        disposable?.takeIf { !it.isDisposed }?.dispose()
    }

    /**
     * Both cards share one layout. The root always gets the card's click listener; the action
     * button gets it only in summary mode.
     */
    private fun updateCards() {
        val dietGuide = binding.dietGuide
        dietGuide.root.setOnClickListener(dietClickListener)
        dietGuide.avatarImage.setImageResource(R.drawable.dietGuideImage)

        val shouldAskForDietPreference = DpUtils.shouldAskForPreference()
        // In prompt mode only the title is visible; the detail, subtitle and button are hidden.
        if (shouldAskForDietPreference) {
            dietGuide.nameText.setText(getString(R.string.createDietPlanTitle))
            dietGuide.nameText?.visibility = View.VISIBLE
            dietGuide.detailText?.visibility = View.GONE
            dietGuide.subtitleText?.visibility = View.GONE
            dietGuide.actionButton?.visibility = View.GONE
        } else {
            dietGuide.nameText?.visibility = View.GONE
            dietGuide.detailText.setText(getString(R.string.dietPlanForUser, profile.shortDisplayName))
            dietGuide.detailText?.visibility = View.VISIBLE
            dietGuide.subtitleText.setText(getDietSubTitle())
            dietGuide.subtitleText?.visibility = View.VISIBLE
            dietGuide.actionButton?.visibility = View.VISIBLE
            dietGuide.actionButton.setOnClickListener(dietClickListener)
        }

        val workoutGuide = binding.workoutGuide
        workoutGuide.root.setOnClickListener(workoutClickListener)
        workoutGuide.avatarImage.setImageResource(R.drawable.workoutGuideImage)

        // A null or empty stored response puts the workout card into prompt mode.
        val workoutResponse = WorkoutSetPreference().getQuestionnaireResponse()
        if (!workoutResponse.isNullOrEmpty()) {
            // Copied so the suffix is not appended to the list that was read. For example, a
            // response of "Beginner", "Home" with suffix S becomes the subtitle "Beginner | Home |
            // S".
            val chipValueList = ArrayList<String>()
            chipValueList.addAll(workoutResponse)
            val label = getString(R.string.workoutChipSuffix)
            chipValueList.add(label)

            workoutGuide.nameText?.visibility = View.GONE
            workoutGuide.detailText.setText(
                getString(
                    R.string.workoutPlanForUser,
                    profile.shortDisplayName
                )
            )
            workoutGuide.detailText?.visibility = View.VISIBLE
            workoutGuide.subtitleText.setText(chipValueList.joinToString(" | "))
            workoutGuide.subtitleText?.visibility = View.VISIBLE
            workoutGuide.actionButton?.visibility = View.VISIBLE
            workoutGuide.actionButton.setOnClickListener(workoutClickListener)
        } else {
            workoutGuide.nameText.setText(getString(R.string.createWorkoutRoutineTitle))
            workoutGuide.nameText?.visibility = View.VISIBLE
            workoutGuide.detailText?.visibility = View.GONE
            workoutGuide.subtitleText?.visibility = View.GONE
            workoutGuide.actionButton?.visibility = View.GONE
        }
    }

    /**
     * Builds "calories | budget | preferences", leaving out a blank budget or blank preferences.
     * For example, a calorie text C, budget "Low" and preferences Veg and Keto give "C | Low |
     * Veg, Keto".
     */
    private fun getDietSubTitle(): CharSequence {
        val stringBuilder = StringBuilder()
        // Get preference sub title data
        val profileExtrasPref = ProfileExtrasPref.getInstance()
        // The TypeToken keeps the generic List type, so Gson can build PreferenceOption items.
        val type = object : TypeToken<List<PreferenceOption?>?>() {}.type
        // Null is returned when there is no saved JSON. Null and an empty list both fall back to
        // the default label.
        val preferencesList: List<PreferenceOption>? =
            GsonProvider.getGson().fromJson(profileExtrasPref.getDietPreferencesJson(), type)
        val preferences: String = if (preferencesList.isNullOrEmpty()) {
            // Default preference label when none are saved
            getString(R.string.defaultDietPreference)
        } else {
            // Names are trimmed and joined with the default ", " separator.
            preferencesList.joinToString { it.name.trim() }
        }
        // The rounded kcal budget is cut to an Int before formatting, so 1800.0 prints as 1800.
        val targetBudget = profileExtrasPref.getTargetBudget()

        // Daily targets
        stringBuilder.append(
            String.format(
                getString(R.string.dailyCalorieTargetFormat),
                profile.defaultBudgetKcalRounded.toInt()
            )
        )

        // Diet budget
        if (!targetBudget.isNullOrBlank()) {
            stringBuilder.append(" | ")
            stringBuilder.append(targetBudget)
        }

        // Diet preferences
        if (preferences.isNotBlank()) {
            stringBuilder.append(" | ")
            stringBuilder.append(preferences)
        }

        // The builder itself is returned as the CharSequence; no toString is needed for setText.
        return stringBuilder
    }

    /**
     * The event action names which mode the diet card was in at click time. Non-premium users who
     * still need a preference are sent to the configured onboarding URL flow when one is set.
     * Everyone else opens DietPlanActivityV2 with the source, the workout-only flag and the type.
     */
    private var dietClickListener = View.OnClickListener {
        val shouldAskForDietPreference = DpUtils.shouldAskForPreference()

        CleverTapUtils.sendEventWithExtra(
            "diy_landing_screen_free", "user_actions",
            if (shouldAskForDietPreference) {
                "create_diet_plan"
            } else {
                "get_started_diet"
            }
        )

        if (!profile.isPremiumUser && shouldAskForDietPreference) {
            val freeUserObFlowConfig = DiyObPreferences().getFreeUserObFlowConfig()
            if (!freeUserObFlowConfig.isNullOrBlank()) {
                UrlUtils.openStackedActivitiesOrWebView(
                    this@PersonalizedPlansActivity,
                    freeUserObFlowConfig,
                    source
                )
                // Skips the diet plan screen after handing off to the URL flow.
                return@OnClickListener
            }
        }

        startActivity(
            DietPlanActivityV2.createIntent(
                this@PersonalizedPlansActivity,
                source,
                isWorkoutOnly,
                type
            )
        )
    }

    /**
     * The workout home screen is started first, and the event is logged afterwards.
     */
    private var workoutClickListener = View.OnClickListener {
        WorkoutSetsHomeActivity.start(
            this@PersonalizedPlansActivity,
            source
        )

        // Re-reads the stored response at click time; this local value shadows the field of the
        // same name. A null response counts as not personalized.
        val isPersonalized = (WorkoutSetPreference().getQuestionnaireResponse()
            ?.isNotEmpty() == true)
        CleverTapUtils.sendEventWithExtra(
            "diy_landing_screen_free",
            "user_actions",
            if (isPersonalized) {
                "get_started_workout"
            } else {
                "create_workout_routine"
            }
        )
    }

    companion object
}
