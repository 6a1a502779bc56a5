/*
 * Renders a cancel-booking screen in Jetpack Compose: an optional expert card, a single-choice
 * list of cancellation reasons, and a bottom bar pinned over the list with a dismiss button and a
 * confirm-cancel row. CancelBookingScreen holds the only selection state, a remembered Option. It
 * passes that option's id down to CancelReasonSection, which highlights the matching item and
 * reports taps back through onReasonSelected. The confirm row becomes clickable and turns the
 * destructive color only after a reason is picked, and it hands the chosen Option to
 * onConfirmCancelClick. The selection is kept with remember, so it starts over as null whenever
 * the screen re-enters composition.
 */
package zenrovia.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppSurface
import com.obvivio.brew.BrewTheme as AppTheme
import com.obvivio.brew.text
import com.obvivio.common_compose.image.AsyncImage
import kotlinx.collections.immutable.ImmutableList
import zenrovia.PrimaryCTA as primaryCta
import zenrovia.ui.CancelBookingUIData as CancelBookingUiData
import zenrovia.ui.CancelBookingUIData.ExpertInfo
import zenrovia.ui.CancelBookingUIData.QuestionSection.Option
import ui.sizes.GapSizes
import ui.sizes.LayoutSizes

/**
 * Stateless reason picker: the caller owns the selection and passes only its id, so a tap has no
 * visible effect until the caller updates selectedId. Items are matched by id, so a null
 * selectedId highlights nothing, and options that share an id are highlighted together.
 */
@Composable
fun CancelReasonSection(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String?,
    options: ImmutableList<Option>,
    selectedId: Int?,
    onReasonSelected: (Option) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(GapSizes.size16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(GapSizes.size6),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            text(
                text = title,
                style = AppTheme.typography.headline,
                color = AppTheme.colors.textPrimary,
                fontWeight = AppTheme.fontWeight.bold,
                textAlign = TextAlign.Center
            )
            // The subtitle is skipped when it is null or empty. CancelBookingScreen passes
            // orEmpty(), so a missing subtitle reaches this check as "" and is skipped the same
            // way.
            if (!subTitle.isNullOrEmpty()) {
                text(
                    text = subTitle,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textSecondary,
                    fontWeight = AppTheme.fontWeight.semiBold,
                    textAlign = TextAlign.Center
                )
            }
        }

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(GapSizes.size12),
            horizontalAlignment = Alignment.Start
        ) {
            // Every option is composed eagerly with forEach. Within CancelBookingScreen the whole
            // section is a single LazyColumn item. An empty list leaves only the title block.
            options.forEach { option ->
                val isSelected = selectedId != null && option.id == selectedId
                CancelReasonItem(
                    text = option.text,
                    selected = isSelected,
                    onClick = { onReasonSelected(option) }
                )
            }
        }
    }
}

/**
 * Card showing the expert's photo, name and optional qualification, the optional appointment
 * lines, and an optional chip. CancelBookingScreen fills the chip with insuranceInfo.
 */
@Composable
private fun CoachCard(
    modifier: Modifier,
    expertInfo: ExpertInfo,
    subTitle: String?
) {
    AppSurface(
        modifier = modifier.fillMaxWidth(),
        shape = AppTheme.shapes.card,
        color = AppColors.palette20
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The placeholder and the loaded photo share one modifier, so both keep the same
                // size and rounded corners and the row does not shift when the image changes.
                val imageModifier = Modifier
                    .size(LayoutSizes.size72)
                    .clip(RoundedCornerShape(16.dp))
                // A null profilePic falls back to the bundled placeholder. Color.Unspecified
                // leaves the drawable's own colors untinted.
                if (expertInfo.profilePic == null) {
                    AppIcon(
                        painter = painterResource(R.drawable.expertPlaceholder),
                        contentDescription = null,
                        modifier = imageModifier,
                        tint = Color.Unspecified
                    )
                } else {
                    AsyncImage(
                        expertInfo.profilePic,
                        null,
                        imageModifier,
                        contentScale = ContentScale.Crop
                    )
                }
                Column(
                    modifier = Modifier.padding(horizontal = GapSizes.size12),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    text(
                        text = expertInfo.expertName,
                        modifier = Modifier,
                        style = AppTheme.typography.title,
                        color = AppTheme.colors.textPrimary,
                        fontWeight = AppTheme.fontWeight.semiBold,
                        textAlign = TextAlign.Center
                    )
                    // The qualification line is left out entirely when it is null, so the name
                    // sits alone beside the image.
                    expertInfo.qualificationInfo?.let { info ->
                        text(
                            text = info,
                            modifier = Modifier,
                            style = AppTheme.typography.caption,
                            color = AppTheme.colors.textSecondary,
                            fontWeight = AppTheme.fontWeight.regular
                        )
                    }
                }
            }

            // This gap is always drawn, even when there is no appointment and no chip below it.
            Spacer(modifier = Modifier.size(GapSizes.size16))

            // Date/time and duration appear or vanish together, because both come from the same
            // nullable appointmentInfo.
            expertInfo.appointmentInfo?.let { appointmentInfo ->
                text(
                    text = appointmentInfo.timeAndDateInfo,
                    modifier = Modifier,
                    style = AppTheme.typography.title,
                    color = AppTheme.colors.textPrimary,
                    fontWeight = AppTheme.fontWeight.semiBold
                )
                Spacer(modifier = Modifier.size(GapSizes.size8))
                text(
                    text = appointmentInfo.serviceDurationInfo,
                    modifier = Modifier,
                    style = AppTheme.typography.caption,
                    color = AppTheme.colors.textSecondary,
                    fontWeight = AppTheme.fontWeight.regular
                )
            }

            // The spacer sits inside the branch, so no extra gap is added when there is no chip
            // text.
            if (!subTitle.isNullOrEmpty()) {
                Spacer(modifier = Modifier.size(GapSizes.size16))
                // The four gradient colors are spread evenly at 0, 1/3, 2/3 and 1 of the width.
                // The chip is therefore solid palette55 for its first two thirds, then fades into
                // palette20, which is the card's own color, over the last third.
                Box(
                    modifier = Modifier
                        .heightIn(min = 36.dp)
                        .clip(AppTheme.shapes.chip)
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    AppColors.palette55,
                                    AppColors.palette55,
                                    AppColors.palette55,
                                    AppColors.palette20
                                )
                            ),
                            shape = AppTheme.shapes.chip
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    text(
                        text = subTitle,
                        style = AppTheme.typography.caption,
                        color = AppTheme.colors.accent,
                        fontWeight = AppTheme.fontWeight.regular,
                        modifier = Modifier.padding(horizontal = GapSizes.size8)
                    )
                }
            }
        }
    }
}


