/*
 * Shows the user's weight, nutrition, water, steps and macro goals on one settings screen and
 * sends taps to the matching edit screens. A GoalViewModel built from the app profile exposes goal
 * data as an observable stream. onCreate subscribes to it once, and onResume calls fetchGoal so
 * the screen picks up changes made in an edit screen. Each emission fills the section views
 * through formatWeight, formatPaceText and buildSummary, which show pounds unless the unit is KG.
 * The launch source comes in as an intent extra and is passed to trackSource.
 */
package com.obvivio.basic.goal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.binding3.CoordinatorToolbarBinding
import app.goal2.GoalViewModel
import goalviewmodel.GoalViewModelFactory
import app.userbudget.ProfileUserGoals
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.activities.EditStepsGoalActivity
import com.obvivio.basic.onboarding.views.NewTargetWeightActivity
import com.obvivio.basic.watertrack.WaterGoalEditActivity
import com.obvivio.budget.EditBudgetActivity
import com.obvivio.profile_units.WeightUnit
import weight.snapshot.WeightSnapshotProvider
import kotlin.math.max

class GoalSettingsActivity : BindingActivity<CoordinatorToolbarBinding>() {

    override val optInForEdgeToEdge: Boolean = true

    override val applyTopInset: Boolean = true

    /**
     * The delegate is lazy, so the factory and profile are read on first access in onCreate, not
     * when the activity is constructed.
     */
    private val viewModel: GoalViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Stays "notifications" unless extractArguments finds a different value under the "source"
     * key.
     */
    private var source: String = "notifications"

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val profile = ObvivioApp.getInstance().profile
        val userGoal = ProfileUserGoals(profile)
        val goalDataProvider = WeightSnapshotProvider(userGoal)
        return GoalViewModelFactory(goalDataProvider)
    }

    override fun inflateBinding(): CoordinatorToolbarBinding {
        return  CoordinatorToolbarBinding.inflate(layoutInflater)
    }

    override fun extractArguments(arguments: Bundle) {
        // Bundle.getString with a default also returns the default when the key holds null, as it
        // does when createIntent was given a null source.
        source = arguments.getString("source", "notifications")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The observer is bound to this activity's lifecycle, and a null emission leaves the
        // previous text in place.
        viewModel.getGoalData().observe(this) { goalData ->
            goalData?.let {
                with(binding.sectionBinding) {
                    // Start and target weights are clamped so negative values show as 0; current
                    // weight is shown as received.
                    goalText.text = formatWeight(
                        weightInKg = max(0f, it.startWeight),
                        unit = goalData.weightUnit
                    )
                    dayFourText.text = formatWeight(it.currentWeight, it.weightUnit)
                    noteText.text = formatWeight(max(0f, it.targetWeight), it.weightUnit)

                    // The pace line needs a positive target; a target of 0 leaves the footer
                    // empty.
                    footerText.text = if (it.targetWeight > 0) {
                        formatPaceText(
                            currentWeightInKg = it.currentWeight,
                            targetWeightInKg = it.targetWeight,
                            weightPaceInKg = it.weightGoal,
                            unit = it.weightUnit
                        )
                    } else {
                        ""
                    }

                    dayThreeText.text = it.activityLevel
                    daySixText.text = getString(R.string.calorieBudgetFormat, it.dailyCalBudget)
                    weekText.text = getString(R.string.waterGlassesFormat, it.waterGoalInGlasses)
                    daySevenText.text = getString(R.string.stepsGoalFormat, it.stepsGoal)
                    monthText.text = buildSummary(it.macroBudget)
                    yearText.text = "Balanced"
                }
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Each editor click opens its screen first and then records a fixed action name with the
        // view model.
        binding.sectionBinding.dayTwoText.setOnClickListener {
            NewTargetWeightActivity.startForWeightGoal(this, true)
            viewModel.trackUserAction("edit_weight_goal")
        }
        binding.sectionBinding.titleText.setOnClickListener {
            EditBudgetActivity.start(this, "goal_setting")
            viewModel.trackUserAction("edit_nutrition_goal")
        }
        binding.sectionBinding.dayOneText.setOnClickListener {
            WaterGoalEditActivity.start(this, viewModel.getGoalValue())
            viewModel.trackUserAction("edit_water_goal")
        }
        binding.sectionBinding.summaryText.setOnClickListener {
            EditStepsGoalActivity.start(this)
            viewModel.trackUserAction("edit_steps_goal")
        }
        // Runs on every onCreate, so a recreated activity reports its source again.
        viewModel.trackSource(source)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on each resume makes values edited in the launched screens appear on return;
        // the observer set in onCreate renders them.
        viewModel.fetchGoal()
    }

    /**
     * Every unit other than KG, including null, is converted to pounds.
     */
    private fun formatWeight(weightInKg: Float, unit: WeightUnit?): String {
        return if (unit == WeightUnit.KG) {
            getString(R.string.weightKgFormat, weightInKg)
        } else {
            val convertedWeight = AppUtils2.convertKgToPound(weightInKg.toDouble())
            getString(R.string.weightLbsFormat, convertedWeight)
        }
    }

    // Title line followed by the macro values in a smaller, tinted sans-serif font
    private fun buildSummary(data: Map<String, Int>): SpannedString {
        val defaultColor = ContextCompat.getColor(
            this,
            R.color.macroTextColor
        )

        val spanBuilder = SpannableStringBuilder()

        val titleText = getString(R.string.macroBudgetTitle)

        spanBuilder.append(titleText)
        spanBuilder.append("\n")

        val typefaceSpan = TypefaceSpan("sans-serif")
        // All three start offsets equal the position just after the newline, so the spans cover
        // only the macro values and not the title.
        val typefaceStart = spanBuilder.length

        val relativeSizeSpan = RelativeSizeSpan(0.875f)
        val relativeSizeStart = spanBuilder.length

        val foregroundColorSpan = ForegroundColorSpan(defaultColor)
        val foregroundColorStart = spanBuilder.length

        // A separator follows every entry but the last, so three entries give "a, b, c". An empty
        // map leaves only the title and newline, and the spans below have zero length.
        for ((index, entry) in data.entries.withIndex()) {
            spanBuilder.append(getString(R.string.macroValueFormat, entry.key, entry.value))
            if (index < data.size - 1) {
                spanBuilder.append(", ")
            }
        }

        // The inclusive flags would only affect text added later, and none is, because the builder
        // is frozen into an immutable SpannedString before returning.
        spanBuilder.setSpan(
            foregroundColorSpan,
            foregroundColorStart,
            spanBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(
            relativeSizeSpan,
            relativeSizeStart,
            spanBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(
            typefaceSpan,
            typefaceStart,
            spanBuilder.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        return SpannedString(spanBuilder)
    }


    private fun formatPaceText(
        currentWeightInKg: Float,
        targetWeightInKg: Float,
        weightPaceInKg: Double,
        unit: WeightUnit?
    ): String {
        return if (unit == WeightUnit.KG) {
            // Direction comes from current versus target: current 80 and target 75 choose the lose
            // format, while equal weights choose the gain format. The pace value itself is passed
            // unsigned.
            val action = if (currentWeightInKg > targetWeightInKg) R.string.loseWeightPaceKgFormat else R.string.gainWeightPaceKgFormat
            getString(action, weightPaceInKg)
        } else {
            // The comparison still uses the kilogram weights; only the pace is converted for
            // display.
            val weightPaceInPounds = AppUtils2.convertKgToPound(weightPaceInKg)
            val action = if (currentWeightInKg > targetWeightInKg) R.string.loseWeightPaceLbsFormat else R.string.gainWeightPaceLbsFormat
            getString(action, weightPaceInPounds)
        }
    }

    /**
     * createIntent stores the source under the same "source" key that extractArguments reads.
     */
    companion object Launcher {
        @JvmStatic
        fun createIntent(context: Context, source: String?): Intent {
            return Intent(context, GoalSettingsActivity::class.java).apply {
                putExtra("source", source)
            }
        }
    }
}
