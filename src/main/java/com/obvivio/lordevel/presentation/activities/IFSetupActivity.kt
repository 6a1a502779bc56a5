package com.obvivio.lordevel.presentation.activities

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.theme4.BaseBlackTheme
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.base.UiState
import com.obvivio.base.utils.ApiErrorUtils
import com.obvivio.lordevel.data.IFPlanUpdateBody
import com.obvivio.lordevel.presentation.viewmodels.IFPlansViewModel
import com.obvivio.lordevel.ui.IFCardUIModel
import lordevel.ui.IFSetupScreenUIModel
import theme3.colorBackgroundLight
import theme3.colorDivider
import theme3.colorTextDark
import theme3.darkColorScheme
import ui.sizes.FontSizes
import ui.sizes.GapSizes

/**
 * The IF plan setup, which the IF settings screen opens (its change-plan and set-up buttons) with
 * the source of the click. Written from its callers and `IFPlansViewModel`: the plans the server
 * offers (`lordevel/plans`) as a list under its header; a chosen plan is set up for the user
 * (`IFPlansViewModel.setUpIFPlan`, active from now on, with the server's times) and the review and
 * success screens follow. The tree's time picker step of another version stays out.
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

    @Composable
    private fun PlanList(data: IFSetupScreenUIModel) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBackgroundLight)
                .padding(GapSizes.size16)
        ) {
            item {
                Text(data.title, color = colorTextDark, fontSize = FontSizes.fontSize18, fontWeight = FontWeight.Medium)
                Text(data.desc, color = colorDivider, fontSize = FontSizes.fontSize14)
            }
            items(data.data) { plan -> PlanRow(plan) }
        }
    }

    @Composable
    private fun PlanRow(plan: IFCardUIModel) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { viewModel.setUpIFPlan(IFPlanUpdateBody(planId = plan.cardId, isActive = true)) }
                .padding(vertical = GapSizes.size16)
        ) {
            Text(plan.title, color = colorTextDark, fontSize = FontSizes.fontSize16, fontWeight = FontWeight.Medium)
            plan.thumbTime?.let { Text(it, color = colorTextDark, fontSize = FontSizes.fontSize14) }
            Text(plan.desc, color = colorDivider, fontSize = FontSizes.fontSize14)
        }
    }

    companion object {
        private const val EXTRA_SOURCE = "source"

        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, IFSetupActivity::class.java).putExtra(EXTRA_SOURCE, source))
        }
    }
}
