/*
 * Keeps composable lambdas as fields of one object so each is created once and reused.
 * buttonTextLambda is row-scoped content that shows the primaryAction string.
 * consultationSurfaceLambda calls surfaceWrapperContent, which puts surfaceLambda inside a
 * Surface; surfaceLambda calls bookConsultationContent, which builds a fixed SuccessState and
 * passes it to BookConsultationScreenImplEntry with callbacks that do nothing.
 */
package com.obvivio.returninguser.presentation.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.obvivio.basic.R
import app.theme3.ExtendedColors
import app.welcome.CoachCallUi

object BookConsultationComposableSingletons {
    /**
     * The RowScope receiver lets this lambda fill any row-scoped content slot.
     */
    val buttonTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.primaryAction))
    }

    private val surfaceLambda: @Composable () -> Unit = { bookConsultationContent()
    }

    private val consultationSurfaceLambda: @Composable () -> Unit = { surfaceWrapperContent()
    }

    @Composable
    private fun surfaceWrapperContent() {
        // surfaceLambda is read only when this runs, after the object is initialised, so the order
        // of the fields above does not matter.
        Surface(
            content = surfaceLambda
        )
    }

    @Composable
    private fun bookConsultationContent() {
        // This list of three entries becomes the first SuccessState argument.
        val coachImages = listOf(
            "",
            "",
            ""
        )

        // The strings keep inline <b> tags, and the heading below also uses <br>; no markup is
        // stripped here.
        val advantages = listOf(
            "Create a flexible plan that <b>accommodates your commitments.</b>",
            "Guide you to make <b>cost-effective</b>, healthy choices.",
            "Set <b>realistic and achievable</b> goals for you."
        )
        val colors = ExtendedColors
        // ButtonConfig2 is called positionally: a label, an empty string, then two ExtendedColors
        // values. The talk-now button swaps the order to extraColor08 followed by white.
        val proCoachButton = CoachCallUi.ButtonConfig2(
            "Who is a Pro Coach?",
            "",
            colors.extraColor06,
            colors.extraColor08
        )

        val talkToCoachButton = CoachCallUi.ButtonConfig2(
            "Talk to a Coach Now",
            "",
            colors.extraColor08,
            Color.White
        )

        val callLaterButton = CoachCallUi.ButtonConfig2(
            "Book a Call for Later",
            "",
            colors.extraColor06,
            colors.extraColor08
        )

        // Ten positional arguments: images, headline, false, heading, advantages, the three
        // buttons, and two nulls.
        val successState = CoachCallUi.SuccessState(
            coachImages,
            "Alex, With our Coaches, losing 10 Kg and fighting Diabetes isn't just a goal—it's an achievable reality.",
            false,
            "Based on what you told us, <br> <b>a Wellnest Pro coach can:</b>",
            advantages,
            proCoachButton,
            talkToCoachButton,
            callLaterButton,
            null,
            null
        )

        // Every handler just returns Unit, so back, callback, skip and auto-scroll events change
        // nothing.
        BookConsultationScreenImplEntry(
            state = successState,
            onBackClick = { Unit },
            onCallbackRequest = { Unit },
            onSubSkipClick = { Unit },
            onAutoScrollRequest = { _, _ -> Unit },
        )

    }

}
