/*
 * Renders a stateless Compose food-search screen: the caller owns the input text, header and
 * SearchState, and every user action is reported back through a callback. AISearchScreen chooses
 * between a loading layout, which keeps only the glow, the top bar and a shimmer, and the full
 * layout. The full layout stacks the top bar, the search card and, on error only, an
 * alternative-option card, with a search button pinned to the bottom. Whether the input is empty
 * drives the placeholder, the clear icon and whether the bottom button looks active and reacts to
 * taps. The SearchState decides what the card shows below its divider: tips at Init, and a failure
 * message plus a one-time analytics event at Error.
 */
package com.obvivio.aifoodsuggestion.screens

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.aifoodsuggestion.R
import com.obvivio.aifoodsuggestion.SearchState
import com.obvivio.base_compose.components.shimmer
import com.obvivio.brew.AppDivider
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import food.ai.ElsaLorAnalytics
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Top-level entry point for the search screen. The text field is fully controlled: typing only
 * changes what is shown once the caller passes the new string back in as userInputString through
 * onUserInputStringChange.
 */
@Composable
fun AISearchScreen(
    userInputString: String,
    header: String,
    resultState: SearchState,
    onSearchClick: () -> Unit,
    onSuggestFoodClick: () -> Unit,
    onBackPress: () -> Unit,
    onUserInputStringChange: (String) -> Unit
) {
    // Loading replaces the whole screen, so the input field, the search card and the bottom button
    // are not composed at all while a search runs.
    if (resultState == SearchState.Loading) {
        LoadingScreen(header, onBackPress)
    } else {
        // Computed once so the card and the bottom button agree. Only a zero-length string counts
        // as empty, so input of just spaces already enables the search button.
        val isEmpty = userInputString.isEmpty()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BrewTheme.colors.diet)
                .statusBarsPadding()
                .navigationBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.TopStart
        ) {
            // Background Glow
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // A corner radius of 466dp on a 466dp square is clamped to half the side, so this
                // draws a circle. The negative offset pushes it up and to the left, so only part
                // of it shows in the top-left corner.
                Box(
                    modifier = Modifier
                        .blur(60.dp)
                        .width(466.dp)
                        .height(466.dp)
                        .offset(x = -150.dp, y = -250.dp)
                        .background(
                            color = Color(0x4D42D598),
                            shape = RoundedCornerShape(466.dp)
                        )
                )
            }

            // Declared after the glow inside the Box, so it is drawn on top of it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The transparent background and zero elevation let the glow show through the bar
                // instead of being covered by a solid strip.
                TopAppBar(
                    title = {
                        text(
                            text = header,
                            style = BrewTheme.typography.title,
                            color = BrewTheme.colors.textPrimary,
                            fontWeight = BrewTheme.fontWeight.medium
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    navigationIcon = {
                        IconButton(onClick = onBackPress) {
                            // The back icon has a null contentDescription, so screen readers get
                            // no label for it.
                            AppIcon(
                                painterResource(R.drawable.ic_back_arrow),
                                contentDescription = null
                            )
                        }
                    },
                    backgroundColor = Color.Transparent,
                    elevation = 0.dp
                )

                SearchMainCard(
                    modifier = Modifier.fillMaxWidth(),
                    onUserInputChange = onUserInputStringChange,
                    isEmpty = isEmpty,
                    userInputString = userInputString,
                    resultState = resultState
                )

                // The alternative card is shown only for Error. Init shows only the search card.
                if (resultState is SearchState.Error) {
                    AlternativeOptionCard(
                        modifier = Modifier.fillMaxWidth(),
                        onSuggestFoodClick = onSuggestFoodClick
                    )
                }
            }
            // Declared last in the Box and aligned to the bottom, so it draws over the Column. If
            // the card content grows tall, the lower part of the card can sit underneath this
            // button.
            BottomButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .imePadding()
                    .navigationBarsPadding(),
                isEmpty = isEmpty,
                onClick = onSearchClick
            )

        }
    }
}

/**
 * Repeats the glow and top-bar layout of AISearchScreen so the header and back action stay in
 * place while loading. A change to one layout has to be made in the other as well.
 */
