/*
 * Holds a preview lambda that renders CheckboxScreen with fixed sample data, so the screen can be
 * shown without a real rating flow. The sample list is built again each time the lambda runs.
 */
package com.obvivio.rating.presentation.screens

import androidx.compose.runtime.Composable
import com.obvivio.rating.RuleChecker
import com.obvivio.rating.domain.ScreenData
import com.obvivio.rating.domain.model.RatingOption

/**
 * The sample list repeats the label "Less effort" under ids 3 and 5 and passes true as the third
 * argument for ids 1 and 4. The screen call passes an empty string as its second argument.
 */
@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsCheckboxScreen {
    // Sample checkbox screen with placeholder options and no-op callbacks
    val checkboxScreen: @Composable () -> Unit =
        {
            val dummyList =
                listOf(
                    RatingOption("Accurate Food results", 1, true),
                    RatingOption("Fast to Track", 2, false),
                    RatingOption("Less effort", 3, false),
                    RatingOption("Very Helpful", 4, true),
                    RatingOption("Less effort", 5, false),
                )
            CheckboxScreen(
                checkboxScreenData =
                    ScreenData.CheckboxScreenData(
                        RuleChecker.checkboxUniqueId,
                        questionText = "That’s Awesome",
                        infoText = "Tell us what went well?",
                        options = dummyList,
                        isSubmitEnabled = true,
                        submitButtonText = "Submit",
                    ),
                "",
                {},
                {},
                {},
            )
        }
}