/**
 * Entry composable. It wires the remembered selection into the reason list and the confirm row.
 * Dismissal needs no selection.
 */
@Composable
fun CancelBookingScreen(
    modifier: Modifier = Modifier,
    uiData: CancelBookingUiData,
    onConfirmCancelClick: (Option) -> Unit,
    onDismiss: () -> Unit
) {
    // Null means no reason is chosen, which keeps the confirm row disabled and grey.
    var selectedOption by remember { mutableStateOf<Option?>(null) }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                // When expertInfo is null, this item renders nothing and insuranceInfo is not
                // shown anywhere.
                uiData.expertInfo?.let { expertInfo ->
                    CoachCard(
                        modifier = Modifier.fillMaxWidth(),
                        expertInfo = expertInfo,
                        subTitle = uiData.insuranceInfo
                    )
                }
            }
            // These three spacer items stack their heights between the card and the reasons. They
            // are present even when the card item is empty.
            item {
                Spacer(modifier = Modifier.size(GapSizes.size16))
            }
            item {
                Spacer(modifier = Modifier.size(GapSizes.size8))
            }
            item {
                Spacer(modifier = Modifier.size(GapSizes.size16))
            }

            item {
                // selectedId is read from state on each recomposition, so setting selectedOption
                // in the callback re-highlights the list.
                CancelReasonSection(
                    title = uiData.questionSection.title,
                    subTitle = uiData.questionSection.subTitle.orEmpty(),
                    options = uiData.questionSection.options,
                    selectedId = selectedOption?.id,
                    onReasonSelected = {
                        selectedOption = it
                    }
                )
            }
            // Leaves room so the last reason is not hidden behind the bottom actions
            item {
                Spacer(modifier = Modifier.size(LayoutSizes.size72))
            }
        }
        // This column is declared after the LazyColumn in the same Box, so it draws on top of the
        // list. Its background hides items that scroll beneath it.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .background(AppTheme.colors.background)
                .padding(bottom = GapSizes.size16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The dismiss button is always enabled and does not depend on the selection.
            primaryCta(
                modifier = Modifier.fillMaxWidth(),
                isEnabled = true,
                ctaText = stringResource(R.string.dismissCta),
                onClick = {
                    onDismiss()
                },
            )
            Spacer(modifier = Modifier.size(GapSizes.size6))
            // The confirm row is disabled while nothing is selected, so taps before a choice do
            // nothing.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
                    .clickable(
                        enabled = selectedOption != null,
                        onClick = {
                            selectedOption?.let { option ->
                                onConfirmCancelClick(option)
                            }
                        }
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One color drives both the icon tint and the label, so they switch from grey to
                // destructive together.
                val colorToSet = if (selectedOption == null) {
                    AppColors.palette13
                } else {
                    AppTheme.colors.destructive
                }
                AppIcon(
                    painter = painterResource(R.drawable.cancelIcon),
                    contentDescription = null,
                    modifier = Modifier.size(LayoutSizes.size24),
                    tint = colorToSet
                )
                Spacer(modifier = Modifier.size(GapSizes.size6))
                text(
                    text = stringResource(R.string.confirmCancelCta),
                    style = AppTheme.typography.title,
                    color = colorToSet,
                    fontWeight = AppTheme.fontWeight.semiBold,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * One reason row: the whole card is the tap target, and selection is shown by a border plus a
 * filled radio icon.
 */
@Composable
private fun CancelReasonItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Unselected rows get an empty Modifier, so the chain below is unchanged and no border is
    // drawn. The border uses the card shape, so it follows the rounded corners.
    val border = if (selected) {
        Modifier.border(1.dp, AppTheme.colors.accent, AppTheme.shapes.card)
    } else {
        Modifier
    }

    // The clip comes before clickable, so the ripple is limited to the card's rounded shape rather
    // than a rectangle.
    AppSurface(
        modifier = Modifier
            .fillMaxWidth()
            .then(border)
            .clip(AppTheme.shapes.card)
            .clickable(onClick = onClick),
        shape = AppTheme.shapes.card,
        color = AppTheme.colors.surface
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(GapSizes.size16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width left after the icon, so long reasons wrap
            // instead of pushing the radio icon out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = GapSizes.size12),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                text(
                    text = text,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textPrimary,
                    fontWeight = AppTheme.fontWeight.semiBold
                )
            }

            // Both the drawable and its tint follow selected. The checked tint uses the same
            // accent color as the selection border.
            AppIcon(
                painter = painterResource(
                    if (selected) R.drawable.radioChecked else R.drawable.radioUnchecked
                ),
                contentDescription = null,
                modifier = Modifier.size(LayoutSizes.size24),
                tint = if (selected) {
                    AppTheme.colors.accent
                } else {
                    AppColors.palette13
                }
            )
        }
    }
}
