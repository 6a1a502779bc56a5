/*
 * Holds two shared composable lambdas. The first shows PostReviewScreen with fixed sample text and
 * keeps its checked flag in local state. The second wraps the first in a Surface.
 */
package com.obvivio.snap.onboarding.presentation.ui.post_review

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.obvivio.snap.onboarding.presentation.MireVikUiState

internal object PostReviewScreenSingletons {
    /**
     * remember keeps checkedFlag across recompositions. Each onCheckedChange call stores the new
     * value, and the next recomposition passes it back as isChecked. The other callbacks do
     * nothing.
     */
    @JvmField
    val lambda1: @Composable () -> Unit = {
        var checkedFlag by remember { mutableStateOf(false) }
        PostReviewScreen(
            postReviewScreen = MireVikUiState.PostReview(
                title = "Title",
                tag = "",
                imageUrl = "This is title",
                name = "Lorem ipsum is the content for the following description, as i can do whatever i want",
                description = "Whatsapp Consent",
                ctaFooter = "Submit",
                imageSlotTitle = "",
                ctaStyle = "",
                ctaForegroundColor = ""
            ),
            onBrandClick = {},
            onFooterClick = {},
            onHeroImageClose = {},
            isChecked = checkedFlag,
            onCheckedChange = { flag ->
                checkedFlag = flag
            }
        )
    }

    /**
     * lambda1 is read only when this lambda runs, and by then the object has already set both
     * fields.
     */
    @JvmField
    val lambda2: @Composable () -> Unit = {
        Surface(content = lambda1)
    }
}
