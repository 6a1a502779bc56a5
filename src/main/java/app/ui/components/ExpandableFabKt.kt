/*
 * Draws a floating action button that, when opened, dims the screen and slides a column of labeled
 * action pills up out of it. One transition keyed on the caller's isExpanded flag drives every
 * fade and slide. The component holds no open state of its own: every tap reports through
 * onExpandedChange, and the caller must pass the new value back as isExpanded before anything
 * animates. Action taps log an optional analytics event, close the menu and then hand the action
 * to onFabClick.
 */
package app.ui.components

import analytics2.NextGenAnalytics
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import compose.gif.h

// Button pill for a single FAB action
@Composable
private fun ActionPill(
    label: String,
    iconUrl: String,
    onClick: () -> Unit
) {
    // One shape is used by both clip and background, so the clipped area and the painted gradient
    // share the same 16dp corners.
    val shape = RoundedCornerShape(16.dp)
    // Modifiers apply in order. The shadow comes before the clip, so it is drawn outside the
    // rounded edge. The clip comes before clickable, so the press feedback is drawn inside the
    // rounded shape. The pill is at least 56dp tall, matching the height used in the hidden-offset
    // formula.
    Box(
        modifier = Modifier
            .shadow(
                elevation = 8.dp,
                ambientColor = Color(0x660EA87E),
                spotColor = Color(0x660EA87E)
            )
            .heightIn(min = 56.dp)
            .widthIn(min = 106.dp)
            .clip(shape)
            .clickable(onClick = onClick) // Click attached only to pill
            .background(
                brush = Brush.linearGradient(
                    pillGradientColors
                ),
                shape = shape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The row has 18dp horizontal padding, then a 24dp icon, a 14dp gap and the label, inside
        // a pill at least 106dp wide.
        Row(
            modifier = Modifier
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            h.e(
                iconUrl,
                null,
                Modifier
                    .size(24.dp)
            )
            text(
                text = label,
                color = Color.White,
                fontWeight = FontWeight.Normal,
                style = BrewTheme.typography.labelStyle
            )
        }
    }
}

/**
 * This is stateless. With the default no-op onExpandedChange, taps on the button change nothing
 * unless the caller updates isExpanded. The bottomOffset value moves the whole button stack down
 * from the bottom-end corner.
 */
@Composable
fun ExpandableFab(
    modifier: Modifier = Modifier,
    fabData: ExpandableFabState,
    onExpandedChange: (Boolean) -> Unit = {},
    onFabClick: (FabAction) -> Unit,
    isExpanded: Boolean = false,
    scrimColor: Color = Color.Black.copy(alpha = 0.75f),
    bottomOffset: Dp
) {
    // The scrim, the main button and each item animation are children of this transition, so all
    // of them restart together whenever isExpanded flips.
    val transition = updateTransition(
        targetState = isExpanded,
        label = "fabTransition"
    )
    // 1. Scrim Alpha
    val scrimAlpha by transition.animateFloat(
        label = "scrimAlpha",
        transitionSpec = {
            tween(
                300,
                easing = LinearEasing
            )
        }
    ) {
        // The lambda receives the transition's target state, which shadows the outer parameter.
        // The scrim goes from 0 to 1 over 300ms on open, and back on close.
        isExpanded ->
        if (isExpanded) {
            1f
        } else {
            0f
        }
    }
    // 2. Main FAB Alpha (Fade Out)
    val mainFabAlpha by transition.animateFloat(
        label = "mainFABAlpha",
        transitionSpec = {
            tween(
                300,
                easing = LinearEasing
            )
        }
    ) {
        // This is the inverse of the scrim: the main button's background reaches 0 when fully
        // open.
        isExpanded ->
        if (isExpanded) {
            0f
        } else {
            1f
        }
    }
    // Children draw in order, so the scrim layer sits under the buttons. Taps on a pill or the
    // main button reach those first.
    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // LAYER 1: SCRIM (Draws behind buttons)
        // It fades in and handles clicks to close.
        if (scrimAlpha > 0f) {
            // The scrim exists only while scrimAlpha is above 0. During the 300ms fade-out it
            // still catches taps and reports false again. After that, taps pass through to the
            // screen.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(scrimAlpha)
                    .background(scrimColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        onExpandedChange(
                            false
                        )
                    } // Close on scrim click
            )
        }
        // LAYER 2: CONTENT (Buttons + Main FAB)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    horizontal = 24.dp
                )
                .offset(y = bottomOffset),
            contentAlignment = Alignment.BottomEnd
        ) {
            // Actions stack top to bottom in list order with the main button last. The 14dp
            // spacing is the gap used in the hidden-offset formula.
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(
                    14.dp
                )
            ) {
                // LIST ITEMS
                val lastIndex = fabData.actions.lastIndex
                // With an empty list, lastIndex is -1 and no rows are composed, so only the main
                // button shows.
                fabData.actions.forEachIndexed {
                    index,
                    action ->
                    // Hidden items drop down to the main FAB: gap + (height + gap) per item below + height
                    val itemsBelow = (lastIndex - index).coerceAtLeast(0)
                    val itemHeight = 56.dp + 14.dp
                    // For example, with three actions, the top item (index 0) has 2 below and
                    // hides 14 + 70×2 + 56 = 210dp down. The bottom item (index 2) hides 14 + 0 +
                    // 56 = 70dp down. Both land on the main button.
                    val hiddenOffset = 14.dp + itemHeight * itemsBelow + 56.dp

                    // Items fade in 200ms but slide for 400ms. When closing, an item is fully
                    // transparent halfway through its slide.
                    val itemAlpha by transition.animateFloat(
                        label = "itemAlpha-$index",
                        transitionSpec = {
                            tween(
                                durationMillis = 200,
                                easing = LinearEasing
                            )
                        }
                    ) { expanded ->
                        if (expanded) {
                            1f
                        } else {
                            0f
                        }
                    }

                    // Items are moved by `offset` and faded by `alpha`.
                    val animatedOffset by transition.animateDp(
                        label = "itemOffsetY-$index",
                        transitionSpec = {
                            tween(
                                400,
                                easing = FastOutSlowInEasing
                            )
                        }
                    ) { expanded ->
                        if (expanded) {
                            0.dp
                        } else {
                            hiddenOffset
                        }
                    }
                    // Rows are composed only while open or still fading out, so fully hidden
                    // rows hold no click handlers and taps pass to the screen below.
                    if (isExpanded || itemAlpha > 0f) {
                    // Once a row is removed after its 200ms fade-out, the rest of its 400ms slide
                    // is never drawn. On reopening, the row is composed again and starts from the
                    // hidden offset.
                    Row(
                        modifier = Modifier
                            .offset(y = animatedOffset)
                            .alpha(itemAlpha),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Analytics runs first, then the close request, then the action. All three
                        // happen in this one click handler, before any recomposition.
                        ActionPill(
                            label = action.label,
                            iconUrl = action.iconUrl,
                            onClick = {
                                // Track analytics
                                val clickEvent = action.clickEvent
                                if (clickEvent != null) {
                                    // The event is sent only when the action carries one. Actions
                                    // without it skip tracking and still close and run.
                                    NextGenAnalytics.trackUserAction(clickEvent)
                                }
                                // Close menu first
                                onExpandedChange(
                                    false
                                )
                                // Then perform action
                                onFabClick(
                                    action
                                )
                            }
                        )
                    }
                    }
                }
                // LAYER 3: MAIN FAB
                Box(
                    modifier = Modifier
                        .size(
                            56.dp
                        )
                        .clip(
                            RoundedCornerShape(
                                16.dp
                            )
                        )
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // The same event is logged on every tap, whether the tap opens or
                            // closes the menu.
                            NextGenAnalytics.trackUserAction("fab_click")
                            // Toggle FAB state
                            onExpandedChange(
                                !isExpanded
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Gradient background fades out while the menu is open; the icon stays visible
                    Box(
                        modifier = Modifier
                            .size(
                                56.dp
                            )
                            .clip(
                                RoundedCornerShape(
                                    16.dp
                                )
                            )
                            .alpha(
                                mainFabAlpha
                            )
                            .background(
                                brush = Brush.verticalGradient(
                                    pillGradientColors
                                ),
                                shape = RoundedCornerShape(
                                    16.dp
                                )
                            )
                    )
                    // The icon fills the 56dp box minus 16dp padding on each side, leaving a 24dp
                    // square, the same size as the pill icons. It stays opaque while the gradient
                    // behind it fades.
                    h.e(
                        fabData.mainFabIconUrl,
                        null,
                        Modifier
                            .fillMaxSize()
                            .padding(
                                16.dp
                            )
                    )
                }
            }
        }
    }
}

/**
 * The two stops are shared by the pills, which use a linear gradient from top-left to
 * bottom-right, and the main button, which uses a top-to-bottom gradient.
 */
private val pillGradientColors = listOf(
    // GradientStart
    Color(
        0xFF42D598
    ),
    Color(
        0xFF1EAC92
    )
)
