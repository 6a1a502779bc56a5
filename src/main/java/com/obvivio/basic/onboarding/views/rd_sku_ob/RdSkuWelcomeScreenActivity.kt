/*
 * Shows a welcome screen whose content follows the loading state held by a view model. onCreate
 * asks the view model to load, and Content picks loading, error or welcome content from the
 * current welcomeState. A retry from the error content calls the same load again, and continue on
 * the welcome content goes to the dashboard through NewProfileOnboardingActivity.
 */
package com.obvivio.basic.onboarding.views.rd_sku_ob

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.base.UiState
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.onboarding.views.NewProfileOnboardingActivity
import app.coach.models.RdSkuWelcomeViewModel
import com.obvivio.basic.onboarding.views.rd_sku_ob.RdSkuWelcomeErrorScreen as ErrorContent
import com.obvivio.basic.onboarding.views.rd_sku_ob.RdSkuWelcomeLoadingScreen as LoadingContent
import com.obvivio.basic.onboarding.views.rd_sku_ob.RdSkuWelcomeScreen as WelcomeContent

class RdSkuWelcomeScreenActivity : BaseComposeActivity() {

    override val optInForEdgeToEdge = true

    private val viewModel by viewModels<RdSkuWelcomeViewModel>()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, RdSkuWelcomeScreenActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, including recreation, while the view model is kept, so the load
        // is requested again each time.
        viewModel.loadRdSkuWelcome()
    }

    @Composable
    override fun Content() {
        // Binding the state to a local lets the Success branch smart-cast and read its data.
        when (val state = viewModel.welcomeState.value) {
            UiState.Loading -> LoadingContent()
            is UiState.Error -> ErrorContent { viewModel.loadRdSkuWelcome() }
            is UiState.Success -> {
                WelcomeContent(
                    modifier = Modifier.fillMaxSize(),
                    rdSkuWelcomeDto = state.data,
                    onContinueClick = { NewProfileOnboardingActivity.moveToDashboard(this) },
                )
            }
        }
    }
}
