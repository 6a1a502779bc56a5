/*
 * Dashboard card that shows progress toward the profile's weight goal as an animated donut with
 * title and subtitle texts. onFinishInflate inflates binding and wires the click.
 * onAttachedToWindow then runs updateWeightProgress, so the view must be inflated from XML before
 * it is attached. updateWeightProgress decides loss or gain from start versus target weight,
 * animates the clamped progress and hands formatted amounts to one of two text setters. A click
 * sets the analytics source fields, opens WeightTrackerActivity and logs a CleverTap event.
 */
package com.obvivio.basic.dashboard.custom_view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import databinding.DonutProgressLayoutBinding
import com.obvivio.base.model.WeightGoal
import com.obvivio.base.utils.BaseUtils as AppUtils
import com.obvivio.base.utils.CleverTapUtils2 as CleverTapUtils
import com.obvivio.base.widgets.LifecycleFrameLayout
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.R
import com.obvivio.basic.utils.AnalyticsConstantsV2
import com.obvivio.basic.utils.ObvivioUtils
import com.obvivio.basic.utils.Profile
import com.obvivio.basic.weight_tracker.domain.WeightDisplayUtils
import com.obvivio.basic.weight_tracker.domain.WeightTrackerUtils
import com.obvivio.basic.weight_tracker.presenter.activity.WeightTrackerActivity
import com.obvivio.profile_units.WeightUnit

class WeightTrackerCardView : LifecycleFrameLayout {
    /**
     * Fetched once when the view is built; updateWeightProgress reads its fields again on every
     * attach.
     */
    private val profile = ObvivioApp.getInstance().profile

    /**
     * Set only in onFinishInflate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding:DonutProgressLayoutBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private
    fun setClickListener() {
        binding.layout.setOnClickListener { view: View ->
            onCardClick(this, view)
        }
    }

    /**
     * Used once some progress exists: the subtitle shows the progress and goal amounts in the
     * profile's unit, and the title follows gain (true) or loss (false). Both amount strings are
     * already in pounds when the unit is POUNDS.
     */
    private
    fun setWeightTexts(profile: Profile, isWeightGainOrLoss: Boolean, toStringKg: String, targetWeightKgStr: String) {
        if (profile.weightUnit == WeightUnit.POUNDS) {
            binding.subtitleText.text = context
                .getString(R.string.weight_progress_lbs, toStringKg, targetWeightKgStr)
        } else {
            binding.subtitleText.text = context
                .getString(R.string.weight_progress_kg, toStringKg, targetWeightKgStr)
        }
        if (isWeightGainOrLoss) {
            binding.titleText.text = context.getString(R.string.weight_gain_title)
        } else {
            binding.titleText.text = context.getString(R.string.weight_loss_title)
        }
    }

    // Used while no progress towards the goal has been made yet
    private
    fun setWeightTextsByUnit(profile: Profile, isWeightGainOrLoss: Boolean, toStringKg: String, targetWeightKgStr: String) {
        if (profile.weightUnit == WeightUnit.POUNDS) {
            if (isWeightGainOrLoss) {
                binding.subtitleText.text = context
                    .getString(R.string.weight_gain_goal_lbs, targetWeightKgStr)
                binding.titleText.text = context
                    .getString(R.string.weight_gain_start_lbs, toStringKg, targetWeightKgStr)
            } else {
                binding.subtitleText.text = context
                    .getString(R.string.weight_loss_goal_lbs, targetWeightKgStr)
                binding.titleText.text = context
                    .getString(R.string.weight_loss_start_lbs, toStringKg, targetWeightKgStr)
            }
        } else {
            if (isWeightGainOrLoss) {
                binding.subtitleText.text = context
                    .getString(R.string.weight_gain_goal_kg, targetWeightKgStr)
                binding.titleText.text = context
                    .getString(R.string.weight_gain_start_kg, toStringKg, targetWeightKgStr)
            } else {
                binding.subtitleText.text = context
                    .getString(R.string.weight_loss_goal_kg, targetWeightKgStr)
                binding.titleText.text = context
                    .getString(R.string.weight_loss_start_kg, toStringKg, targetWeightKgStr)
            }
        }
    }

