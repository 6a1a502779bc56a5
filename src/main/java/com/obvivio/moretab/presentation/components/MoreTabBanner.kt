/*
 * Draws a tappable promotional banner card from a MoreTabBannerUiModel and reports analytics
 * through a caller-supplied callback. MoreTabBanner first starts a one-time "banner_shown" event
 * through TrackScreenView. It then wraps BannerContent in a clickable surface whose click forwards
 * the deeplink and a "banner_clicked" event. BannerContent stacks an optional header row, a main
 * image (remote, or a local drawable when no URL is given) and an optional HTML description shown
 * in a classic TextView.
 */
package com.obvivio.moretab.presentation.components

import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.obvivio.basic.R
import com.obvivio.base.utils.HtmlUtils
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.Text
import imageloader.RemoteImage
import moretab.MoreTabBannerUiModel
import ui.sizes.BadgeSizes
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes
import viewutils.TextUtils2

@Composable
fun MoreTabBanner(
    data: MoreTabBannerUiModel,
    onDeeplinkClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onCtaClick: (eventName: String, title: String) -> Unit
) {
    // This runs outside the clickable surface, so the shown event does not depend on any tap.
    TrackScreenView(data, onCtaClick)

    AppSurface(
        onClick = { onBannerClick(onDeeplinkClick, data, onCtaClick) },
        shape = BrewTheme.shapes.medium,
        modifier = modifier
    ) {
        BannerContent(data)
    }
}

private fun onBannerClick(
    onDeeplinkClick: (String) -> Unit,
    data: MoreTabBannerUiModel,
    onCtaClick: (eventName: String, title: String) -> Unit
) {
    // A null deeplink is passed on as an empty string, so the handler is called on every tap and
    // must cope with an empty target.
    onDeeplinkClick(data.deeplink.orEmpty())
    // The title is the name plus "_click": bannerName "Promo" gives "Promo_click", and a null name
    // gives "Referral Banner_click".
    onCtaClick("banner_clicked", "${data.bannerName ?: "Referral Banner"}_click")
}

@Composable
private fun BannerContent(
    data: MoreTabBannerUiModel,
) {
    val Spacing = GapSizes.instance

    Column(
        modifier = Modifier
            .padding(Spacing.size16),
        verticalArrangement = Arrangement.spacedBy(Spacing.size16),
        horizontalAlignment = Alignment.Start
    ) {
        data.header?.let { header ->
            if (TextUtils2.isNotNullOrEmpty(header.imgUrl) && TextUtils2.isNotNullOrEmpty(header.text)) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.spacedBy(Spacing.size16),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This extra check skips an image URL made only of whitespace, leaving the
                    // text alone in the row.
                    if (!header.imgUrl.isNullOrBlank()) {
                        RemoteImage(
                            model = header.imgUrl,
                            contentDescription = null,
                            modifier = Modifier.size(LayoutSizes.size24),
                            contentScale = ContentScale.Crop,
                            placeholder = { BannerBackgroundImage(Modifier) }
                        )
                    }
                    Text(
                        text = header.text.orEmpty(),
                        color = BrewTheme.colors.textPrimary,
                        style = BrewTheme.typography.body
                    )
                }
            }
        }

        // The remote image and its loading placeholder share this modifier, so the fallback fills
        // the same clipped, backgrounded box.
        val imageModifier = Modifier
            .fillMaxWidth()
            .size(BadgeSizes.size140)
            .clip(BrewTheme.shapes.medium)
            .background(BrewTheme.colors.surface, BrewTheme.shapes.medium)

        // A null or empty img uses the model's own placeholderRes drawable, not the shared
        // bannerPlaceholder that is shown only while a remote image loads.
        if (!data.img.isNullOrEmpty()) {
            RemoteImage(
                model = data.img,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop,
                placeholder = { BannerBackgroundImage(imageModifier) }
            )
        } else {
            Image(
                painter = painterResource(data.placeholderRes),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
        }

        if (!data.description.isNullOrEmpty()) {
            StyledText(data.description)
        }
    }
}

@Composable
private fun BannerBackgroundImage(modifier: Modifier) {
    Image(
        painter = painterResource(R.drawable.bannerPlaceholder),
        contentDescription = null,
        modifier = modifier,
    )
}

@Composable
fun StyledText(text: String, modifier: Modifier = Modifier) {
    // The factory runs once when the view is created and sets its styling. The update block runs
    // again whenever text changes: a null fromHtml result becomes an empty string, and trim strips
    // leading and trailing whitespace such as newlines left by paragraph tags.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                setTextColor(ContextCompat.getColor(context, R.color.descriptionText))
                // The appearance is applied after the color, so a text color defined in this style
                // replaces the one set on the line above.
                setTextAppearance(R.style.descriptionText)
            }
        },
        modifier = modifier,
        update = { textView ->
            textView.text = HtmlUtils.fromHtml(text)?.trim() ?: ""
        }
    )
}

@Composable
fun TrackScreenView(
    data: MoreTabBannerUiModel,
    onScreenView: (eventName: String, title: String) -> Unit
) {
    // Because the key is Unit, a later change to data does not send the event again, but leaving
    // and re-entering composition does.
    LaunchedEffect(Unit) {
        // A null bannerName is reported as "Referral Banner", the same fallback the click event
        // uses for that banner.
        onScreenView("banner_shown", data.bannerName ?: "Referral Banner")
    }
}
