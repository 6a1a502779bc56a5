package com.obvivio.basic.workoutset.views.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import app.binding3.CoordinatorFormBinding
import com.obvivio.base.BaseViewBindingActivity
import com.obvivio.basic.R

/**
 * The thank-you screen after a workout set rating was sent (the rating screen opens it when none
 * of the chosen options carries a solution); its button and back both close it.
 */
class WorkoutSetFeedbackSuccessActivity : BaseViewBindingActivity<CoordinatorFormBinding>() {

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, WorkoutSetFeedbackSuccessActivity::class.java))
        }
    }

    override fun createBinding(): CoordinatorFormBinding {
        return CoordinatorFormBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        supportActionBar?.hide()

        binding.titleText.text = getString(R.string.thanks_for_the_feedback)
        binding.titleText.isVisible = true
        binding.subtitleText.isVisible = false
        binding.image.isVisible = false

        binding.actionButton.text = getString(R.string.done)
        binding.actionButton.isVisible = true
        binding.actionButton.setOnClickListener { finish() }
        binding.backButton.setOnClickListener { finish() }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }
}
