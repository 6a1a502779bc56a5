/*
 * Shows a full-screen panel that slides up from the bottom while `visible` is true, where the user
 * types a request and submits it. AIQuickFixMainContent owns the typed text and a focus requester.
 * It resets the text and focuses the field as `visible` changes, then hands both to
 * AIQuickFixContent. AIQuickFixContent draws the back icon, title row, text field, tips box and a
 * bottom submit button, and sends each edit back through onInputChanged, so the text lives only in
 * the parent. Tapping the back icon calls onQuickFixDismiss, and the caller must set `visible` to
 * false to hide the panel.
 */
package com.obvivio.snap.home.dec_2024_revamp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.AppTextField
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import app.resources2.DrawableIds
import com.obvivio.basic.R

@Composable
fun AIQuickFixMainContent(
    modifier: Modifier,
    visible: Boolean,
    tipsText: String,
    onQuickFixClick: (String) -> Unit,
    onQuickFixDismiss: () -> Unit
) {
    // Remembered so the same instance is both attached to the text field in the child and used by
    // the focus effect below.
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current

    // Held here rather than inside the animated content, which is removed once the exit animation
    // ends, so the text is reset only by the effect below.
    var inputText by remember { mutableStateOf("") }
    // Keyed on visible, so it runs on first composition and on every flip in either direction. For
    // example, typing "abc" and then hiding empties the field, which switches the submit button
    // back to its inactive look while the panel slides out.
    LaunchedEffect(visible) {
        inputText = ""
    }
    // Only a change to true requests focus and the keyboard. The keyboard controller can be null,
    // and then only focus is requested.
    LaunchedEffect(visible) {
        if (visible) {
            focusRequester.requestFocus()
            softwareKeyboardController?.show()
        }
    }

    // The lambdas receive the content's full height, so the panel enters from, and leaves to, just
    // below its own bottom edge. For example, an 800 px tall panel starts at y = 800 and slides to
    // 0.
    AnimatedVisibility(
        visible = visible,
        enter = slideInVertically(
            initialOffsetY = { it }
        ),
        exit = slideOutVertically(targetOffsetY = { it }),
    ) {
        // The last argument writes edits back into the parent's inputText, which recomposes this
        // content with the new value.
        AIQuickFixContent(
            modifier,
            onQuickFixClick,
            onQuickFixDismiss,
            focusRequester,
            tipsText,
            inputText,
            { inputText = it }
        )
    }
}

/**
 * Two light colors used as a left-to-right gradient behind the text field while it is empty.
 */
private val gradientColors = listOf(
    Color(0xFFFCFFEA), Color(0xFFEDFFF7)
)

