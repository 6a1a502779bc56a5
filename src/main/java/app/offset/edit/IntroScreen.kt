/*
 * Renders an intro step of the offset flow from an IntroState: a toolbar, then a title, a cropped
 * image, a description, an optional disclaimer and a bottom call-to-action, stacked top to bottom.
 * Both the system back gesture and the toolbar back button call the same onBackClick, and
 * onNextScreenClick is handed only to the bottom CTA. All text content comes from the state,
 * except the toolbar title fallback and the disclaimer prefix, which come from string resources.
 */
package app.offset.edit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import com.obvivio.basic.R
import app.theme3.AppFonts
import app.theme3.ExtendedColors
import com.obvivio.cgm.offset.presentation.OffsetScreenState2
import offset.presentation.components.OffsetBottomCta
import offset.presentation.components.OffsetTopAppBar
import ui.image.AsyncImage
import ui.sizes.FontSizes
import ui.sizes.GapSizes
import ui.sizes.ImageSizes
import ui.sizes.StrokeWidths

@Composable
fun IntroScreen(
    data: OffsetScreenState2.IntroState,
    onBackClick: () -> Unit,
    onNextScreenClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Routes the system back press to the same callback as the toolbar arrow, so both exits behave
    // identically while this screen is composed.
    BackHandler(onBack = onBackClick)
    // When data.toolbarText is null the topBar falls back to the resource title, so a state
    // without a custom toolbar text still shows a heading.
    Scaffold(
        modifier = modifier,
        topBar = {
            val title = data.toolbarText ?: stringResource(R.string.introToolbarTitle)
            OffsetTopAppBar(
                onBackClick = onBackClick,
                title = title
            )
        },
        content = { paddingValues ->
            Divider(thickness = StrokeWidths.sizeHalf)
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(vertical = GapSizes.size8),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // heightIn keeps the title row at least ImageSizes.size48 tall, and
                // wrapContentHeight centres a short title vertically inside that minimum.
                Text(
                    text = data.title, modifier = Modifier
                        .heightIn(min = ImageSizes.size48)
                        .padding(GapSizes.size16)
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    fontFamily = AppFonts.bold()
                )
                // The divider is emitted outside this Column, so paddingValues and the vertical
                // padding apply only to the Column's children.
                Spacer(modifier = Modifier.height(GapSizes.size8))
                // aspectRatio follows the horizontal padding, so the height is derived from the
                // remaining width: 306 wide gives 306 / 1.53 = 200 tall. The background is painted
                // in the large shape before clip, so the onPrimary fill stays visible behind a
                // loading or transparent image, and Crop fills the box without letterboxing.
                AsyncImage(
                    model = data.imageUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = GapSizes.size16)
                        .fillMaxWidth()
                        .aspectRatio(1.53f)
                        .background(
                            MaterialTheme.colors.onPrimary,
                            shape = MaterialTheme.shapes.large
                        )
                        .clip(MaterialTheme.shapes.large),
                    contentScale = ContentScale.Crop
                )
                // The description uses the same horizontal inset as the image so the two edges
                // line up.
                Spacer(modifier = Modifier.height(GapSizes.size16))
                Text(
                    text = data.description, modifier = Modifier
                        .padding(horizontal = GapSizes.size16)
                        .fillMaxWidth(),
                    color = ExtendedColors.extraColor05,
                    fontSize = FontSizes.fontSize14,
                    fontFamily = AppFonts.regular()
                )
                // The weighted spacer takes all leftover height, pushing the disclaimer and CTA to
                // the bottom of the screen when the content above is short.
                Spacer(modifier = Modifier.weight(1f))
                // With a null disclaimer neither the text nor its 24 spacer is emitted, so only
                // the 8 spacer separates the description area from the CTA.
                data.disclaimer?.let {
                    Text(
                        text = buildAnnotatedString {
                            // The prefix resource is bold, while the separator and the disclaimer
                            // text are regular, so the line reads prefix + " : " + disclaimer.
                            withStyle(
                                style = SpanStyle(
                                    fontFamily = AppFonts.bold(),
                                )
                            ) {
                                append(stringResource(R.string.disclaimerPrefix))
                            }
                            withStyle(
                                style = SpanStyle(
                                    fontFamily = AppFonts.regular(),
                                )
                            ) {
                                append(" : ")
                                append(it)
                            }
                        }, modifier = Modifier
                            .padding(horizontal = GapSizes.size16)
                            .fillMaxWidth(),
                        color = ExtendedColors.extraColor05,
                        fontSize = FontSizes.fontSize12,
                    )
                    Spacer(modifier = Modifier.height(GapSizes.size24))
                }
                Spacer(modifier = Modifier.height(GapSizes.size8))
                // Positional arguments: the click callback, a fixed true flag and the CTA label
                // from the state, with the same 16 horizontal inset as the content above.
                OffsetBottomCta(
                    onNextScreenClick,
                    true,
                    data.ctaText,
                    Modifier
                        .padding(horizontal = GapSizes.size16)
                        .fillMaxWidth()
                )
            }
        }
    )
}
