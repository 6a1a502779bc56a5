/*
 * Shows a full-screen maintenance notice whose content depends on the MaintenanceState it is
 * given: a spinner while loading, fallback text from string resources on error, and
 * server-provided text on success. The error and success paths both go through
 * FullScreenMaintenanceContent. It places MaintenanceContentBody between two equally weighted
 * spacers and puts the dismiss button at the bottom. MaintenanceContentBody has no container of
 * its own, so its children are laid out by the caller's Column. Null fields become empty strings
 * before layout, and a blank ETA hides the highlighted ETA box.
 */
package app.maintenance.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.app_maintenance.MaintenanceState
import com.obvivio.basic.R
import com.obvivio.app_maintenance.data.OngoingMaintenanceInfo
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewIconButton
import com.obvivio.base_compose.image.BaseAsyncImage

@Composable
fun AppMaintenanceMainContent(
    uiState: MaintenanceState,
    onDismiss: () -> Unit,
) {
    // Error and Success produce the same layout and differ only in where the text comes from;
    // onDismiss is passed through unchanged in both.
    when (uiState) {
        is MaintenanceState.Loading -> LoadingContent()
        is MaintenanceState.Error -> DefaultContent(onDismiss = onDismiss)
        is MaintenanceState.Success -> MainContent(info = uiState.data, onDismiss = onDismiss)
    }
}

@Composable
private fun DefaultContent(onDismiss: () -> Unit) {
    // Passes an empty image URL to BaseAsyncImage and an empty etaText, so no ETA box is drawn;
    // the title, description and button label come from string resources.
    FullScreenMaintenanceContent(
        imgUrl = "",
        title = stringResource(R.string.title),
        description = stringResource(R.string.description),
        etaText = "",
        ctaText = stringResource(R.string.ctaText),
        onDismiss = onDismiss
    )
}

@Composable
private fun FullScreenMaintenanceContent(
    imgUrl: String,
    title: String,
    description: String,
    etaText: String,
    ctaText: String,
    onDismiss: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .systemBarsPadding()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The two weight(1f) spacers split the leftover height equally, which centers the body in
        // the space above the button; for example, 600dp of free height leaves 300dp on each side.
        Spacer(modifier = Modifier.weight(1f))

        MaintenanceContentBody(
            imgUrl = imgUrl,
            title = title,
            description = description,
            etaText = etaText
        )

        Spacer(modifier = Modifier.weight(1f))

        // The button fills the width inside the 24dp side padding and keeps 16dp of extra space
        // below it, on top of the system bar inset.
        BrewIconButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            text = ctaText,
            onClick = onDismiss
        )
    }
}

@Composable
private fun LoadingContent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
    ) {
        // The offset raises the spinner 56dp above the true center of the screen.
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = (-56).dp),
            color = AppColors.accent
        )
    }
}

@Composable
private fun MainContent(info: OngoingMaintenanceInfo, onDismiss: () -> Unit) {
    // Each nullable field falls back to an empty string, so a null etaText hides the ETA box and a
    // null ctaText gives a button with an empty label.
    FullScreenMaintenanceContent(
        imgUrl = info.imgUrl ?: "",
        title = info.title ?: "",
        description = info.description ?: "",
        etaText = info.etaText ?: "",
        ctaText = info.ctaText ?: "",
        onDismiss = onDismiss
    )

}

/**
 * Its children are placed by the caller's layout; called from the Column above, they stack
 * vertically and are centered by CenterHorizontally.
 */
@Composable
fun MaintenanceContentBody(imgUrl: String, title: String, description: String, etaText: String) {
    BaseAsyncImage(
        url = imgUrl,
        contentDescription = "Maintenance icon",
        modifier = Modifier.size(120.dp),
    )

    Spacer(modifier = Modifier.height(24.dp))

    AppText(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.heading,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )

    Spacer(modifier = Modifier.height(16.dp))

    AppText(
        text = description,
        modifier = Modifier.fillMaxWidth(),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
    Spacer(modifier = Modifier.height(24.dp))

    // isNotBlank treats whitespace-only text like empty text, so "  " shows no box; the 24dp
    // spacer above is emitted either way.
    if (etaText.isNotBlank()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.highlight,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center
        ) {
            AppText(
                text = etaText,
                color = AppColors.highlightText,
                style = AppTheme.typography.label,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
        }
    }
}