@Composable
private fun AnimatedVisibilityScope.AIQuickFixContent(
    modifier: Modifier,
    onQuickFixClick: (String) -> Unit,
    onQuickFixDismiss: () -> Unit,
    focusRequester: FocusRequester,
    tipsText: String,
    inputText: String,
    onInputChanged: (String) -> Unit
) {
    // The clickable comes before statusBarsPadding and background, so the whole area, status bar
    // inset included, swallows taps. The background starts below the status bar, and the later
    // paddings inset the content inside it.
    Box(
        modifier = modifier
            .fillMaxSize()
            //Block clicks from reaching underlying screen
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {}
            .statusBarsPadding()
            .background(BrewTheme.colors.surface)
            .padding(horizontal = GapSizes.size24)
            .padding(top = GapSizes.size16, bottom = GapSizes.size24),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The clickable sits before the padding, so the tap target is the full icon size and
            // the padding only shrinks the drawn glyph.
            AppIcon(
                painter = painterResource(DrawableIds.backIcon),
                modifier = Modifier
                    .size(LayoutSizes.size40)
                    .clickable {
                        onQuickFixDismiss()
                    }
                    .padding(GapSizes.size6),
                tint = BrewColorPalette.palette31,
                contentDescription = null,
            )
            Spacer(
                modifier = Modifier.size(GapSizes.size24)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Color.Unspecified leaves the drawable's own colors untinted.
                AppIcon(
                    painter = painterResource(R.drawable.aiIcon),
                    modifier = Modifier.size(LayoutSizes.size32),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )

                Spacer(
                    modifier = Modifier.size(GapSizes.size16)
                )

                AppText(
                    text = stringResource(R.string.aiQuickFixTitle),
                    style = BrewTheme.typography.bodyMedium,
                    fontWeight = BrewTheme.fontWeight.regular,
                    color = BrewTheme.colors.onSurface
                )
            }

            // The gradient shows only while the field is empty. Once the user types, the
            // transparent container lets the surface color show through.
            val backgroundModifier = if (inputText.isEmpty()) {
                Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = gradientColors
                        )
                    )
            } else {
                Modifier
            }

            Spacer(
                modifier = Modifier.size(GapSizes.size24)
            )

            // backgroundModifier is chained after clip, so the gradient is cut to the clipped
            // shape. The focusRequester modifier is the link that lets the parent's effect focus
            // this field.
            AppTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 140.dp)
                    .clip(shape = BrewTheme.shapes.medium)
                    .border(
                        width = 1.dp,
                        color = BrewTheme.colors.outline,
                        shape = BrewTheme.shapes.small
                    )
                    .focusRequester(focusRequester)
                    .then(backgroundModifier),
                value = inputText,
                onValueChange = onInputChanged,
                textStyle = BrewTheme.typography.bodyLarge,
                fontWeight = BrewTheme.fontWeight.medium,
                placeholder = {
                    AppText(
                        text = stringResource(R.string.aiQuickFixHint),
                        style = BrewTheme.typography.bodyLarge,
                        fontWeight = BrewTheme.fontWeight.regular,
                        color = BrewColorPalette.palette26
                    )
                },
                colors = OutlinedTextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent
                ),
            )

            Spacer(
                modifier = Modifier.size(GapSizes.size16)
            )

            // tipsText is shown exactly as passed, italic, in a rounded tinted box across the full
            // width.
            AppText(
                text = tipsText,
                color = BrewTheme.colors.onSurface,
                fontWeight = BrewTheme.fontWeight.regular,
                style = BrewTheme.typography.bodySmall.copy(
                    fontStyle = FontStyle.Italic
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(shape = BrewTheme.shapes.small)
                    .background(BrewColorPalette.palette56)
                    .padding(
                        horizontal = GapSizes.size24,
                        vertical = GapSizes.size16
                    )
            )
        }

        // Two variants of the bottom button: an inactive one with no click handler while the text
        // is empty, and an active one otherwise. imePadding keeps either variant above the
        // keyboard when it is open.
        if (inputText.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .heightIn(min = 48.dp)
                    .align(Alignment.BottomCenter)
                    .background(BrewColorPalette.palette23, shape = BrewTheme.shapes.medium),
                contentAlignment = Alignment.Center
            ) {
                AppText(
                    text = stringResource(R.string.aiQuickFixSubmit),
                    style = BrewTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    fontWeight = BrewTheme.fontWeight.medium,
                    color = BrewColorPalette.palette26
                )
            }
        } else {
            // The active variant uses the outline color as its fill and the surface color for its
            // label.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .heightIn(min = 48.dp)
                    .align(Alignment.BottomCenter)
                    .background(BrewTheme.colors.outline, shape = BrewTheme.shapes.medium)
                    .clickable {
                        // Sends the text untrimmed. A whitespace-only entry such as "  " is not
                        // empty, so it shows this variant and is submitted.
                        onQuickFixClick(inputText)
                    },
                contentAlignment = Alignment.Center
            ) {
                AppText(
                    text = stringResource(R.string.aiQuickFixSubmit),
                    style = BrewTheme.typography.bodyLarge,
                    color = BrewTheme.colors.surface,
                    textAlign = TextAlign.Center,
                    fontWeight = BrewTheme.fontWeight.medium,
                )
            }
        }
    }
}
