/*
 * Shows the final survey screen, whose only action is the submit button. Pressing it records a
 * "submit" survey action and closes the screen. start launches the screen with a plain intent and
 * no extras, which matches extractArguments reading nothing.
 */
package com.obvivio.valbevel.presentation.activities.npu

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import databinding.NpuQuestionSubmitBinding
import com.obvivio.base.BindingActivity
import valbevel.utils.ValbeVelAnalytics

class NpuQuestionSubmitActivity : BindingActivity<NpuQuestionSubmitBinding>() {

    /** @see BindingActivity.inflateBinding */
    override fun inflateBinding(): NpuQuestionSubmitBinding {
        return NpuQuestionSubmitBinding.inflate(layoutInflater)
    }

    /** @see BindingActivity.extractArguments */
    override fun extractArguments(arguments: Bundle) {
        // nothing to extract
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnSubmit.setOnClickListener(::onSubmitClicked)
    }

    private fun onSubmitClicked(view: View) {
        ValbeVelAnalytics.trackNpuSurveyAction("submit")
        // Finishing returns the user to whatever activity lies below this one in the back stack.
        finish()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NpuQuestionSubmitActivity::class.java)
            context.startActivity(intent)
        }
    }
}
