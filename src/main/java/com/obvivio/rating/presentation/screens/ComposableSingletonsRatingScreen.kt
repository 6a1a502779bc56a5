/*
 * Holds a preview lambda that renders RatingScreen with five sample options labelled 1 to 5. It
 * uses a fixed "Average" sentiment and enables submit, and rating changes and submit do nothing.
 */
package com.obvivio.rating.presentation.screens

import androidx.compose.runtime.Composable
import com.obvivio.rating.domain.ScreenData
import com.obvivio.rating.domain.model.RatingOption

/**
 * Only options 1 and 2 get true as their third argument and the rest get false. The list is
 * rebuilt each time the lambda runs.
 */
@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsRatingScreen {
    // Sample rating screen with placeholder options and no-op callbacks
    val ratingScreen: @Composable () -> Unit =
        {
            val list =
                listOf(
                    RatingOption("1", 1, true),
                    RatingOption("2", 2, true),
                    RatingOption("3", 3, false),
                    RatingOption("4", 4, false),
                    RatingOption("5", 5, false),
                )
            RatingScreen(
                ratingScreenData =
                    ScreenData.RatingScreenData(
                        questionText = "How was your experience tracking with Snap?",
                        infoText = "We would love your feedback. It will hep us improve your experience in the future",
                        options = list,
                        sentimentText = "Average",
                        isSubmitEnabled = true,
                        submitButtonText = "Submit",
                    ),
                onRatingChanged = { _, _ -> }, onSubmit = {},
            )
        }
}
