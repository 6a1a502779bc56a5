/*
 * Shows a two-step flow: a review of the revised meal schedule, then a success screen. The model
 * arrives as a parcelable extra under "success_model", which start writes and extractArguments
 * reads. extractArguments also formats each revised meal's time for display. A Compose int state
 * picks which screen CheckAndShowScreen draws. Both success variants log a click and finish the
 * activity.
 */
package com.obvivio.lordevel.presentation.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.tooling.preview.Preview
import theme3.darkColorScheme
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.lordevel.data.IFSuccessModel
import fasting.tracking.FastingAnalytics
import fasting.tracking.TimeFormatter
import lordevel.ui.IFSuccessMainContent
import com.obvivio.lordevel.ui.IFMiniSuccessMainContent
import lordevel.ui.NutritionReviewContentMain
import app.theme4.BaseBlackTheme

class IFReviewAndSuccessScreenActivity : BaseComposeActivity() {

    /**
     * Stays null when the extra is missing, and the flow then goes straight to the mini success
     * screen.
     */
    private var successModel: IFSuccessModel? = null

    // 1 = nutrition review screen, 2 = success screen
    private val revisionStep: MutableIntState = mutableIntStateOf(1)

    /**
     * Read-only view of the same state, used for reading the step while revisionStep is written.
     */
    private val currentRevisionStep: IntState = revisionStep

    @Preview
    @Composable
    private fun CheckAndShowScreen() {
        when (currentRevisionStep.intValue) {
            1 -> {
                // Without revision info or a model there is nothing to review. Writing 2 during
                // composition causes a recomposition that lands in the success branch.
                successModel?.revisedScheduleInfo.takeIf {
                    it != null
                } ?: run {
                    revisionStep.intValue = 2
                    return
                }

                successModel?.let {
                    NutritionReviewContentMain(
                        data = it,
                        onGotItClick = {
                            revisionStep.intValue = 2
                            FastingAnalytics.trackSetupAction(
                                "meals_budget_revision_screen_got_it_click"
                            )
                        }
                    )
                }
            }

            2 -> {
                // The full screen needs setupSuccessInfo; when it or the model is null, the mini
                // variant shows instead.
                successModel?.takeIf { it.setupSuccessInfo != null }?.let {
                    IFSuccessMainContent(data = it) {
                    FastingAnalytics.trackSetupAction("success_screen_cta_click")
                    finish()
                }} ?: run {
                    IFMiniSuccessMainContent {
                        FastingAnalytics.trackSetupAction("success_screen_cta_click")
                        finish()
                    }
                }
            }
        }
    }

    private fun formatRevisedMeals(
        successModel: IFSuccessModel?
    ) {
        // Writes formatted text into each revised meal in place, built from its minutes value.
        successModel?.revisedScheduleInfo?.revisedMeals?.forEach {
            it.timeInString = TimeFormatter.formatMinutesAsTime(it.time)
        }
    }


    @Composable
    override fun Content() {
        BaseBlackTheme(colors = darkColorScheme) {
            CheckAndShowScreen()
        }
    }

    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        // API 33 and later use the typed lookup; older versions use the untyped one, with the type
        // taken from the field.
        successModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("success_model", IFSuccessModel::class.java)
        } else {
            arguments.getParcelable("success_model")
        }
        formatRevisedMeals(successModel)
    }

    companion object {
        fun start(
            context: Context,
            data: IFSuccessModel?,
        ) {
            context.startActivity(
                Intent(
                    context,
                    IFReviewAndSuccessScreenActivity::class.java
                ).apply {
                    // The key must match the one read in extractArguments.
                    putExtra("success_model", data)
                },
            )
        }
    }
}
