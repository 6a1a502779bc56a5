package com.obvivio.basic.freetrial

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.obvivio.base.BaseActivity
import com.obvivio.basic.R

/**
 * The free trial's coach tab tour: one step (message, consultation or plan) at a time, its note
 * shown below the coach's card (the card's top edge is [EXTRA_TOP]). "Got it" marks the next step
 * as the one to show (message, then consultation, then plan; none after the plan), as the premium
 * plan's tour does.
 */
class FtZenroViaObActivity : BaseActivity() {

    override val defaultLayout: Int
        get() = R.layout.ft_coach_tab_tour

    private var top = 0
    private var section: String? = null

    override fun extractArguments(arguments: Bundle) {
        top = arguments.getInt(EXTRA_TOP, 0)
        section = arguments.getString(EXTRA_SECTION)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val step = section
        if (step == null) {
            finish()
            return
        }
        findViewById<android.view.View>(R.id.ft_tour_spacer).layoutParams.height = top
        val (title, subtitle) = when (step) {
            "consultation" -> R.string.onboarding_phone_call_title to R.string.onboarding_phone_messaging_subtitle
            "plan" -> R.string.onboarding_workout_plan_title to R.string.ft_tour_plan_subtitle
            else -> R.string.onboarding_messaging_title to R.string.ft_tour_message_subtitle
        }
        findViewById<TextView>(R.id.ft_tour_title).setText(title)
        findViewById<TextView>(R.id.ft_tour_subtitle).setText(subtitle)
        findViewById<Button>(R.id.ft_tour_got_it).setOnClickListener { closeStep(step) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        section?.let { closeStep(it) } ?: super.onBackPressed()
    }

    private fun closeStep(step: String) {
        val next = when (step) {
            "message" -> "consultation"
            "consultation" -> "plan"
            else -> null
        }
        FreeTrialPrefs.getInstance().setObToShow(next).applyChanges()
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val EXTRA_TOP = "position"
        private const val EXTRA_SECTION = "ob_string"

        @JvmStatic
        fun createIntent(context: Context, top: Int, section: String?): Intent =
            Intent(context, FtZenroViaObActivity::class.java)
                .putExtra(EXTRA_TOP, top)
                .putExtra(EXTRA_SECTION, section)
    }
}
