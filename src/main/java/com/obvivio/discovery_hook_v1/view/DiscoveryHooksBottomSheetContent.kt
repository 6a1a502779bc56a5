/*
 * Renders a bottom sheet's body from the view model's UI state: a spinner while loading, nothing
 * but an error callback on error, and on success a one-shot Lottie animation that then gives way
 * to the hook content. The success content stacks a heading, a round image beside a message
 * clipped to three lines, an attachment card and a black button. Each of the three tappable areas
 * builds a ClickEventData with the same channel and text but its own action string. Those events
 * are passed up through the single onClick lambda to viewModel.setClickEventData. Message clipping
 * runs as a loop between the text's layout callback and appendShowMore.
 */
package com.obvivio.discovery_hook_v1.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.obvivio.basic.R
import com.obvivio.base.UiState
import ui.image.AsyncImage
import ui.sizes.DividerSizes
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.LayoutSizes
import ui.sizes.SpacingSizes
import designsystem.ColorsDefault
import designsystem.DrawablesDefault
import app.theme3.AppFonts
import com.obvivio.discovery_hook_v1.data.model.ClickEventData
import model.DiscoveryHookContent
import viewmodel.DiscoveryHooksViewModel

/**
 * Entry point of the sheet. The white box with rounded top corners is emitted in every branch, so
 * in the Error branch an empty box is still laid out.
 */
@Composable
fun DiscoveryHooksBottomSheetContent(
    viewModel: DiscoveryHooksViewModel,
    modifier: Modifier = Modifier
) {
    // The state is read once per composition, and the branch below is chosen from that snapshot.
    val state = viewModel.uiState.value
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(
                    topStart = GapSizes.size16,
                    topEnd = GapSizes.size16
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        when (state) {
            is UiState.Loading -> {
                LoadingUi(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(top = 60.dp, bottom = 106.dp)
                )
            }

            is UiState.Error -> {
                // This runs once each time the state becomes Error, not on every recomposition.
                // Nothing is drawn in that case.
                LaunchedEffect(state) {
                    viewModel.onError()
                }
            }

            is UiState.Success<*> -> {
                // Success is matched with a star projection. Generic type arguments are erased at
                // runtime, so this cast only declares the expected payload type and is not checked
                // at this point.
                val contentData =
                    (state as UiState.Success<DiscoveryHookContent>).data
                // The view model's setClickEventData is passed as a function reference, so the
                // child composables can report clicks without holding the view model.
                SuccessUi(
                    content = contentData,
                    onClick = viewModel::setClickEventData
                )
            }
        }
    }
}

/**
 * Adds the padded column even when there is no heading. An empty Column still measures to its
 * padding, so that vertical gap stays in the sheet.
 */
@Composable
private fun HeaderItem(headerText: String?) {
    Column(
        modifier = Modifier.padding(
            horizontal = GapSizes.size16,
            vertical = GapSizes.getHeaderVerticalGap()
        )
    ) {
        // Column's content lambda is inline, so this return leaves HeaderItem itself after the
        // Column has been started. For null, empty or whitespace-only headings, the resource
        // string is never formatted.
        if (headerText.isNullOrBlank())
            return
        Text(
            text = stringResource(id = R.string.hookHeading, headerText),
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(id = R.color.textPrimary),
            fontSize = FontSizes.getHeaderSize(),
            fontFamily = AppFonts.medium()
        )
    }
}

/**
 * Shows a circular image next to the message. Taps anywhere on the text call onTextClick, whether
 * or not the text has been clipped.
 */
@Composable
private fun RoundImageWithDescItem(url: String, description: String, onTextClick: () -> Unit) {
    // This state is remembered without a key, so it takes its value from description only on first
    // composition. Later, only the clipping in onTextLayout changes it.
    val readMoreText = remember {
        mutableStateOf(description)
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The horizontal padding is applied before size, so it adds 16 on both sides of the 48
        // circle. Crop fills the circle without letting the image distort.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = GapSizes.size16)
                .size(LayoutSizes.size48)
                .clip(CircleShape),
            contentScale = ContentScale.Crop,
            placeholder = R.drawable.placeholder
        )
        // Only the plain text of appendShowMore's result is stored in readMoreText, so the whole
        // string, marker included, is drawn with this single span style. For example, a
        // 200-character message whose first line ends at offset 45 becomes 45 characters plus the
        // 13-character marker, 58 characters in all. It is laid out again, and the loop stops once
        // that fits in three lines.
        ClickableText(text = AnnotatedString(
            readMoreText.value,
            spanStyle = SpanStyle(
                colorResource(id = ColorsDefault.OLD_DEACTIVATED_COLOR),
                fontSize = FontSizes.getBodySize(),
                fontFamily = AppFonts.regular()
            )
        ), modifier = Modifier
            .fillMaxWidth()
            .padding(end = GapSizes.size16),
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            onTextLayout = {
                if (it.hasVisualOverflow) {
                    // The cut point is the end offset of the first visible line. Writing this
                    // state recomposes the text, which lays out again and can shorten it further
                    // while it still overflows.
                    readMoreText.value =
                        appendShowMore(
                            description,
                            it.getLineEnd(0, visibleEnd = true)
                        ).text
                }
            },
            onClick = {
                onTextClick()
            })
    }
}

