/*
 * Holds Compose UI fragments as lambdas stored in object fields, so each lambda is created once
 * and the same instance is reused wherever it is passed. It covers an icon, a text label, a
 * checkbox feedback form and a done button. The two host lambdas place the form and the button
 * inside a Surface by passing the stored form and button lambdas as its content.
 */
package feedback.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.Surface
import com.obvivio.brew.text
import com.obvivio.rating.brew.CheckboxStyleSheetContent
import com.obvivio.rating.brew.showDoneSheetContent
import feedback.model.FeedbackState
import kotlinx.collections.immutable.persistentListOf
import ui.sizes.GapSizes

// ============================================================
// singletons
// ============================================================

internal object FeatureFeedbackComposableSingletons {
    /**
     * The vector drawable and its content description are both read from resources when the lambda
     * is composed, so they follow the current configuration.
     */
    val `iconLambda` =
        @Composable { 
            AppIcon(
                drawable = ImageVector.vectorResource(R.drawable.icon),
                contentDescription = stringResource(R.string.iconDescription),
            )
        }

    val `textLambda` =
        @Composable {
            text(
                text = stringResource(R.string.label),
            )
        }

    /**
     * The feedback state is built inside the lambda body with no remember, so a new state object
     * is created on every composition of this lambda.
     */
    private val `formLambda` =
        @Composable { 
            val modifier = Modifier.fillMaxWidth()

            CheckboxStyleSheetContent(
                state =
                    FeedbackState.CheckboxFeedbackState(
                        title = "What should we improve?",
                        subtitle = "This is subtitle",
                        items =
                            persistentListOf(
                                1 to "Provide more personalised tips",
                                2 to "Offer clear, actionable steps",
                                3 to "Refresh the insights regularly",
                                4 to "Avoid repetition of insights",
                                5 to "Load the cards faster",
                                6 to "Other",
                            ),
                    ),
                onSubmit = { _, _ ->
                },
                onDismiss = {
                },
                modifier = modifier,
            )
        }

    /**
     * The form lambda is read by field reference, so this Surface shows the same form instance as
     * any other caller.
     */
    private val `formHostLambda` =
        @Composable {
            Surface(
                content = formLambda,
            )
        }

    private val `buttonLambda` =
        @Composable { 
            val modifier = Modifier.fillMaxWidth()

            showDoneSheetContent(
                onClick = { 
                },
                modifier = modifier.padding(top = GapSizes.size24, bottom = GapSizes.size32),
            )
        }

    private val `buttonHostLambda` =
        @Composable {
            Surface(
                content = buttonLambda,
            )
        }
}
