/*
 * Stores ready-made composable lambdas for the user education bottom sheet: close icons, the
 * call-to-action button label, and a sheet filled with sample data. Each is a value rather than a
 * function, so callers can hand it directly to slot parameters. The three close-icon lambdas have
 * identical bodies, and each reads its accessibility description from the shared close string
 * resource. The button label reads its font size from the AppTypography singleton and its font
 * family from AppFonts at composition time.
 */
package com.obvivio.snap.user_edu.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obvivio.snap.user_edu.presentation.StatusModels.UserEducationSheetData
import app.theme3.AppFonts
import model.BadgeInfo
import model.BenefitItem
import model.PrivacyNotice
import n50.AppTypography
import com.obvivio.basic.R

/**
 * The icon lambdas take no receiver scope, so they fit any plain composable slot that expects a
 * parameterless content block.
 */
internal val closeIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = stringResource(R.string.close),
    )
}

internal val closeIconAlt: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = stringResource(R.string.close),
    )
}

/**
 * The RowScope receiver matches row-based slots such as a Material Button's content lambda. It can
 * only be invoked where a RowScope is available.
 */
internal val ctaButtonLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.ctaButton),
        fontSize = AppTypography.instance.buttonFontSize(),
        fontFamily = AppFonts.fontFamily(),
    )
}

/**
 * Same image and description as closeIcon, kept as its own value so either can be changed without
 * affecting the other.
 */
internal val sheetCloseIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Close,
        contentDescription = stringResource(R.string.close),
    )
}

// Sample content for the user education sheet
internal val userEducationSheetPreview: @Composable () -> Unit = {
    UserEducationBottomSheetContent(
        UserEducationSheetData(
            title = "Loved Snap? Now Try Auto Snap",
            badge = BadgeInfo(
                text = "New",
                color = "#0B6623"
            ),
            headline = "Snap a Food Photo, We’ll Track It for You!",
            headlineSubtext = "Track calories without opening the app",
            listItem = listOf(
                BenefitItem(icon = "", text = "Snap a photo of your meal each day with your camera."),
                BenefitItem(icon = "", text = "We’ll detect the food in your gallery & track it for you automatically."),
                BenefitItem(icon = "", text = "Snap a photo of your meal each day with your camera.")
            ),
            ctaIcon = "",
            showSnapLogo = false,
            privacyNotice = PrivacyNotice(
                icon = "",
                htmlText = "We'll only access food photos, Other photos are 100% private & secure. <p style='color:red;'>Read Privacy Policy</p>",
                fallbackText = ""
            ),
            ctaText = "I Want to Try Snap"
        ),
        {},
        {},
        {},
        {}
    )
}
