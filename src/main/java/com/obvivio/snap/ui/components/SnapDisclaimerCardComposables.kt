package com.obvivio.snap.ui.components

import androidx.compose.runtime.Composable

/**
 * Compose lambdas for [SnapDisclaimerCard] states.
 */
object SnapDisclaimerCardComposables {

    /** Disclaimer card with a message and a privacy link that does nothing on click. */
    val disclaimerTextLambda: @Composable () -> Unit = {
        SnapDisclaimerCard(
            text = "Only food photos from your gallery will be added to the app. All your private photos will be safe.",
            linkText = "Read Privacy Guidelines",
            onLinkClick = { }
        )
    }

    /** Text-only message telling the user they may leave the screen while tracking runs. */
    val leaveScreenTextLambda: @Composable () -> Unit = {
        SnapDisclaimerMessage(
            message = "You can leave this screen if you\u2019d like. You\u2019ll be notified when we\u2019re done tracking."
        )
    }
}
