package com.obvivio.lordevel.presentation.activities

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import android.app.Dialog
import android.widget.TimePicker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.TimePickerHelper
import com.obvivio.lordevel.ui.IFTimeScreenLambda2
import fasting.tracking.TimeFormatter
import lordevel.ui.IFScreen
import lordevel.ui.IFTimeMainContent
import java.util.Calendar
import app.theme4.BaseBlackTheme
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.lordevel.data.IFPlanUpdateBody
import com.obvivio.lordevel.presentation.viewmodels.IFPlansViewModel
import com.obvivio.lordevel.ui.IFCardUIModel
import lordevel.ui.IFSetupScreenUIModel
import theme3.colorBackgroundLight
import theme3.darkColorScheme
import ui.sizes.GapSizes

/**
 * The IF plan setup, which the IF settings screen opens (its change-plan and set-up buttons) with
 * the source of the click. Written from its callers and `IFPlansViewModel`: the plans the server
 * offers (`lordevel/plans`) in the tree's plan list (`lordevel.ui.IFScreen`) under its header with
 * the "Set Up Fast" button; the chosen plan's time step (`lordevel.ui.IFTimeMainContent`) picks
 * the daily start of the fast, and its save sets the plan up for the user
 * (`IFPlansViewModel.setUpIFPlan`, active, from the picked start for the plan's fasting hours);
 * the review and success screens follow.
 */
class IFSetupActivity : BaseComposeActivity() {

    private val viewModel: IFPlansViewModel by viewModels()

    override fun onAfterSetContent() {
        super.onAfterSetContent()
        viewModel.setupState.observe(this) { state ->
            when (state) {
                is UiState.Success -> {
                    IFReviewAndSuccessScreenActivity.start(this, state.data)
                    finish()
                }
                is UiState.Error -> Toast.makeText(
                    this, ApiErrorUtils.getErrorMessage(state.exception), Toast.LENGTH_SHORT
                ).show()
                else -> {}
            }
        }
        viewModel.loadPlans()
    }

    @Composable
    override fun renderContent() {
        BaseBlackTheme(colors = darkColorScheme) {
            when (val answer = viewModel.planList.value) {
                is IFPlansViewModel.Answer.PlanListScreen -> PlanList(answer.data)
                is IFPlansViewModel.Answer.Error -> {
                    Toast.makeText(
                        this, ApiErrorUtils.getErrorMessage(answer.exception), Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }
                else -> SetupActivityComposables.loadingLambda()
            }
        }
    }

    /** The plan ticked in the list, the time step shown, and the start of the fast picked there (minutes of the day). */
    private var selected by mutableStateOf<IFCardUIModel?>(null)
    private var timeStep by mutableStateOf(false)
    private var minutes by mutableStateOf<Int?>(null)
    private var timePickerDialog: Dialog? = null

    @Composable
    private fun PlanList(data: IFSetupScreenUIModel) {
        val plan = selected
        if (timeStep && plan != null) {
            IFTimeMainContent(
                data = plan,
                minutes = minutes,
                onChangePlanClick = { timeStep = false },
                onSaveClick = { minutes?.let { save(plan, it) } },
                onSelectTimeClick = { pickTime() }
            )
            return
        }
        Column(modifier = Modifier.fillMaxSize().background(colorBackgroundLight)) {
            IFScreen(modifier = Modifier.weight(1f), screenUIData = data, model = plan, onCardSelected = { selected = it })
            Button(
                onClick = { timeStep = true },
                enabled = plan != null,
                modifier = Modifier.fillMaxWidth().padding(GapSizes.size16),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black)
            ) {
                with(IFTimeScreenLambda2) { invoke() }
            }
        }
    }

    private fun pickTime() {
        timePickerDialog = object : TimePickerHelper(this) {
            override fun onTimeChanged(view: TimePicker, hourOfDay: Int, minute: Int) {
                minutes = DateUtils2.getTotalMinutesInInteger(hourOfDay, minute)
                timePickerDialog?.dismiss()
            }
        }.showMaterialTimePicker(Calendar.getInstance(), "")
    }

    private fun save(plan: IFCardUIModel, start: Int) {
        viewModel.setUpIFPlan(
            IFPlanUpdateBody(
                planId = plan.cardId,
                isActive = true,
                fastingStartsAt = start,
                fastingEndsAt = TimeFormatter.addHoursToMinutes(start, plan.hrs)
            )
        )
    }

    companion object {
        private const val EXTRA_SOURCE = "source"

        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, IFSetupActivity::class.java).putExtra(EXTRA_SOURCE, source))
        }
    }
}
