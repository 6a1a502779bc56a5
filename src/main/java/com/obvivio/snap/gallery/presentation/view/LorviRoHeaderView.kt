/*
 * Lays out the gallery header in a full-width ConstraintLayout of fixed height: a title pinned to
 * the start edge and, conditionally, a label, spacer and switch chained leftwards from the end
 * edge. The right-hand group is built back to front, so each element's end links to the next
 * element's start, ending at the parent's end. Each child is centred vertically by linking its top
 * and bottom to the parent.
 */
package com.obvivio.snap.gallery.presentation.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import com.obvivio.basic.R
import androidx.compose.material3.SwitchDefaults
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import androidx.compose.material3.Switch
import lorviro.view.LorviRoHeaderViewSingletons
import ui.sizes.GapSizes
import ui.sizes.ImageSizes

/**
 * Header row showing the gallery title and, conditionally, an auto-snap label with its toggle; the
 * switch reports changes through onDraraRoEnabledChange and never flips isChecked itself.
 */
@Composable
fun LorviRoHeaderView(
    showDetails: Boolean,
    isChecked: Boolean,
    onDraraRoEnabledChange: (Boolean) ->  Unit
) {
    ConstraintLayout(modifier = Modifier.fillMaxWidth().height(ImageSizes.size48)) {
        // All four references are created on every composition, but the last three are only
        // constrained when the conditional block below composes.
        val (tvTitle, tvLabelValue, space, toggleValue) = createRefs()
        AppText(
            text = stringResource(R.string.galleryHeaderTitle),
            modifier = Modifier.constrainAs(tvTitle) {
                // Only the start is anchored, so the title hugs the left edge whatever the
                // right-hand group shows.
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            },
            color = AppTheme.colors.onSurface,
            fontWeight = AppTheme.fontWeight.bold,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.title
        )
        // The label and toggle are shown only when details are requested or auto-snap is on
        if (showDetails || isChecked) {
            AppText(
                text = stringResource(R.string.draraRoLabel),
                modifier = Modifier.constrainAs(tvLabelValue) {
                    // The label depends on the spacer's position, which in turn depends on the
                    // switch, so the label's horizontal place follows from the switch's width plus
                    // the gap.
                    end.linkTo(space.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                color = AppTheme.colors.onSurfaceVariant,
                fontWeight = AppTheme.fontWeight.regular,
                style = AppTheme.typography.caption
            )
            // The spacer's fixed width is the only thing separating the label from the switch.
            Spacer(modifier = Modifier
                .width(GapSizes.size6)
                .constrainAs(space) {
                    end.linkTo(toggleValue.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                })
            Switch(
                checked = isChecked,
                onCheckedChange = onDraraRoEnabledChange,
                modifier = Modifier.constrainAs(toggleValue) {
                    // The switch is the anchor of the right-hand chain; moving this link shifts
                    // the spacer and label with it.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                thumbContent = if (isChecked) {
                    LorviRoHeaderViewSingletons.headerIconLambda
                } else {
                    LorviRoHeaderViewSingletons.headerIconAltLambda
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = AppTheme.colors.primary,
                    checkedTrackColor = AppColors.palette52,
                    checkedIconColor = AppColors.palette52,
                    uncheckedBorderColor = AppColors.palette26,
                    uncheckedTrackColor = AppTheme.colors.primary,
                    uncheckedIconColor = AppColors.palette26
                )
            )
        }
    }
}
