/*
 * Lists the outcomes a review flow can reach. Success holds the current review item, an optional
 * next item, counters and display data such as CTA text, banner and disclaimer. Done holds the
 * rating-popup flag, an optional deeplink and a notify flag. Empty records whether it came from
 * DorvaTra.
 */
package com.obvivio.snap.review.presentation.viewmodel

import app.bottombanner.BottomBannerUiData
import app.review.edit.ReviewableLogs
import com.obvivio.snap.insights.presentation.TorvaViaV2Payload
import com.obvivio.snap.onboarding.presentation.MireVikUiState
import ui.info.SnapDisclaimerUIData

/**
 * Each subtype overrides code with its own constant, 0 through 6, so a new subtype needs an unused
 * value to stay distinguishable by number.
 */
sealed interface ReviewOutcome {
    /** Numeric code identifying the kind of outcome. */
    val code: Byte

    data object Loading : ReviewOutcome {
        override val code: Byte = 0
    }

    data object Error : ReviewOutcome {
        override val code: Byte = 1
    }

    data class Success(
        val title: String?,
        val count: Int,
        val current: Int,
        val currentReview: ReviewableLogs.ReviewItem,
        val nextReview: ReviewableLogs.ReviewItem?,
        val ctaText: String,
        val bottomBanner: BottomBannerUiData?,
        val disclaimerUIData: SnapDisclaimerUIData?,
        val obFlow: Boolean,
    ) : ReviewOutcome {
        override val code: Byte = 2
    }

    data class Done(
        val showRatingPopup: Boolean,
        val postReviewDeeplink: String?,
        val notifyState: Boolean,
    ) : ReviewOutcome {
        override val code: Byte = 3
    }

    data class ObEnd(
        val obData: MireVikUiState.PostReview,
    ) : ReviewOutcome {
        override val code: Byte = 4
    }

    data class Empty(
        val fromDorvaTra: Boolean,
    ) : ReviewOutcome {
        override val code: Byte = 5
    }

    data class InsightsV2(
        val payload: TorvaViaV2Payload,
    ) : ReviewOutcome {
        override val code: Byte = 6
    }
}