/**
 * Bordered card with a clickable body. The top row holds an image and the title, then comes a
 * divider, then a reply action row with the optional CTA text placed at its end.
 */
@Composable
private fun AttachmentCardItem(
    ctaText: String?,
    url: String?,
    title: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The border is drawn with the medium shape, and clip comes after it in the chain. Because of
    // that, the clip applies only to the card's content and ripple, not to the border.
    Box(
        modifier = modifier
            .background(color = Color.White)
            .border(
                border = BorderStroke(
                    width = DividerSizes.getSize1(),
                    color = colorResource(id = R.color.divider)
                ),
                shape = MaterialTheme.shapes.medium
            )
            .clip(MaterialTheme.shapes.medium)
    ) {
        // The click handler is on the Column inside the clip, so the ripple and the tap area cover
        // the whole card.
        Column(
            modifier = Modifier.clickable {
                onClick.invoke()
            },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // url is null whenever the content has no attachments, as SuccessUi passes null in
                // that case.
                AsyncImage(
                    model = url,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(GapSizes.size16)
                        .size(80.dp)
                        .clip(RoundedCornerShape(SpacingSizes.size8)),
                    contentScale = ContentScale.FillWidth,
                    errorVector = ImageVector.vectorResource(id = DrawablesDefault.ARROW),
                    colorFilter = ColorFilter.tint(Color.Black),
                )

                // The title is the button CTA text chosen in SuccessUi. It wraps up to three lines
                // and is then ellipsized.
                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = GapSizes.size16),
                    color = colorResource(id = R.color.textPrimary),
                    fontSize = FontSizes.getBodySize(),
                    fontFamily = AppFonts.regular(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
            }
            Divider(
                color = colorResource(id = R.color.divider),
                thickness = DividerSizes.getSize1()
            )

            // The Box stacks the optional CTA text over the action row and aligns it to the end,
            // so both share the height of one row.
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Row(
                    modifier = Modifier
                        .heightIn(min = ImageSizes.getActionRowMinHeight())
                        .padding(horizontal = GapSizes.size16),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The shared arrow vector is turned 120 degrees counter-clockwise, since
                    // negative angles rotate that way in Compose.
                    Image(
                        imageVector = ImageVector.vectorResource(
                            id = DrawablesDefault.ARROW
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .rotate(-120f),
                        colorFilter = ColorFilter.tint(color = colorResource(id = R.color.textSecondary))
                    )
                    Text(
                        text = stringResource(id = R.string.makeReplyInChat),
                        modifier = Modifier.padding(
                            start = GapSizes.getIconTextGap(),
                            top = GapSizes.getActionVerticalGap(),
                            bottom = GapSizes.getActionVerticalGap()
                        ),
                        color = colorResource(id = R.color.textSecondary),
                        fontSize = FontSizes.getBodySize(),
                        fontFamily = AppFonts.regular()
                    )
                }

                // Only null hides the CTA. An empty string still adds a padded, invisible Text.
                if (ctaText != null) {
                    Text(
                        text = ctaText,
                        modifier = Modifier
                            .padding(
                                top = GapSizes.getCtaVerticalGap(),
                                end = GapSizes.size16,
                                bottom = GapSizes.getCtaVerticalGap()
                            )
                            .align(Alignment.CenterEnd),
                        color = colorResource(id = R.color.textSecondary),
                        fontSize = FontSizes.getBodySize(),
                        fontFamily = AppFonts.regular()
                    )
                }
            }

        }
    }
}

/**
 * The caller's modifier supplies both the alignment and the padding that sizes the loading area.
 */
@Composable
private fun LoadingUi(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = Color.Black
    )
}

/**
 * Plays the animation first, then shows the content, and wraps every click in a ClickEventData
 * that goes to onClick.
 */
