/*
 * Three standalone Compose screens for one onboarding welcome step: a content screen that renders
 * a welcome DTO, an error screen with a retry button, and a loading screen with a spinner and
 * message. They share no state, and nothing here chooses between them. The content screen logs one
 * analytics event when it enters composition. It then lays out a scrolling column with an icon, a
 * title, a subtitle, an optional brand logo and two cards that receive the same DTO. A continue
 * button is drawn over the bottom of that column.
 */
package com.obvivio.basic.onboarding.views.rd_sku_ob

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.button
import com.obvivio.brew.ProgressIndicator as progressIndicator
import com.bumptech.glide.integration.compose.GlideImage
import app.coach.models.AppointmentDetailsCard
import app.coach.models.CoachWelcomeCard
import app.coach.models.RdSkuWelcomeDto as RdSkuWelcomeData
import app.onboarding4.LongBasicInfoTracker
import com.obvivio.brew.AppText

/**
 * Shows a welcome DTO and reports taps on the continue button through onContinueClick. The screen
 * itself does not navigate.
 */
@Composable
fun RdSkuWelcomeScreen(
    modifier: Modifier = Modifier,
    rdSkuWelcomeDto: RdSkuWelcomeData,
    onContinueClick: () -> Unit
) {

    // Log the screen view once when the screen enters composition
    LaunchedEffect(Unit) {
        // Because the key is Unit, recomposition never restarts this effect. It sends the event
        // again only if the screen leaves composition and later comes back.
        LongBasicInfoTracker
            .sendEvent(
                "onboarding_v4",
                "screen_name",
                "insurance_welcome_screen"
            )
    }

    // The system-bar and keyboard insets are applied to this outer Box, so both the scrolling
    // column and the overlaid button stay clear of them.
    Box(
        modifier = modifier
            .background(AppColors.palette25)
            .statusBarsPadding()
            .imePadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(Modifier.height(28.dp))
            Image(
                painter = painterResource(R.drawable.welcomeIcon),
                contentDescription = "",
                contentScale = ContentScale.Fit,
                modifier = Modifier.size(72.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            // A null title falls back to an empty string, so the Text still occupies its slot and
            // the 16dp spacers around it stay in place.
            Text(
                text = rdSkuWelcomeDto.welcomeTitle ?: "",
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.bold,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.displayTitle
            )
            Spacer(modifier = Modifier.height(16.dp))
            AppText(
                text = rdSkuWelcomeDto.subtitle ?: "",
                color = AppColors.subtitleColor,
                weight = AppTheme.fontWeight.regular,
                style = AppTheme.typography.subtitle
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The logo is drawn only when brandLogo is non-null. Without it, the 4dp and 24dp
            // spacers sit next to each other and leave a 28dp gap above the first card.
            rdSkuWelcomeDto.brandLogo?.let {
                GlideImage(
                    it,
                    null,
                    modifier = Modifier.height(25.dp)
                )
            }


            Spacer(modifier = Modifier.height(24.dp))

            // Both cards receive the whole DTO and pick their own fields from it.
            CoachWelcomeCard(
                modifier = Modifier.fillMaxWidth(),
                rdSkuWelcomeDto = rdSkuWelcomeDto,
            )
            Spacer(modifier = Modifier.height(24.dp))
            AppointmentDetailsCard(
                modifier = Modifier.fillMaxWidth(),
                rdSkuWelcomeDto = rdSkuWelcomeDto,
            )
            // This 80dp tail lets the end of the appointment card scroll out from under the
            // button, which is drawn on top of the column.
            Spacer(modifier = Modifier.height(80.dp))
        }
        // The button is aligned inside the Box rather than the Column, so it stays pinned at the
        // bottom and does not scroll with the content.
        button(
            modifier = Modifier
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            text = stringResource(R.string.continueLabel),
            onClick = { onContinueClick() }
        )
    }
}

/**
 * Centered message with a retry button; retrying only calls onRetryClick, and any reload must
 * happen in the caller.
 */
@Composable
fun RdSkuWelcomeErrorScreen(onRetryClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.palette25)
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The shadow and the white background use the same 24dp rounded shape, so the shadow
        // follows the tile's corners. The 96dp box minus 16dp of padding on each side leaves 64dp
        // for the illustration.
        Box(
            modifier = Modifier
                .shadow(4.dp, RoundedCornerShape(24.dp))
                .width(96.dp)
                .height(96.dp)
                .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp))
                .padding(16.dp)
        ) {
            // ContentScale.None draws the drawable at its own size instead of fitting it to the
            // 64dp area.
            Image(
                painter = painterResource(R.drawable.errorIllustration),
                contentDescription = "",
                contentScale = ContentScale.None
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.errorTitle),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.bold,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.errorMessage),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.regular,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
        Spacer(modifier = Modifier.height(16.dp))
        button(
            text = stringResource(R.string.retry),
            onClick = { onRetryClick() }
        )
    }
}

/**
 * Takes no parameters or callbacks and shows a black progress indicator above a loading message.
 * Unlike the other two screens, it applies no keyboard padding.
 */
@Composable
fun RdSkuWelcomeLoadingScreen() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.palette25)
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        progressIndicator(color = Color.Black)
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.loadingMessage),
            color = AppTheme.colors.textPrimary,
            fontWeight = AppTheme.fontWeight.medium,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyLarge
        )
    }
}
