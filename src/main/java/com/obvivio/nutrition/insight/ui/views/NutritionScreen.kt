/*
 * Renders a nutrition insight screen as stacked layers: a solid background, a blurred glow on
 * Android 12 and later, then a column with a back button and the content. The content is either a
 * scrolling feed or an empty-state message. Each feed item goes to the view for its FeedItem
 * subtype and reports its id through onCardRendered once it is composed. For an empty list,
 * errorCode chooses between the food-log prompt and the generic retry message, and the button
 * callback follows the same choice. A null list shows only the back button.
 */
package com.obvivio.nutrition.insight.ui.views

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dashboard.model.CtaModel
import app.dashboard.model.FeedbackCardModel
import app.feed.items.FeedItem
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import nutrition.insight.views.CtaListView
import nutrition.insight.views.FeedbackCardView
import nutrition.insight.views.HorizontalProgressCardView
import nutrition.insight.views.HeaderView
import nutrition.insight.views.ProgressCardView
import nutrition.insight.views.SectionTitle
import ui.theme.ThemeColors
import ui.sizes.GapSizes
import ui.sizes.IconSizes

/**
 * Holds no state of its own, so every value and callback comes from the caller. There are three
 * states: a non-empty feedItems shows cards, an empty list shows the error or empty prompt, and
 * null shows neither.
 */
@Composable
fun NutritionScreen(
    feedItems: List<FeedItem>?,
    errorCode: String?,
    errorMsg: String,
    retryMsg: String,
    noFoodLogMsg: String,
    noFoodLogCtaMsg: String,
    onBackPress: () -> Unit,
    onCtaClick: (CtaModel) -> Unit,
    onLike: (FeedbackCardModel.FeedbackSection.FeedbackLike) -> Unit,
    onDislike: (FeedbackCardModel.FeedbackSection.FeedbackDislike) -> Unit,
    onRetry: () -> Unit,
    onNoFoodLogCtaClick: () -> Unit,
    onCardRendered: (cardId: String) -> Unit
) {

    // Box draws its children in declaration order, so the background is at the bottom, the glow is
    // over it and the content column is on top.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Base background
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.colorA)
        )



        // Top-left green glow (blur is only available from Android 12)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The 466dp circle comes from a corner radius at least half its side. It is offset by
            // (-150, -250), so only its lower-right part shows near the top-left corner. The blur
            // softens its edge into a translucent glow.
            Box(
                modifier = Modifier
                    .blur(80.dp)
                    .width(466.dp)
                    .height(466.dp)
                    .offset(x = (-150).dp, y = (-250).dp)
                    .background(
                        color = Color(0x4D42D598),
                        shape  = RoundedCornerShape(466.dp)
                    )
            )
        }

        // The status bar, navigation bar and IME paddings add up. This keeps the back button and
        // the cards clear of the system bars and of an open keyboard.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 56dp button with 8dp padding on every side leaves a 40dp area for the icon.
            IconButton(
                onClick = onBackPress,
                modifier = Modifier
                    .size(IconSizes.size56)
                    .padding(GapSizes.size8)
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }

            // isNullOrEmpty smart-casts feedItems to non-null, which lets this branch call forEach
            // on it directly.
            if (!feedItems.isNullOrEmpty()) {
                // Scroll comes before padding, so the 16dp sides and 24dp bottom are inside the
                // scrolled content. spacedBy puts 24dp between each pair of cards and before the
                // trailing spacer.
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(
                            start = GapSizes.size16,
                            end = GapSizes.size16,
                            bottom = GapSizes.size24
                        ),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.spacedBy(GapSizes.size24)
                ) {

                    // Report each card once it has been rendered
                    feedItems.forEach { card ->
                        LaunchedEffect(card) {
                            // The effect is keyed on the card. It fires when that item first
                            // enters composition and again only if a card that is not equal takes
                            // its place. Plain recomposition with the same card does not report it
                            // again.
                            onCardRendered(card.id)
                        }

                        // This when is used as a statement, so a subtype that no branch below
                        // matches draws nothing, although its id was still reported above.
                        when (card) {
                            is FeedItem.HeaderItem -> {
                                // Null header fields become empty strings, so the header view
                                // always gets three non-null texts.
                                HeaderView(
                                    card.header.title.orEmpty(),
                                    card.header.subtitle.orEmpty(),
                                    card.header.description.orEmpty()
                                )

                            }

                            is FeedItem.ListItem -> {
                                HorizontalProgressCardView(card.items)

                            }

                            is FeedItem.ProgressItem -> {
                                ProgressCardView(card.progress)

                            }

                            is FeedItem.SectionItem -> {
                                CtaListView(card.header, card.items, onCtaClick)
                            }

                            is FeedItem.TitleItem -> {
                                SectionTitle(card.title)
                            }


                            is FeedItem.FeedbackSectionItem -> {
                                // The feedback card shares onCtaClick with the section lists. It
                                // also gets the like and dislike callbacks, which only this view
                                // receives.
                                FeedbackCardView(
                                    title = card.header.title.orEmpty(),
                                    icon = card.header.icon,
                                    loaderMsg = card.loaderMsg,
                                    feedback = card.feedback,
                                    items = card.items,
                                    onCtaClick = onCtaClick,
                                    onLikeFeedback = onLike,
                                    onDislikeFeedback = onDislike
                                )

                            }

                        }
                    }

                    // Adds 40dp at the end on top of the 24dp spacing, giving 64dp below the last
                    // card.
                    Spacer(Modifier.size(GapSizes.size40))
                }
            } else {

                // Only an empty, non-null list is true here, so a null feed leaves the area below
                // the back button blank.
                val isEmptyFeed = feedItems?.isEmpty() == true

                // Needs an exact string match. Any other code, including null, falls back to
                // errorMsg and retryMsg.
                val showNotLoggedError = (errorCode == "foodNotLoggedError")
                val messageToShow = if (showNotLoggedError) noFoodLogMsg else errorMsg
                val buttonTextToShow = if (showNotLoggedError) noFoodLogCtaMsg else retryMsg
                if (isEmptyFeed) {
                    // offset moves the drawn position 130dp down without changing its measured
                    // layout.
                    Column(
                        modifier = Modifier.offset(y = 130.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        text(
                            messageToShow,
                            color = ThemeColors.colorG,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = BrewTheme.typography.bodyLarge,
                            fontWeight = BrewTheme.fontWeight.medium
                        )
                        // Calls the handler that matches the chosen message, so the button label
                        // and its action always agree. The 48dp minimum height keeps the touch
                        // target tall even for a short label.
                        TextButton(
                            onClick = {
                                if (showNotLoggedError) {
                                    onNoFoodLogCtaClick()
                                } else {
                                    onRetry()
                                }
                            },
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .heightIn(min = IconSizes.size48)

                        ) {
                            text(
                                buttonTextToShow,
                                color = ThemeColors.colorB,
                                style = BrewTheme.typography.button,
                                fontWeight = BrewTheme.fontWeight.bold,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                }


            }
        }
    }
}
