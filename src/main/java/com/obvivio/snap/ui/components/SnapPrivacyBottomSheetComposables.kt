package com.obvivio.snap.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.obvivio.snap.data.model.PrivacyBottomSheetContent
import com.obvivio.snap.data.model.PrivacyButtonConfig

/**
 * Compose lambda for a [SnapPrivacyBottomSheet] state.
 */
object SnapPrivacyBottomSheetComposables {

    /** Privacy bottom sheet asking for gallery access, with no-op click handlers. */
    val privacyBottomSheetLambda: @Composable () -> Unit = {
        SnapPrivacyBottomSheet(
            modifier = Modifier,
            content = PrivacyBottomSheetContent(
                null,
                PrivacyButtonConfig(null, "Sure, Allow"),
                "Read Privacy Policy",
                null,
                PrivacyButtonConfig(null, "No, Dont Allow"),
                "To be Able to Auto-Track, We Will Access Photos From Your Gallery.",
                "Your photos are 100% safe, we only access & store food photos, nothing else."
            ),
            onPrivacyLinkClick = { },
            onDismiss = { }
        )
    }
}
