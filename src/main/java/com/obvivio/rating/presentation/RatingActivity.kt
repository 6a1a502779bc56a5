/*
 * Hosts a Compose rating screen, drawn edge to edge inside RatingTheme as a Scaffold. The
 * Scaffold's body shows RatingSheetContent bound to the Hilt-provided view model, and its bottom
 * bar is a CtaButton. The button's enabled state follows the model's isCtaEnabled flow, and
 * tapping it asks the model to fetch rating options. The sheet closes the activity through its
 * onDone callback, which is bound to finish. A separate composable draws an HmeButton labelled
 * with a string resource in the shared button font.
 */
package com.obvivio.rating.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.rating.presentation.components.CtaButton
import dagger.hilt.android.AndroidEntryPoint
import app.theme3.AppFonts
import n50.AppTypography
import com.obvivio.basic.R

@AndroidEntryPoint
class RatingActivity : Hilt_RatingActivity() {

    /**
     * Scoped to this activity through viewModels(), so the same instance survives configuration
     * changes.
     */
    private val viewModel: RatingViewModel by viewModels()

    companion object {
        fun intent(context: Context) = Intent(context, RatingActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            RatingTheme {
                // The body is padded by the Scaffold's padding values so it clears the bottom bar.
                // The bar collects isCtaEnabled with an initial value of true, so the button is
                // enabled until the flow first emits.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    backgroundColor = MaterialTheme.colors.background,
                    content =
                    { paddingValues ->
                        Box(Modifier
                            .fillMaxSize()
                            .padding(paddingValues)) { RatingSheetContent(model = viewModel, onDone = ::finish) }
                    },
                    bottomBar = {
                        val isCtaEnabled = viewModel.isCtaEnabled.collectAsStateWithLifecycle(true)
                        CtaButton(enabled = isCtaEnabled.value, onClick = { onCtaClick() })
                    }
                )
            }
        }
    }

    private fun onCtaClick() {
        viewModel.fetchRatingOptions()
    }
}

@Composable
internal fun RatingActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    HmeButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(R.string.actionLabel),
            fontSize = AppTypography.buttonTextSize(),
            fontFamily = AppFonts.labelFont()
        )
    }
}
