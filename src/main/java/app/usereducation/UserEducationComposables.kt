/*
 * Supplies ready-made composable slots for parameters that take composable lambdas: three icons, a
 * button label and a sample bottom sheet. The slots are vals, so each lambda is created once with
 * the object and reused, and each one only calls a private composable or Text. The sample sheet
 * fills a success state with fixed text and empty links and wires every callback to do nothing, so
 * it renders without live data or actions.
 */
package app.usereducation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.onboarding2.PrivacyData
import app.onboarding2.Step
import app.onboarding2.UserEduTag
import com.obvivio.basic.R
import app.theme3.AppFonts
import com.obvivio.snap.user_edu.presentation.UserEduPrivacyState
import com.obvivio.snap.user_edu.presentation.components.UserEducationBottomSheetContent
import ui.sizes.FontSizes

object UserEducationComposables {

    /**
     * All three icon slots draw the same calorie-burn vector with the app logo description; only
     * the slot name differs.
     */
    val iconSlot: @Composable (() -> Unit) = {
        firstIconComposable()
    }

    val secondIconSlot: @Composable (() -> Unit) = {
        secondIconComposable()
    }

    val thirdIconSlot: @Composable (() -> Unit) = {
        thirdIconComposable()
    }

    // Sample sheet content with no-op callbacks.
    private val contentPreviewSlot: @Composable (() -> Unit) = {
        sheetComposable()
    }

    /**
     * The RowScope receiver lets this lambda serve as row-scoped content such as a button body; it
     * shows the onboarding label in the app font at fontSize14.
     */
    val buttonTextSlot: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.onboarding_bottom_button_text),
            fontSize = FontSizes.fontSize14,
            fontFamily = AppFonts.getFontFamily(),
        )
    }

    @Composable
    private fun sheetComposable() {
        // Sample tag passed as sportTag, with its colour given as a hex string.
        val sampleTag = UserEduTag(
            text = "New",
            color = "#0B6623"
        )
        // Every icon and content link and the bottomHeading are empty strings, the first and third
        // steps share the same heading, and privacyHeading carries an inline HTML paragraph with a
        // style attribute.
        val sampleData = UserEduPrivacyState.Success(
            splpBool = false,
            headingPrimary = "Loved Snap? Now Try Auto Snap",
            sportTag = sampleTag,
            headingSecondary = "Snap a Food Photo, We’ll Track It for You!",
            headingTertiary = "Track calories without opening the app",
            bottomHeading = "",
            steps = listOf(
                Step(
                    iconLink = "",
                    heading = "Snap a photo of your meal each day with your camera."
                ),
                Step(
                    iconLink = "",
                    heading = "We’ll detect the food in your gallery & track it for you automatically."
                ),
                Step(
                    iconLink = "",
                    heading = "Snap a photo of your meal each day with your camera."
                )
            ),
            privacyData = PrivacyData(
                privacyIconLink = "",
                privacyHeading = "We'll only access food photos, Other photos are 100% private & secure. <p style='color:red;'>Read Privacy Policy</p>",
                contentUrl = ""
            ),
            buttonText = "I Want to Try Snap"
        )
        // All four callbacks are no-ops, so close, skip, link and primary-button taps do nothing
        // here.
        UserEducationBottomSheetContent(
            state = sampleData,
            onCrossClick = {},
            onSkipClicked = {},
            onLinkClick = {},
            onPrimaryButtonClick = {}
        )
    }

    /**
     * Resolves the vector drawable and the description string from resources each time it
     * composes.
     */
    @Composable
    private fun firstIconComposable() {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.careplan_calorie_burn),
            contentDescription = stringResource(id = R.string.app_logo_description)
        )
    }

    @Composable
    private fun secondIconComposable() {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.careplan_calorie_burn),
            contentDescription = stringResource(id = R.string.app_logo_description)
        )
    }

    @Composable
    private fun thirdIconComposable() {
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.careplan_calorie_burn),
            contentDescription = stringResource(id = R.string.app_logo_description)
        )
    }
}
