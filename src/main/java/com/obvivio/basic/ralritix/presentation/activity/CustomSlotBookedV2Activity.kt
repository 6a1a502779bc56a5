/*
 * Shows a confirmation screen after a custom time slot is booked, filled in from an expert name
 * and a slot text passed as intent extras. createIntent writes the two extras under the same keys
 * that extractArguments reads back into the fields, and ShowScreen formats those fields into the
 * description. Tapping the button returns RESULT_OK, while back returns a separate code, and both
 * then finish the activity. Rendering also registers the back callback and logs a screen view.
 */
package com.obvivio.basic.ralritix.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.coach.onboarding.CoachOnboardingAnalytics
import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.basic.R
import nornero.ExpertDimens
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import com.obvivio.base_compose.VerticalSpacer
import app.theme4.BaseBlackTheme

class CustomSlotBookedV2Activity : BaseComposeActivity() {

    /**
     * Both fields stay null until extractArguments fills them, and ShowScreen substitutes defaults
     * for null.
     */
    private var expertName: String? = null
    private var customSlot: String? = null

    /**
     * Created enabled, so once registered it takes over every back press instead of the default
     * finish.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Result code reported when the screen is left with back
            setResultAndFinish(106)
        }
    }

    @Composable
    override fun renderContent() {
        // Registering with the activity as lifecycle owner removes the callback automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        BaseBlackTheme {
            ShowScreen(modifier = Modifier.fillMaxSize())
        }

        CoachOnboardingAnalytics.logScreenView("no_slot_preferred_time_success")
    }

    @Composable
    private fun ShowScreen(modifier: Modifier) {
        Column(
            modifier = modifier
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Weight 1 gives this column all height left over after the divider and button, which
            // keeps those two pinned at the bottom while the image and texts are centred above
            // them.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.customSlotBookedImage),
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size64)
                )

                VerticalSpacer(GapSizes.size24)

                Text(
                    text = stringResource(id = R.string.customSlotBookedTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = ExpertDimens.spacingMedium
                        ),
                    color = MaterialTheme.colors.primary,
                    fontSize = FontSizes.LargeFontSizes.fontSize20,
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    maxLines = 2,
                )

                VerticalSpacer(GapSizes.size16)

                // A missing expert name is shown as an empty string, but a missing slot gets a
                // readable fallback text, so the sentence still reads sensibly without a slot.
                val expert = expertName.orEmpty()
                val slot = customSlot ?: stringResource(id = R.string.customSlotFallback)
                // Arguments are passed in the order expert, then slot, which the resource's
                // placeholders must follow. For example, with expertName null and customSlot
                // "morning", the expert placeholder gets "" and the slot placeholder gets
                // "morning".
                val customSlotDescription = stringResource(id = R.string.customSlotBookedDescription, expert, slot)

                Text(
                    text = customSlotDescription,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = ExpertDimens.spacingSmall
                        ),
                    color = MaterialTheme.colors.primary,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = FontFamily.SansSerif,
                    textAlign = TextAlign.Center,
                    maxLines = 3,
                )
            }

            Divider(
                modifier = Modifier.fillMaxWidth(),
            )

            // RESULT_OK here differs from the code sent on back, so the caller can tell a
            // confirmed exit from a dismissed one.
            HmeButton(
                onClick = { setResultAndFinish(RESULT_OK) },
                modifier = Modifier
                    .padding(GapSizes.size16)
                    .fillMaxWidth(),
            ) {
                Text(
                    text = stringResource(id = R.string.customSlotBookedButton),
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    /**
     * The result must be set before finish so that it is the one delivered to the caller.
     */
    private fun setResultAndFinish(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    /**
     * Keys must match those written in createIntent. getString yields null for a missing key,
     * which leads to the defaults in ShowScreen.
     */
    override fun extractArguments(arguments: Bundle) {
        super.extractArguments(arguments)
        expertName = arguments.getString("expert_name")
        customSlot = arguments.getString("custom_slot")
    }

    companion object {
        /**
         * Both parameters are non-null, so intents built here always carry both extras, and the
         * null fallbacks matter only for intents built some other way.
         */
        fun createIntent(
            context: Context,
            expertName: String,
            customSlot: String
        ): Intent {
            return Intent(context, CustomSlotBookedV2Activity::class.java).apply {
                putExtra("expert_name", expertName)
                putExtra("custom_slot", customSlot)
            }
        }
    }
}