@Composable
private fun LoadingScreen(header: String, onBackPress: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(BrewTheme.colors.diet)
            .navigationBarsPadding()
            .statusBarsPadding()
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Background Glow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Box(
                modifier = Modifier
                    .blur(60.dp)
                    .width(466.dp)
                    .height(466.dp)
                    .offset(x = -150.dp, y = -250.dp)
                    .background(
                        color = Color(0x4D42D598),
                        shape = RoundedCornerShape(466.dp)
                    )
            )
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar(
                title = {
                    text(
                        text = header,
                        style = BrewTheme.typography.title,
                        color = BrewTheme.colors.textPrimary,
                        fontWeight = BrewTheme.fontWeight.medium
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(onClick = onBackPress) {
                        AppIcon(
                            painterResource(R.drawable.ic_back_arrow),
                            contentDescription = null
                        )
                    }
                },
                backgroundColor = Color.Transparent,
                elevation = 0.dp
            )

            // Shimmering Loading State
            ShimmerView(modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun ShimmerView(modifier: Modifier) {

    // Passes an empty content lambda, so anything visible here comes from shimmer itself and the
    // modifier it is given.
    shimmer(
        modifier = modifier,
        content = {
        }
    )
}

/**
 * Kept at file level so the list is built once, not on every recomposition. Its three colours are
 * the stops of the active button's linear gradient.
 */
private val gradientColors = listOf(Color(0xFF07BB85), Color(0xFF08AF8F), Color(0xFF277D6D))

@Composable
private fun BottomButton(modifier: Modifier, isEmpty: Boolean, onClick: () -> Unit) {
    // When the input is empty, the button gets a grey background and no clickable modifier, so
    // taps do nothing. It is not marked as disabled for accessibility. When there is input, the
    // gradient and the click handler are both added.
    val backgroundModifier = if (isEmpty) {
        Modifier.background(BrewColorPalette.Grey3)
    } else {
        Modifier
            .background(
                brush = Brush.linearGradient(
                    colors = gradientColors
                )
            )
            .clickable { onClick() }
    }
    // The surface is at least 80dp tall and has rounded top corners only, so it reads as a sheet
    // at the bottom of the screen.
    AppSurface(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 80.dp)
            .shadow(4.dp),
        shape = RoundedCornerShape(topStart = GapSizes.size16, topEnd = GapSizes.size16)
        ) {
            // The order of modifiers matters: padding first insets the button 16 from the surface
            // edge, then clip rounds it, and only then the background and clickable are applied.
            // This keeps the fill and the ripple inside the rounded 8dp shape.
            Row(
                modifier = Modifier
                    .padding(GapSizes.size16)
                    .clip(RoundedCornerShape(8.dp))
                    .then(backgroundModifier),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon tint and the label colour below both follow isEmpty: Grey6 on grey when
                // inactive, White on the gradient when active.
                AppIcon(
                    painterResource(R.drawable.ic_meal_suggestion),
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size16),
                    tint = if (isEmpty) BrewColorPalette.Grey6 else BrewColorPalette.White
                )
                Spacer(modifier = Modifier.width(GapSizes.size8))
                text(
                    text = stringResource(R.string.search_button),
                    style = BrewTheme.typography.button,
                    color = if (isEmpty) BrewColorPalette.Grey6 else BrewColorPalette.White,
                    fontWeight = BrewTheme.fontWeight.bold
                )
            }
        }

}


/**
 * A card holding the heading, the controlled search field with a clear icon, a divider, and a
 * section that depends on the state. The default for isEmpty is never used, because AISearchScreen
 * always passes it.
 */
@Composable
private fun SearchMainCard(
    modifier: Modifier,
    userInputString: String,
    isEmpty: Boolean = false,
    resultState: SearchState,
    onUserInputChange: (String) -> Unit
) {
    AppSurface(
        modifier = modifier
            .padding(
                start = GapSizes.size16,
                top = GapSizes.size24,
                end = GapSizes.size16
            ),
        shape = BrewTheme.shapes.card
    ) {
        Column(
            modifier = Modifier.padding(GapSizes.size24),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(
                    painterResource(R.drawable.ic_meal_suggestion),
                    contentDescription = null,
                    modifier = Modifier.size(size = LayoutSizes.size20),
                    tint = BrewColorPalette.Green8
                )
                text(
                    text = stringResource(R.string.search_header),
                    style = BrewTheme.typography.body,
                    color = BrewColorPalette.Green8,
                    fontWeight = BrewTheme.fontWeight.bold
                )
            }
            Spacer(modifier = Modifier.height(GapSizes.size16))
            // The border is drawn at the outer edge, the background fills the same card shape, and
            // the 16 padding is applied last. The field therefore sits inside both, and the box is
            // at least 52dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = BrewTheme.colors.border,
                        shape = BrewTheme.shapes.card
                    )
                    .heightIn(min = 52.dp)
                    .background(
                        color = BrewTheme.colors.surface,
                        shape = BrewTheme.shapes.card
                    )
                    .padding(GapSizes.size16)
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(GapSizes.size8),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AppIcon(
                        painterResource(R.drawable.search_ic),
                        contentDescription = null,
                        tint = BrewTheme.colors.textSecondary
                    )
                    // This Box lets the clear icon overlap the end of the text field. The field's
                    // end padding of 24 keeps the text from running underneath the icon.
                    Box {
                        // onValueChange only forwards each edit. If the caller ignores it, the
                        // shown value stays as it is.
                        BasicTextField(
                            value = userInputString,
                            onValueChange = { onUserInputChange(it) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(end = GapSizes.size24)
                                .align(alignment = Alignment.Center),
                            textStyle = BrewTheme.typography.body,
                            cursorBrush = SolidColor(value = Color.Black),
                            decorationBox = { innerTextField ->
                                if (isEmpty) {
                                    // The placeholder and the real field are stacked in the same
                                    // Box, so the cursor appears over the start of the
                                    // placeholder. The placeholder goes away only after the caller
                                    // sends back a non-empty string.
                                    Box(contentAlignment = Alignment.TopStart) {
                                        text(
                                            text = stringResource(R.string.search_placeholder),
                                            style = BrewTheme.typography.placeholder,
                                            color = BrewTheme.colors.textSecondary
                                        )
                                        innerTextField()
                                    }
                                } else {
                                    innerTextField()
                                }
                            }
                        )
                        if (!isEmpty) {
                            // Clicking the cross sends an empty string through the same callback.
                            // Once the caller applies it, the placeholder returns and the bottom
                            // button turns grey again.
                            AppIcon(
                                painterResource(R.drawable.cross_ic),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterEnd)
                                    .clickable { onUserInputChange("") }
                            )
                        }
                    }
                }
            }

            AppDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = GapSizes.size24)
            )

            when (resultState) {
                // Left empty because AISearchScreen shows LoadingScreen in this state and never
                // composes the card.
                SearchState.Loading -> {

                }

                is SearchState.Error -> {
                    // Keyed on Unit, so the event fires once each time the Error branch enters
                    // composition. Recomposition, or a new Error value while Error is already
                    // shown, does not fire it again. Going to Init and then back to Error does.
                    LaunchedEffect(Unit) {
                        ElsaLorAnalytics.trackAction("search_failure_state_shown")
                    }
                    text(
                        text = stringResource(R.string.search_failure),
                        style = BrewTheme.typography.body,
                        color = BrewTheme.colors.textSecondary
                    )
                }

                SearchState.Init -> {
                    // The three tips come from fixed string resources and do not depend on the
                    // input.
                    TipsView(
                        header = stringResource(R.string.tips_header),
                        tips = listOf(
                            stringResource(R.string.tip_1),
                            stringResource(R.string.tip_2),
                            stringResource(R.string.tip_3)
                        )
                    )
                }
            }
        }
    }
}

