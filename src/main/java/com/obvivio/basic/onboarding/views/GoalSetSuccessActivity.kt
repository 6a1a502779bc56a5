/*
 * Shows a goal-set confirmation screen and then reveals its content through a timed chain of
 * animations. onCreate sets the summary label from the stored primary goal and, 500 ms later,
 * fades in the first group. That group's animator listener binds the default-budget odometer and
 * schedules the second group 1250 ms later. The second group's listener binds the burnt-budget
 * odometer and schedules the action button's fade-in 1250 ms after that. Each step swallows its
 * own exceptions, so a failing step silently stops the steps that follow it.
 */
package com.obvivio.basic.onboarding.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.obvivio.base.ViewBindingFragment
import com.obvivio.base.utils.BaseUtils as AppUtils2
import com.obvivio.base.utils.CleverTapUtils2
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.persistence.ProfileExtrasPref
import com.obvivio.basic.utils.Profile
import com.obvivio.profile_units.WeightUnit
import app.binding3.OdometerLayoutBinding
import xyz.lorrinex.android.wheelticker.OdometerAdapter
import tracking.ScreenTracker
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class GoalSetSuccessActivity : ViewBindingFragment<OdometerLayoutBinding>() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context) = Intent(context, GoalSetSuccessActivity::class.java)

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    /**
     * One decelerating interpolator is shared by every AnimatorSet on this screen, so all the
     * reveals ease out the same way.
     */
    private val interpolator = DecelerateInterpolator()
    /**
     * The profile is captured once, when the instance is constructed, and both odometer adapters
     * later read their counts from this same object.
     */
    private val profile = ObvivioApp.getInstance().profile

    /**
     * Returns an empty string when the profile has no weight goal. Otherwise it fills
     * weight_goal_summary with a direction word, the rounded size of the change in the user's
     * unit, the unit label, a week count and a singular or plural week word.
     */
    private fun buildWeightGoalText(profile: Profile): CharSequence {
        val l = Locale.getDefault()
        return run {
            val weightGoal = profile.weightGoal ?: return@run ""
            var tempDiff = weightGoal.startWeight - weightGoal.targetWeight
            // A NaN difference fails both comparisons, so it falls to the else branch and the
            // direction becomes null.
            val lostChar = when {
                tempDiff >= 0f -> {
                    getString(R.string.weight_direction_lose).lowercase(l)
                }

                tempDiff < 0f -> {
                    // The difference is negated so the amount shown is a magnitude, and the
                    // direction is carried only by the word. For example, start 60 and target 65
                    // gives -5, which becomes 5 with "gain".
                    tempDiff = -tempDiff
                    getString(R.string.weight_direction_gain).lowercase(l)
                }

                else -> {
                    null
                }
            }
            // The conversion is applied to the difference itself and the result is then rounded. A
            // converted 4.6 shows as 5.
            val gainedOrLostWeight = profile.getWeightInUserWeightUnit(tempDiff.toDouble()).roundToInt()
            // abs makes the order of the two dates irrelevant.
            var actualWeeks = abs(
                AppUtils2.getWeeksBetween(
                    weightGoal.endDate,
                    weightGoal.startDate
                )
            )
            // A goal whose start and end fall within the same week would report 0 weeks, so it is
            // raised to 1.
            actualWeeks = if (actualWeeks != 0) actualWeeks else 1
            // Only a count of exactly 1 reaches this branch, because the count is at least 1 at
            // this point.
            val weeksStr = if (actualWeeks < 2) {
                getString(R.string.week).lowercase(l)
            } else {
                getString(R.string.weeks).lowercase(l)
            }
            val profileWeightUnitName =
                if (profile.weightUnit == WeightUnit.KG) {
                    getString(R.string.weight_unit_kg)
                } else getString(R.string.weight_unit_lbs)
            val text = getString(
                R.string.weight_goal_summary,
                lostChar,
                gainedOrLostWeight.toString(),
                profileWeightUnitName,
                actualWeeks.toString(),
                weeksStr
            )
            // A null result from fromHtml falls back to an empty string.
            HtmlUtils.fromHtml(text) ?: ""
        }
    }

    private fun handleCtaClick(view: View) {
        // finish() does not stop this method, so the analytics event is still sent.
        finish()
        CleverTapUtils2.sendEventWithExtra(
            "weight_track_new",
            "user_actions",
            "clicked_cta_from_new_budget_screen"
        )
    }

    private fun showDefaultBudget() {
        try {
            bindDefaultBudget()
            // The delay is posted on contentLayout's handler, which gives the odometer time to be
            // seen before the second group appears.
            binding.contentLayout.postDelayed(
                {
                    try {
                        animateWorkoutGroup()
                    } catch (_: java.lang.Exception) {
                    }
                },
                1250
            )
        } catch (_: java.lang.Exception) {
        }
    }

    private fun showBurntBudget() {
        try {
            bindBurntBudget()
            // This is the last delay in the chain, and the action button only appears once it has
            // passed.
            binding.contentLayout.postDelayed(
                {
                    try {
                        fadeInCard()
                    } catch (_: java.lang.Exception) {
                    }
                },
                1250
            )
        } catch (_: java.lang.Exception) {
        }
    }

    private fun bindDefaultBudget() {
        val adapter = object : OdometerAdapter() {
            override fun getCount(): Int {
                // getCount is read from the profile when the odometer asks for it.
                // notifyDataSetChanged below prompts that request for the new adapter.
                return profile.defaultBudgetKcalRounded.roundToInt()
            }
        }
        binding.odometer.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun bindBurntBudget() {
        val adapter = object : OdometerAdapter() {
            override fun getCount(): Int {
                return profile.budgetKcalBurnt.roundToInt()
            }
        }
        binding.odometerSecond.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    private fun fadeInCard() {
        // Alpha is zeroed before the button is made visible, so it never shows at full opacity
        // before the fade starts.
        binding.actionButton.alpha = 0f
        binding.actionButton?.visibility = View.VISIBLE
        try {
            val set = AnimatorSet()
            val anims: MutableList<Animator> = ArrayList()
            // The fade from 0 to 1 and a 200-pixel upward slide play together over 500 ms.
            anims.add(
                ObjectAnimator.ofFloat(binding.actionButton, "alpha", 0f, 1f)
            )
            anims.add(
                ObjectAnimator.ofFloat(binding.actionButton, "translationY", 200f, 0f)
            )
            set.interpolator = interpolator
            set.duration = 500
            set.playTogether(anims)
            set.start()
        } catch (e1: Exception) {
            CrashReporter.logException(e1)
        }
    }

    private fun animateMealGroup() {
        val group = binding.firstGroup
        val parent = binding.contentLayout
        // Both cancel and end continue the chain, so an interrupted reveal still moves on to the
        // default budget.
        animateGroupIn(group, parent, object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                showDefaultBudget()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showDefaultBudget()
            }
        })
    }

    private fun animateGroupIn(
        group: Group,
        parent: ConstraintLayout,
        listener: AnimatorListenerAdapter
    ) {
        try {
            val set = AnimatorSet()
            val anims: MutableList<Animator> = ArrayList()
            val list: MutableList<View> = ArrayList()
            // Referenced ids that contain no view in the parent are skipped. A lookup that throws
            // is logged, and the remaining views are still collected.
            for (id in group.referencedIds) {
                try {
                    val view = parent.getViewById(id) ?: continue
                    list.add(view)
                } catch (e1: Throwable) {
                    CrashReporter.logException(e1)
                }
            }
            for (view in list) {
                // Each view is set transparent before it becomes visible, and the same
                // fade-and-slide animators are added for each one. This lets the whole group
                // arrive as one motion.
                view.alpha = 0f
                anims.add(
                    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                )
                anims.add(
                    ObjectAnimator.ofFloat(view, "translationY", 200f, 0f)
                )
                view.visibility = View.VISIBLE
            }
            // The listener is attached before start(), so it receives the end or cancel callback
            // of the whole set.
            set.addListener(listener)
            set.interpolator = interpolator
            set.duration = 500
            set.playTogether(anims)
            set.start()
        } catch (e1: Exception) {
            CrashReporter.logException(e1)
        }
    }

    private fun animateWorkoutGroup() {
        val group = binding.secondGroup
        val parent = binding.contentLayout
        // Reaching the end of this group's reveal hands off to the burnt-budget step.
        animateGroupIn(group, parent, object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                showBurntBudget()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                showBurntBudget()
            }
        })
    }

    override fun inflateBinding(): OdometerLayoutBinding {
        return OdometerLayoutBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored goal is lowercased before matching. lose_weight and gain_muscles get the
        // computed weight text, while every other value, including null, gets the generic message.
        when (ProfileExtrasPref.getInstance().primaryGoal?.lowercase(Locale.getDefault())) {
            "lose_weight" -> {
                binding.label3.text = buildWeightGoalText(profile)
            }

            "be_fitter" -> {
                binding.label3.text = getString(R.string.goal_set_generic_message)
            }

            "gain_muscles" -> {
                binding.label3.text = buildWeightGoalText(profile)
            }

            "run_better" -> {
                binding.label3.text = getString(R.string.goal_set_generic_message)
            }

            else -> {
                binding.label3.text = getString(R.string.goal_set_generic_message)
            }
        }
        // Starts the chain: meal group, default budget, workout group, burnt budget, then the card
        binding.contentLayout.postDelayed(
            {
                try {
                    animateMealGroup()
                } catch (_: java.lang.Exception) {
                }
            },
            500
        )
        // The button starts invisible and only fades in at the end of the chain, but this listener
        // is attached right away.
        binding.actionButton.setOnClickListener {
            handleCtaClick(it)
        }
        // A screen-tracking event is sent on every onCreate, including recreations.
        ScreenTracker().track()
    }
}
