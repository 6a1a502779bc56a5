/*
 * Shows a completion screen after the diet questionnaire. On start it sends an analytics event and
 * plays the first animation. The action button stays hidden while the animation runs and comes
 * back when it ends or is cancelled. Only that button closes the screen.
 */
package com.obvivio.basic.diet_plan

import android.animation.Animator
import android.os.Bundle
import android.view.View
import app.binding3.LottieRowBinding
import com.obvivio.base.BindingActivity
import com.obvivio.base.utils.CleverTapUtils2

class DietQuestionnaireSaveActivity : BindingActivity<LottieRowBinding>() {

    /**
     * The clicked view is ignored; a click only finishes the activity.
     */
    private fun finishOnClick(activity: DietQuestionnaireSaveActivity, view: View) {
        activity.finish()
    }

    override fun inflateBinding(): LottieRowBinding {
        return LottieRowBinding.inflate(layoutInflater)
    }

    // Back press is ignored; the screen is closed with the action button.
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        CleverTapUtils2.sendEventWithExtra("cp_diet_questionnaire",
            "screen_name", "questionnaire_completion"
        )

        playCompletionAnimation()

        with(binding.actionButton) {
            setOnClickListener { view -> finishOnClick(this@DietQuestionnaireSaveActivity, view) }
        }
    }

    private fun playCompletionAnimation() {
        // The second animation view may be absent from the binding, so it is hidden through a safe
        // call.
        binding.animationTwo?.visibility = View.INVISIBLE

        val animationOne = binding.animationOne
        animationOne.apply {
            visibility = View.VISIBLE
            playAnimation()
        }

        animationOne.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    try {
                        // Hides the button for as long as the animation plays, so it cannot be
                        // tapped early.
                        binding.actionButton.visibility = View.GONE
                    } catch (ignore: Throwable) {
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    try {
                        binding.actionButton.visibility = View.VISIBLE
                    } catch (ignore: Throwable) {
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancelled animation is treated like a finished one, so the button still
                    // reappears.
                    this.onAnimationEnd(animation)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })

    }

    companion object
}