/**
 * Each tip is preceded by its own 8 spacer, added after the 8 under the header. So the header is
 * 16 above the first tip and tips are 8 apart. An empty list shows only the header and an 8 gap.
 */
@Composable
private fun TipsView(header: String, tips: List<String>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        text(
            text = header,
            style = BrewTheme.typography.body,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.medium
        )
        Spacer(modifier = Modifier.height(GapSizes.size8))
        tips.forEach { tip ->
            Spacer(modifier = Modifier.height(GapSizes.size8))
            text(
                text = tip,
                style = BrewTheme.typography.body,
                color = BrewTheme.colors.textPrimary,
                fontWeight = BrewTheme.fontWeight.regular
            )
        }
    }
}

/**
 * The 16 padding is applied to the modifier before the surface, so it acts as an outer margin
 * around the card rather than inner padding.
 */
@Composable
private fun AlternativeOptionCard(modifier: Modifier, onSuggestFoodClick: () -> Unit) {
    AppSurface(
        modifier = modifier.padding(GapSizes.size16),
        shape = BrewTheme.shapes.card
        ) {
            Column(
                modifier = Modifier.padding(GapSizes.size16),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                text(
                    text = stringResource(R.string.alternative_title),
                    style = BrewTheme.typography.body,
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.bold
                )

                Spacer(modifier = Modifier.height(GapSizes.size6))

                text(
                    text = stringResource(R.string.alternative_subtitle),
                    style = BrewTheme.typography.body,
                    color = BrewTheme.colors.textSecondary,
                    fontWeight = BrewTheme.fontWeight.regular
                )

                Spacer(modifier = Modifier.height(GapSizes.size16))

                // clip comes before clickable, so the ripple stays inside the chip shape. The
                // height is fixed at 36, and the width wraps the label plus its 16 horizontal
                // padding.
                Box(
                    modifier = Modifier
                        .height(36.dp)
                        .clip(BrewTheme.shapes.chip)
                        .background(
                            color = BrewColorPalette.BlueTint8,
                            shape = BrewTheme.shapes.chip
                        )
                        .clickable { onSuggestFoodClick() },
                    contentAlignment = Alignment.Center
                ) {
                    text(
                        text = stringResource(R.string.alternative_button),
                        modifier = Modifier.padding(horizontal = GapSizes.size16),
                        style = BrewTheme.typography.body,
                        color = BrewColorPalette.Blue6,
                        fontWeight = BrewTheme.fontWeight.bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
}
