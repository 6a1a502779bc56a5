/*
 * Shows the NPS intro bottom sheet and forwards its plan-related callbacks to the feedback view
 * model. Callers open it only through the companion launchers. Each launcher builds an explicit
 * intent to this class with a different set of extras. On creation the view model records when the
 * survey was shown. Every plan event the sheet reports is passed on unchanged with its plan name.
 */
package com.obvivio.basic.diy.nps.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.internal.StabilityInferred
import com.obvivio.basic.feedback.view.FeedbackViewModel
import com.obvivio.basic.utils.PremiumAppUtils
import app.velvinor.ValbeVelBottomSheet

@StabilityInferred(parameters = 0)
class NpsIntroActivityImpl : ValbeVelBottomSheet() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes.
     */
    private val viewModel: FeedbackViewModel by viewModels()

    /**
     * Returns the days since the user joined premium.
     * */
    override fun getPlanDay(): Int {
        return PremiumAppUtils.getDaysSinceJoinedPremium()
    }

    override fun trackPlanEvent(planName: String, event: String) {
        viewModel.updateActivity(planName, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity, for example after rotation, records the
        // shown time again.
        viewModel.updateNpsShownTime()
    }

    companion object NpsIntroLauncher {
        fun startWithQuestion(
            context: Context,
            questionId: Int,
            planName: String
        ) {
            val intent = Intent(context, NpsIntroActivityImpl::class.java)
            intent.putExtra("question_type", questionId)
            // Only this launcher sets the in-app flag; the other two set it only if the supplied
            // bundle already carries it.
            intent.putExtra("in-app-source", true)
            intent.putExtra("plan_name", planName)
            context.startActivity(intent)
        }

        fun startWithDetails(
            context: Context,
            questionType: Int,
            verificationId: String?,
            verificationKey: String?,
            htmSource: String?,
            source: String?,
            referrer: String?,
            planName: String?
        ) {
            val intent = Intent(context, NpsIntroActivityImpl::class.java)
            // The string extras may be null; putExtra then stores the key with a null value
            // instead of leaving it out.
            intent.putExtra("question_type", questionType)
            intent.putExtra("verification_id", verificationId)
            intent.putExtra("key", verificationKey)
            intent.putExtra("arg_htm", htmSource)
            intent.putExtra("source", source)
            intent.putExtra("referrer_package_name", referrer)
            intent.putExtra("plan_name", planName)
            context.startActivity(intent)
        }

        fun startWithBundle(
            context: Context, bundle: Bundle
        ) {
            val intent = Intent(context, NpsIntroActivityImpl::class.java)
            // Copies every key of the bundle as it is, so the caller decides the question type,
            // the plan name and any other extras.
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
