package com.obvivio.snap.auto

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.obvivio.base.BaseResult

// Sample content showing the auto-snap disable warning with fixed texts and no-op callbacks.
internal val draraRoDisableWarningSampleContent: @Composable () -> Unit = {
    val showDraraRoDisableWarning = remember { mutableStateOf(false) }
    DraraRoDisableWarning(
        BaseResult.SuccessResult(
            DraraRoDisableWarningData(
                null,
                "Do You Really Want to Us to Stop Auto-Tracking?",
                "If you disable auto-tracking, you\u2019ll need to track manually, we won\u2019t be able to track from your gallery.",
                "Yes, Stop Auto-Tracking",
                "",
                "No, Keep Auto-Tracking On",
                ""
            )
        ),
        {},
        {},
        {},
        {},
        showDraraRoDisableWarning
    )
}
