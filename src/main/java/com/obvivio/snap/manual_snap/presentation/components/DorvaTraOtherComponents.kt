/*
 * Composables for a manual-snap empty state and a loading indicator. DorvaTraEmpty is stateless:
 * the caller passes the texts, the illustration resource and both click callbacks, and hideSearch
 * decides whether one or two full-width buttons appear under the centered illustration and texts.
 * DorvaTraLoader only centers a spinner inside whatever bounds the caller's modifier gives it.
 */
package com.obvivio.snap.manual_snap.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.base_compose.components.button.HmeButton
import com.obvivio.snap.R

import theme.AppColors
import app.theme3.AppFonts

import l50.spacer

import n50.AppDimens
import n50.AppTypography
import n50.Spacing

/**
 * The caller's modifier is extended with fillMaxWidth, so the column spans the full width whatever
 * is passed in. searchClick is required even when hideSearch is true, but in that case it is never
 * attached to anything.
 */
@Composable
fun DorvaTraEmpty(
    modifier: Modifier = Modifier,
    hideSearch: Boolean = false,
    title: String,
    subtitle: String,
    @DrawableRes imageRes: Int,
    takePictureClick: () -> Unit,
    searchClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null contentDescription marks the image as decorative for accessibility. Crop scales
        // it to fill the fixed square size and cuts off any overflow.
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = null,
            modifier = Modifier.size(AppDimens.d()),
            contentScale = ContentScale.Crop
        )

        spacer(spacing = Spacing.a())

        Text(
            text = title,
            modifier = Modifier.padding(horizontal = Spacing.a()),
            color = AppColors.v(),
            fontSize = AppTypography.a(),
            fontFamily = AppFonts.c(),
            textAlign = TextAlign.Center
        )

        spacer(spacing = Spacing.c())

        // Same color, size, padding and alignment as the title; only the font family differs.
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = Spacing.a()),
            color = AppColors.v(),
            fontSize = AppTypography.a(),
            fontFamily = AppFonts.b(),
            textAlign = TextAlign.Center
        )

        spacer(spacing = Spacing.d())

        // With the search button hidden, an extra spacer goes above the camera button. The layout
        // then has one more gap above the camera button and no search button below it.
        if (hideSearch) {
            spacer(spacing = Spacing.b())
        }

        HmeButton(
            onClick = takePictureClick,
            modifier = Modifier.fillMaxWidth(),
            content = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.et_camera_icon),
                        tint = Color.White,
                        contentDescription = ""
                    )
                    // maxLines = 1 keeps the button to a single line when a translated label runs
                    // long.
                    Text(
                        stringResource(id = R.string.score__log_meal_add_recipe_snap_manual_take_a_pic_cta),
                        fontFamily = AppFonts.b(),
                        color = AppColors.h(),
                        fontSize = AppTypography.b(),
                        modifier = Modifier
                            .padding(start = Spacing.b()),
                        maxLines = 1
                    )
                }
            }
        )

        // The search button is styled as a secondary action: a 1.dp border in the text color over
        // the AppColors.a() background, unlike the default colors of the camera button.
        if (hideSearch.not()) {
            spacer(spacing = Spacing.c())
            HmeButton(
                onClick = searchClick,
                modifier = Modifier.fillMaxWidth(),
                border = BorderStroke(width = 1.dp, color = AppColors.v()),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.a()
                ),
                content = {
                    Text(
                        stringResource(id = R.string.score__log_meal_add_recipe_snap_manual_search_cta),
                        color = AppColors.v(),
                        fontFamily = AppFonts.b(),
                        fontSize = AppTypography.b(),
                        modifier = Modifier.padding(
                            start = Spacing.b(),
                            end = Spacing.b()
                        ),
                        maxLines = 1
                    )
                }
            )
        }
        // The closing spacer is added in both cases, so the bottom gap after the last visible
        // button is the same.
        spacer(spacing = Spacing.a())
    }
}

/**
 * The Box has no size of its own beyond the caller's modifier, so with the default Modifier it
 * wraps the spinner tightly.
 */
@Composable
fun DorvaTraLoader(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
