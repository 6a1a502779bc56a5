/*
 * Shows a full-screen, nearly opaque overlay with a spinner and a loading message, both centered.
 * The public composable stacks the private spinner box, a fixed gap and the text in a column
 * centered both ways. Spinner and text use the same palette20 color.
 */
package snap.home.barcode

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.obvivio.basic.R
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import ui.sizes.GapSizes

@Composable
fun BarcodeScanningLoadingView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so fillMaxSize and the background are added after
    // whatever it brings. The 0.95 alpha lets the screen behind show through faintly.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(
                BrewColorPalette.palette31.copy(alpha = 0.95f)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // palette20 is passed explicitly, so LoadingContent's default palette30 is never used from
        // here.
        LoadingContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            color = BrewColorPalette.palette20,
        )

        // The gap between spinner and text adds up to three size16 steps: the spinner's bottom
        // padding, this spacer and the text's top padding.
        Spacer(modifier = Modifier.size(GapSizes.size16))

        Text(
            text = stringResource(R.string.barcodeScanningLoading),
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            color = BrewColorPalette.palette20,
            fontWeight = BrewTheme.fontWeight.weight,
            textAlign = TextAlign.Center,
            style = BrewTheme.typography.textStyle,
        )
    }
}

/**
 * The Box takes the caller's width and padding, while the indicator stays at its own size in the
 * center.
 */
@Composable
private fun LoadingContent(
    modifier: Modifier = Modifier,
    color: Color = BrewColorPalette.palette30,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(color = color)
    }
}
