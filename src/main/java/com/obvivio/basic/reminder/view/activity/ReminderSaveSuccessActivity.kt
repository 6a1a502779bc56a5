/*
 * Plays a full-screen Lottie animation after a reminder is saved, then closes itself. onCreate
 * makes the view visible, starts playback and attaches a listener whose end and cancel callbacks
 * both call finish. Because back presses do nothing, one of those two callbacks is the only way
 * this code closes the screen.
 */
package com.obvivio.basic.reminder.view.activity

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding3.AnimationBinding
import com.obvivio.base.BindingActivity

class ReminderSaveSuccessActivity : BindingActivity<AnimationBinding>() {

    companion object {
        fun launch(context: Context) = context.startActivity(
            Intent(
                context,
                ReminderSaveSuccessActivity::class.java
            )
        )
    }

    private fun closeScreen() {
        finish()
    }

    override fun inflateBinding(): AnimationBinding {
        return AnimationBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        // Intentionally Left Empty
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            lottieAnimationView.visibility = View.VISIBLE
            this.lottieAnimationView.playAnimation()
            this.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) = Unit
                override fun onAnimationRepeat(animation: Animator) = Unit

                // Ending and cancelling are handled the same way, so the screen closes even if
                // playback is interrupted.
                override fun onAnimationEnd(animation: Animator) {
                    closeScreen()
                }

                override fun onAnimationCancel(animation: Animator) {
                    closeScreen()
                }
            })
        }
    }

}