    private
    fun updateWeightProgress() {
        // Without a goal the card shows the ideal weight range message and skips the animation.
        val weightGoal: WeightGoal = profile.weightGoal ?: run {
            val idealWeightMessage: String = WeightDisplayUtils.getIdealWeightRangeText(context, profile)
            binding.subtitleText.text = context.getString(R.string.overall_fitness_improvement)
            binding.titleText.text = `context`.getString(R.string.ideal_weight_range_message, idealWeightMessage)
            return
        }

        val sw: Float = profile.startWeight
        val cw: Float = profile.weight
        val tw: Float = weightGoal.targetWeight
        var cpw: Float
        val tpw: Float
        val isWeightGainOrLoss: Boolean
        // A target at or below start counts as loss; tw == sw also lands here and gives tpw 0. For
        // example, sw 80, tw 70, cw 75 gives cpw 5, tpw 10, loss, while sw 60, tw 65, cw 62 gives
        // cpw 2, tpw 5, gain.
        if (tw <= sw) { //weight loss
            cpw = sw - cw
            tpw = sw - tw
            isWeightGainOrLoss = false
        } else { //weight gain
            cpw = cw - sw
            tpw = tw - sw
            isWeightGainOrLoss = true
        }
        // Clamped to 0..100 so the ring never draws outside its range; a result of 130 becomes
        // 100.
        var progress = ObvivioUtils.getProgress(cpw, tpw)
        if (progress > 100) {
            progress = 100
        } else if (progress < 0) {
            progress = 0
        }
        // Moves the donut's progress property from its current value to the new one over 500 ms,
        // slowing near the end.
        val anim = ObjectAnimator.ofFloat(binding.progress, "progress", progress.toFloat())
        anim.setDuration(500)
        anim.setInterpolator(DecelerateInterpolator())
        anim.start()
        // A negative cpw means weight moved away from the goal (sw 80, tw 70, cw 82 gives cpw -2).
        // It is shown as 0 and takes the no-progress texts below.
        if (cpw < 0) {
            cpw = 0f
        }
        // Amounts are rounded in kilograms first and only then converted to pound strings.
        var toStringKg = "" + AppUtils.roundTwoDecimals(cpw.toDouble())
        var targetWeightKgStr = "" + AppUtils.roundTwoDecimals(tpw.toDouble())
        if (profile.weightUnit == WeightUnit.POUNDS) {
            toStringKg = WeightTrackerUtils.convertKgStringToPound(
                toStringKg
            )
            targetWeightKgStr = WeightTrackerUtils.convertKgStringToPound(targetWeightKgStr)
        }
        // Exact float compare; true only when cw equals sw or cpw was clamped above.
        if (cpw == 0f) {
            setWeightTextsByUnit(
                profile, isWeightGainOrLoss, toStringKg,
                targetWeightKgStr
            )
        } else {
            setWeightTexts(profile, isWeightGainOrLoss, toStringKg, targetWeightKgStr)
        }
    }

    override fun onAttachedToWindow() {
        // Texts and ring are refreshed here on every attach; nothing else in this class updates
        // them.
        super<LifecycleFrameLayout>.onAttachedToWindow()
        updateWeightProgress()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // With attachToParent true, the inflated layout becomes this frame's child. The click
        // listener needs binding, so it is set afterwards.
        binding =
            DonutProgressLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        setClickListener()
    }

    companion object {
        @JvmStatic
        private fun onCardClick(
            weightTrackerCardView: WeightTrackerCardView,
            @Suppress("UNUSED_PARAMETER") clickedView: View
        ) {
            // The shared analytics source fields are set to "details" before the activity starts.
            AnalyticsConstantsV2.SOURCE_TRACK_ALL = "details"
            AnalyticsConstantsV2.SOURCE_WEIGHT_TRACK = "details"
            WeightTrackerActivity.start(
                weightTrackerCardView.context, "dashboard", false
            )
            CleverTapUtils.sendEventWithExtra(
                "weight_card", "user_action",
                "click_card"
            )
        }
    }
}