@Composable
private fun SuccessUi(
    content: DiscoveryHookContent,
    onClick: (ClickEventData) -> Unit,
    modifier: Modifier = Modifier
) {
    // The flag is remembered without a key, so the animation plays only once per time SuccessUi
    // enters composition. New content arriving while the state stays Success does not replay it.
    val isAnimationVisible = remember {
        mutableStateOf(true)
    }
    // The composition is loaded from the app's assets and stays null until loading finishes.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset("message.lottie")
    )
    // With default arguments this runs a single iteration, so progress rises from 0 to 1 once the
    // composition is available.
    val progress by animateLottieCompositionAsState(composition)

    val heading = content.heading
    val headerImageUrl = content.imageUrl
    // A null buttonCta falls back to the resource string. Whatever this resolves to becomes the
    // card title and the text of every click event. BlackButtonItem always shows the resource
    // string itself.
    val buttonCta =
        content.buttonCta ?: stringResource(
            id = R.string.hooksBottomSheetButtonCta
        )
    // A null message becomes an empty string. Empty text never overflows, so no marker is
    // appended.
    val messageForRephrase = content.message ?: ""
    val cardCta = content.cardCta
    val source = content.source
    val attachments = content.attachments
    // Only the first attachment's url is used. A null or empty list yields null.
    val attachmentUrl = if (!attachments.isNullOrEmpty()) {
        attachments[0].url
    } else {
        null
    }

    // The content replaces the animation once it has played to the end
    LaunchedEffect(key1 = progress) {
        // The effect is restarted on every progress change, and it acts only on the final frame
        // value of exactly 1f.
        if (progress == 1f) {
            isAnimationVisible.value = false
        }
    }

    // The animation and the content occupy the sheet one at a time, never both at once.
    if (isAnimationVisible.value) {
        LottieAnimation(
            composition = composition,
            modifier = modifier
                .padding(top = 60.dp, bottom = 106.dp)
                .size(144.dp)
        )
    } else {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderItem(heading)

            RoundImageWithDescItem(
                url = headerImageUrl,
                description = messageForRephrase
            ) {
                // All three events share the same channel and text. They differ only in the action
                // string: "read_more" here, then "attachment" and "button" below.
                onClick.invoke(
                    ClickEventData(
                        channel = source,
                        action = "read_more",
                        text = buttonCta
                    )
                )
            }

            AttachmentCardItem(
                ctaText = cardCta,
                url = attachmentUrl,
                title = buttonCta,
                modifier = Modifier.padding(GapSizes.size16),
                onClick = {
                    onClick.invoke(
                        ClickEventData(
                            channel = source,
                            action = "attachment",
                            text = buttonCta
                        )
                    )
                }
            )

            BlackButtonItem(
                onClick = {
                    onClick.invoke(
                        ClickEventData(
                            channel = source,
                            action = "button",
                            text = buttonCta
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = ImageSizes.size48)
                    .padding(
                        start = GapSizes.size16,
                        end = GapSizes.size16,
                        bottom = GapSizes.size16
                    )
            )

        }
    }
}

/**
 * Content padding and elevation are both zero, so the height comes from the text's 16 padding and
 * the caller's minimum height of 48.
 */
@Composable
private fun BlackButtonItem(onClick: () -> Unit, modifier: Modifier) {
    Button(
        onClick = onClick,
        modifier = modifier,
        contentPadding = PaddingValues(0.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = RoundedCornerShape(SpacingSizes.size8),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
        content = {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // The label reads the fixed resource string and not the content's buttonCta.
                Text(
                    text = stringResource(R.string.hooksBottomSheetButtonCta),
                    color = colorResource(id = R.color.buttonText),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(
                        vertical = GapSizes.size16,
                        horizontal = GapSizes.size16
                    ),
                    fontSize = FontSizes.getBodySize()
                )
            }
        }
    )
}

// Keeps the message up to the given index and appends a bold "show more" marker
private fun appendShowMore(messageString: String, index: Int): AnnotatedString {
    // Drops everything past index. With a 100-char message and index 40 it keeps the first 40
    // characters. Throws if index exceeds the message length.
    val trimmedString = messageString.substring(0, index)
    // The two parts are joined with plus, and each keeps its own span. The marker is black and
    // bold, and the trimmed text gets only the body font size. With index 40 the result is 40 + 13
    // = 53 characters.
    return AnnotatedString(trimmedString, spanStyle = SpanStyle(
        fontSize = FontSizes.getBodySize()
    )) + AnnotatedString(
        " ...Show more", spanStyle = SpanStyle(
            Color.Black, fontSize = FontSizes.getBodySize(),
            fontWeight = FontWeight.Bold
        )
    )
}
