/*
 * Displays a confirmation screen that echoes a chosen number of glasses back to the user, with an
 * icon, a title, an HTML-formatted subtitle, a bottle graphic and a done button. The count travels
 * as an Int extra set by createIntent. extractArguments turns it into a singular or plural phrase
 * and keeps it in glassCountText, which Content then inserts into both the subtitle and the bottle
 * text. Opening the screen logs one screen event, and the done button logs a user action before
 * closing the activity.
 */
package com.obvivio.nfc_actions.water_tag.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.obvivio.base_compose.VerticalSpacer
import com.obvivio.basic.R
import app.theme3.AppFonts
import analytics3.AnalyticsTracker
import analytics3.ComponentSizes
import app.mellalor.components.DoneCtaItem
import app.mellalor.components.TagIconItem
import com.obvivio.base_compose.BaseComposeActivity
import com.obvivio.base_compose.text.rememberHtmlText
import com.obvivio.nfc_actions.water_tag.presentation.view.components.BottleWithTextItem
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

class MellaLorSaveSettingsActivity : BaseComposeActivity() {

    /**
     * Formatted glass phrase shared by extractArguments and Content. It stays empty until
     * extractArguments runs, so it must be set before Content composes or both texts show a blank
     * count.
     */
    private var glassCountText = ""

    companion object {
        /**
         * The extra key here must match the one extractArguments reads, or the count falls back to
         * getInt's default of 0.
         */
        fun createIntent(context: Context, numOfGlass: Int): Intent {
            return Intent(context, MellaLorSaveSettingsActivity::class.java).apply {
                putExtra("num_of_glass", numOfGlass)
            }
        }

        /**
         * Convenience wrapper that builds the intent with createIntent and starts it at once.
         */
        fun start(context: Context, numOfGlass: Int) {
            context.startActivity(createIntent(context, numOfGlass))
        }
    }

    /**
     * This runs on every recomposition, but the screen event is sent only once for the same
     * visit.
     */
    @Composable
    @Preview
    override fun Content() {
        // rememberSaveable keeps the flag through configuration changes and activity recreation,
        // so a rotated screen re-runs the LaunchedEffect but finds the flag already true and sends
        // nothing.
        val screenEventSent = rememberSaveable { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            if (!screenEventSent.value) {
                AnalyticsTracker.sendScreenEvent("water_tag", "water_tag_active_screen")
                screenEventSent.value = true
            }
        }
        MellaLorThemeContent {
            // The background is applied before the inset paddings, so the color fills behind the
            // status and navigation bars while the children stay clear of them and of the
            // keyboard.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.onBackground)
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(
                        start = GapSizes.size16,
                        top = ImageSizes.size48,
                        end = GapSizes.size16
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TagIconItem(
                    iconRes = R.drawable.tagIcon,
                    contentDescription = stringResource(R.string.tagIconDescription),
                    modifier = Modifier
                        .height(ComponentSizes.largeSize)
                        .width(ComponentSizes.largeSize)
                )
                VerticalSpacer(space = GapSizes.size24)
                // The subtitle string is formatted with glassCountText and then parsed as HTML
                // into an AnnotatedString, so markup in the resource renders as styling.
                titleAndSubtitle(
                    title = stringResource(R.string.saveSettingsTitle),
                    subtitle = rememberHtmlText(
                        text = stringResource(R.string.saveSettingsSubtitle, glassCountText)
                    ).value,
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                )
                VerticalSpacer(space = GapSizes.size32)
                // The bottle takes 70% of the column width and repeats the glass phrase as its
                // label.
                BottleWithTextItem(
                    modifier = Modifier.fillMaxWidth(0.7f),
                    textOnBottle = stringResource(
                        R.string.bottleHeader,
                        glassCountText
                    ),
                    contentDescription = stringResource(R.string.bottleBody)
                )
                DoneCtaItem(
                    text = stringResource(R.string.done),
                    modifier = Modifier
                        .height(ImageSizes.size64)
                        .fillMaxWidth(),
                    onClick = ::handleDoneClick
                )
            }
        }
    }

    /**
     * The tracking call comes before finish, so the done action is reported while the activity is
     * still running.
     */
    private fun handleDoneClick() {
        AnalyticsTracker.sendUserAction("water_tag", "water_tag_active_done_cta")
        finish()
    }

    @Composable
    private fun titleAndSubtitle(
        title: String,
        subtitle: AnnotatedString,
        modifier: Modifier = Modifier
    ) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(GapSizes.size8),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.onPrimary,
                fontSize = FontSizes.LargeFontSizes.fontSize32,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.defaultFontFamily()
            )
            // The subtitle is capped at three centered lines, and longer text is cut with an
            // ellipsis.
            Text(
                text = subtitle,
                color = MaterialTheme.colors.onPrimary,
                fontSize = FontSizes.size18,
                fontFamily = AppFonts.defaultFontFamily(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }

    /**
     * getInt returns 0 when the extra is missing. Example: 3 takes the plural branch, while 1, 0
     * or any negative count takes the singular one; the resolved phrase then replaces
     * glassCountText.
     */
    override fun extractArguments(arguments: Bundle) {
        val numOfGlass = arguments.getInt("num_of_glass")
        // Plural text for more than one glass, singular otherwise
        glassCountText = if (numOfGlass > 1) {
            getString(R.string.glassCountPlural, numOfGlass)
        } else {
            getString(R.string.glassCountSingular, numOfGlass)
        }
    }
}
