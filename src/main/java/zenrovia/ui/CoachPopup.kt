/*
 * Shows a centered card over a dimmed full-screen backdrop while show is true. The backdrop and
 * the card are emitted as two siblings into the caller's layout, so they only overlap when the
 * caller places this inside a stacking parent such as a Box. The card holds one title-styled text
 * and a full-width tappable row below it. Tapping the row calls onDismiss, and hiding the popup is
 * left to the caller.
 */
package zenrovia.ui

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.BrewTheme as AppTheme


import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * The function keeps no state of its own, so the show value passed on each recomposition alone
 * decides what is drawn.
 */
@Composable
fun coachPopup(show: Boolean, onDismiss: () -> Unit){
    // Dimmed backdrop behind the popup
    if (show) {
        // The backdrop sits outside AnimatedVisibility, so it appears and vanishes at once while
        // the card fades in and out; it tints the whole area with a palette color at 80% opacity.
        Box(modifier = Modifier.clickable(false){}
            .fillMaxSize()
            .background(AppColors.palette31.copy(alpha = 0.8f))
        )
    }

    // Popup content
    androidx.compose.animation.AnimatedVisibility(
        visible = show,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        // Padding by the horizontal screen gap on every side keeps the centered card away from the
        // screen edges.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(GapSizes.screenHorizontal),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth().background(AppColors.palette20, shape = RoundedCornerShape(8.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(GapSizes.size16))
                Text(
                    stringResource(R.string.ZH),
                    modifier = Modifier.padding(horizontal = GapSizes.size24, vertical = 0.dp),
                    fontWeight = AppTheme.fontWeight.titleWeight,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.titleStyle
                )
                Spacer(modifier = Modifier.height(GapSizes.size16))
                // A full-width 1 dp line separates the text section from the tappable row below
                // it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppColors.palette60)
                )
                // The whole row is the tap target, full width and ImageSizes.size48 tall, not just
                // its text.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(ImageSizes.size48)
                        .clickable {
                            // This only notifies the caller, which must pass show as false for the
                            // backdrop and card to go away.
                            onDismiss()
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(R.string.h0),
                        color = AppColors.palette57,
                        fontWeight = AppTheme.fontWeight.buttonWeight,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.buttonStyle
                    )
                }
            }
        }
    }
}
