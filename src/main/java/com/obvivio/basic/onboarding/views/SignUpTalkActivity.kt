package com.obvivio.basic.onboarding.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.obvivio.base.BindingActivity
import com.obvivio.basic.R
import com.obvivio.basic.activities.LaunchActivity
import com.obvivio.basic.databinding.ActivitySignUpTalkBinding
import com.obvivio.onboarding_growth_flow.CoachBenefit

/**
 * Shown once onboarding ends with a coach benefit: the benefit's title and its list, then the
 * launch screen, which reads the sign-up talk flag that the caller set.
 */
class SignUpTalkActivity : BindingActivity<ActivitySignUpTalkBinding>() {

    companion object {
        private const val EXTRA_COACH_BENEFIT = "coach_benefit"

        @JvmStatic
        fun start(context: Context, coachBenefit: CoachBenefit?) {
            val intent = Intent(context, SignUpTalkActivity::class.java).apply {
                putExtra(EXTRA_COACH_BENEFIT, coachBenefit)
            }
            context.startActivity(intent)
        }
    }

    private var coachBenefit: CoachBenefit? = null

    override fun inflateBinding(): ActivitySignUpTalkBinding =
        ActivitySignUpTalkBinding.inflate(layoutInflater)

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        @Suppress("DEPRECATION")
        coachBenefit = arguments.getParcelable(EXTRA_COACH_BENEFIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = coachBenefit?.title
        binding.tvSignUpTalkTitle.text =
            if (title.isNullOrBlank()) getString(R.string.sign_up_talk_title) else title
        coachBenefit?.benefits.orEmpty().forEach { benefit ->
            val row = TextView(this)
            row.text = listOfNotNull(benefit.title, benefit.subText)
                .filter { it.isNotBlank() }
                .joinToString("\n")
            binding.llSignUpTalkBenefits.addView(row)
        }
        binding.btnSignUpTalkContinue.setOnClickListener { openLaunchScreen() }
    }

    /** The launch screen decides where to go next; Back can't return here. */
    private fun openLaunchScreen() {
        startActivity(Intent(this, LaunchActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        finish()
    }
}
