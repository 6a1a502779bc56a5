/*
 * Defines the offset editing flow's error and loading screens, each a Scaffold whose top bar is an
 * OffsetTopAppBar with an empty title. The back and retry callbacks are passed in by the caller
 * and are only forwarded to the bar and button, never called here. The error body centers a
 * message above a retry button, and the loader's body is a shared lambda from
 * MiscellaneousScreenLambdas.
 */
package app.offset.edit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import app.theme3.AppFonts as ThemeFonts
import offset.presentation.components.OffsetTopAppBar
import ui.sizes.FontSizes
import ui.sizes.GapSizes

@Composable
fun OffsetError(
    onBackClick: () -> Unit,
    onRetryClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Scaffold(
        modifier = modifier,
        topBar = { OffsetErrorTopBar(onBackClick) },
        content = { paddingValues -> 
            OffsetErrorBody(onRetryClick, paddingValues)
        }
    )
}

@Composable
private fun OffsetErrorTopBar(onBackClick: () -> Unit) {
    OffsetTopAppBar(
        onBackClick = onBackClick,
        title = ""
    )
}

@Composable
private fun OffsetErrorBody(onRetryClick: () -> Unit, paddingValues: PaddingValues) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(
            GapSizes.size8,
            Alignment.CenterVertically
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.offsetErrorMessage),
            fontSize = FontSizes.fontSize16,
            fontFamily = ThemeFonts.defaultFontFamily(),
            textAlign = TextAlign.Center,
        )
        // The button's label comes from a shared lambda rather than being built here, so its text
        // is defined in MiscellaneousScreenLambdas.
        Button(
            onClick = onRetryClick,
            content = MiscellaneousScreenLambdas.buttonTextLambda
        )
    }
}

@Composable
fun OffsetLoader(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No body is built here; the shared lambda receives the Scaffold's padding values as its
    // content.
    Scaffold(
        modifier = modifier,
        topBar = { OffsetLoaderTopBar(onBackClick) },
        content = MiscellaneousScreenLambdas.paddingContentLambda
    )
}

@Composable
private fun OffsetLoaderTopBar(onBackClick: () -> Unit) {
    OffsetTopAppBar(
        onBackClick = onBackClick,
        title = ""
    )
}
