/*
 * Builds the Jetpack Compose pieces of a referral history screen: a progress card with three count
 * tiles, a list card of past referrals, an empty-state card with a share button, and the content
 * of a status bottom sheet. Data arrives as nullable model objects, and every missing text field
 * falls back to an empty string, so the slot stays on screen but shows nothing. Status styling is
 * picked by comparing a referral's status text with the localized redeemed and pending strings,
 * and both the list row and the sheet make this comparison. Taps are handed outward, status taps
 * and the share button to ReferralHistoryCallbacks and the sheet's close icon to onDismiss, and no
 * component here holds state of its own.
 */
package referral.history.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.basic.referral_2025.presentation.history.ReferralHistoryCallbacks
import com.obvivio.brew.AppText
import com.obvivio.brew.AppColors as BrewColorPalette
import com.obvivio.brew.BrewTheme
import model.PastReferral
import model.ReferralEmptyState
import model.ReferralProgress

/**
 * Draws one history row with title and subtitle on the left and the status label plus an info icon
 * on the right. SpaceBetween only separates the two groups when the caller's modifier gives the
 * row extra width, as pastReferralSection does with fillMaxWidth.
 */
@Composable
fun pastReferralItem(
    modifier: Modifier,
    pastReferral: PastReferral,
    referralHistoryScreenClickListener: ReferralHistoryCallbacks
) {
    Row(
        modifier = modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            AppText.text(text = pastReferral.title, style = BrewTheme.typography.body, color = BrewTheme.colors.textPrimary, fontWeight = BrewTheme.fontWeight.semiBold)
            AppText.text(
                text = pastReferral.subtitle,
                style = BrewTheme.typography.caption,
                color = BrewTheme.colors.textSecondary,
                fontWeight = BrewTheme.fontWeight.regular
            )
        }
        // Only the status group is clickable, not the whole row, and a tap passes this row's
        // pastReferral to onPastReferralClicked.
        Row(
            modifier = Modifier.clickable {
                referralHistoryScreenClickListener.onPastReferralClicked(pastReferral)
            },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The colour comes from matching the raw status text against the translated labels, so
            // status must hold exactly the label for the current locale. For example, a status
            // equal to the redeemed string is shown in success, one equal to the pending string in
            // warning, and any other text, including a differently cased or untranslated label,
            // falls to neutral.
            AppText.text(
                text = pastReferral.status,
                style = BrewTheme.typography.caption,
                color = when (pastReferral.status) {
                    stringResource(id = R.string.referral_status_redeemed) -> BrewColorPalette.success
                    stringResource(id = R.string.referral_status_pending) -> BrewColorPalette.warning
                    else -> BrewColorPalette.neutral
                }, fontWeight = BrewTheme.fontWeight.medium
            )
            Image(
                painter = painterResource(id = com.obvivio.basic.R.drawable.ic_info),
                contentDescription = "image description",
                contentScale = ContentScale.None,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * Shows a white card with the history title, a header row of column captions, and then one
 * pastReferralItem per referral. A null list leaves the header with no rows beneath it, and an
 * empty list gives a LazyColumn with no items.
 */
@Composable
fun pastReferralSection(
    modifier: Modifier,
    list: List<PastReferral>?,
    referralHistoryScreenClickListener: ReferralHistoryCallbacks
) {
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText.text(text = stringResource(id = R.string.referral_history_title), style = BrewTheme.typography.title, color = BrewTheme.colors.textPrimary, fontWeight = BrewTheme.fontWeight.bold)
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Kotlin's uppercase() applies locale-independent rules to the translated captions.
            AppText.text(
                text = stringResource(id = R.string.referrals).uppercase(), style = BrewTheme.typography.caption, color =
                BrewColorPalette.neutral, fontWeight = BrewTheme.fontWeight.bold
            )
            AppText.text(
                text = stringResource(id = R.string.status).uppercase(),
                style = BrewTheme.typography.caption,
                color = BrewColorPalette.neutral,
                fontWeight = BrewTheme.fontWeight.bold
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        list?.let {
            LazyColumn {
                // Each referral becomes its own item without a key, so Compose tracks items by
                // their position in the list.
                for (pastReferral in it) {
                    item {
                        pastReferralItem(
                            modifier = Modifier.fillMaxWidth(),
                            pastReferral = pastReferral,
                            referralHistoryScreenClickListener = referralHistoryScreenClickListener
                        )
                    }
                }
            }
        }

    }
}

/**
 * Shows the card used when there is no history: title, a fixed icon, the state's title and
 * description, and a full-width action button. With a null state all three texts are blank, but
 * the button stays visible and still calls onShareClicked.
 */
@Composable
fun referralEmptyHistory(
    modifier: Modifier,
    state: ReferralEmptyState?,
    referralHistoryScreenClickListener: ReferralHistoryCallbacks
) {
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText.text(text = stringResource(id = R.string.referral_history_title), style = BrewTheme.typography.title, color = BrewTheme.colors.textPrimary, fontWeight = BrewTheme.fontWeight.bold)
        Spacer(modifier = Modifier.height(24.dp))
        Image(
            painter = painterResource(id = com.obvivio.basic.R.drawable.ic_rupee_g),
            contentDescription = "image description",
            contentScale = ContentScale.None,
            modifier = Modifier.size(32.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        AppText.text(
            text = state?.title ?: "",
            style = BrewTheme.typography.body,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.semiBold
        )
        Spacer(modifier = Modifier.height(8.dp))
        AppText.text(text = state?.description ?: "", style = BrewTheme.typography.caption, color = BrewTheme.colors.textSecondary, fontWeight = BrewTheme.fontWeight.semiBold)
        Spacer(modifier = Modifier.height(16.dp))
        // Modifier order matters here. The background and clickable come before the padding, so
        // the coloured shape and the tap target cover the full 48dp height, and the 12dp vertical
        // padding leaves 24dp for the icon and label inside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .background(color = BrewColorPalette.primary, shape = RoundedCornerShape(8.dp))
                .clickable { referralHistoryScreenClickListener.onShareClicked() }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This drawable comes from a different R class than the other icons, and it is tinted
            // white so it reads on the primary button colour.
            Image(
                painter = painterResource(id = com.obvivio.base.R.drawable.ic_empty_history_action),
                contentDescription = "image description",
                contentScale = ContentScale.None,
                colorFilter = ColorFilter.tint(color = Color.White),
                modifier = Modifier.size(16.dp)
            )
            AppText.text(
                text = state?.buttonText ?: "",
                style = BrewTheme.typography.body,
                color = Color.White,
                fontWeight = BrewTheme.fontWeight.semiBold
            )
        }
    }
}

/**
 * Shows three equal bordered tiles for the total, redeemed and pending counts, followed by a
 * caption of extra info.
 */
@Composable
fun referralProgressSection(modifier: Modifier, progress: ReferralProgress?) {

    // Each value falls back to an empty string when progress is null and is turned into text with
    // toString() in its tile, so a missing progress object shows blank tiles rather than zeros.
    val totalReferrals = progress?.totalReferrals ?: ""
    val totalRedeemed = progress?.totalRedeemed ?: ""
    val totalPending = progress?.totalPending ?: ""
    val info = progress?.info ?: ""

    Column(
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AppText.text(text = stringResource(id = R.string.referral_progress_title), style = BrewTheme.typography.title, color = BrewTheme.colors.textPrimary, fontWeight = BrewTheme.fontWeight.bold)
        Spacer(modifier = Modifier.height(16.dp))
        // Each tile takes weight 1f and the row puts 8dp between tiles. For a 300dp-wide row, the
        // two gaps use 16dp and each tile gets (300 - 16) / 3, about 94.7dp.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .border(width = 2.dp, color = BrewColorPalette.border, shape = RoundedCornerShape(8.dp))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                AppText.text(
                    text = totalReferrals.toString(),
                    style = BrewTheme.typography.headline,
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.bold
                )
                AppText.text(
                    text = stringResource(id = R.string.referrals),
                    style = BrewTheme.typography.caption,
                    color = BrewColorPalette.neutral,
                    fontWeight = BrewTheme.fontWeight.medium
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .border(width = 2.dp, color = BrewColorPalette.border, shape = RoundedCornerShape(8.dp))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                AppText.text(
                    text = totalRedeemed.toString(),
                    style = BrewTheme.typography.headline,
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.bold
                )
                // The tile label reuses the same redeemed string that the status matching compares
                // against, so both always show the same wording.
                AppText.text(
                    text = stringResource(id = R.string.referral_status_redeemed),
                    style = BrewTheme.typography.caption,
                    color = BrewColorPalette.neutral,
                    fontWeight = BrewTheme.fontWeight.medium
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .border(width = 2.dp, color = BrewColorPalette.border, shape = RoundedCornerShape(8.dp))
                    .padding(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Top),
                horizontalAlignment = Alignment.Start
            ) {
                AppText.text(
                    text = totalPending.toString(),
                    style = BrewTheme.typography.headline,
                    color = BrewTheme.colors.textPrimary,
                    fontWeight = BrewTheme.fontWeight.bold
                )
                AppText.text(
                    text = stringResource(id = R.string.referral_status_pending),
                    style = BrewTheme.typography.caption,
                    color = BrewColorPalette.neutral,
                    fontWeight = BrewTheme.fontWeight.medium
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Shows the info text, which is blank when progress or its info is null.
        AppText.text(text = info, style = BrewTheme.typography.caption, color = BrewTheme.colors.textSecondary, fontWeight = BrewTheme.fontWeight.semiBold)

    }

}

/**
 * Lays out the body of a referral status sheet: a close icon, a status row with icon and coloured
 * label, and the status description. A null pastReferral still draws the sheet, with the crossed
 * icon, neutral colour and an empty description.
 */
@Composable
fun referralStatusBottomSheet(modifier: Modifier, pastReferral: PastReferral?, onDismiss: () -> Unit) {
    // The background comes before navigationBarsPadding, so the white surface extends behind the
    // navigation bar while the content is pushed above it, and the shadow is drawn outside the
    // same rounded shape.
    Column(
        modifier = modifier
            .shadow(elevation = 4.dp, shape = RoundedCornerShape(16.dp))
            .background(color = Color.White, shape = RoundedCornerShape(16.dp))
            .navigationBarsPadding()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.Right,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clickable sits on the 24dp icon alone, so only that area calls onDismiss.
            Image(
                painter = painterResource(id = R.drawable.ic_circle_cross),
                contentDescription = "image description",
                contentScale = ContentScale.None,
                modifier = Modifier
                    .size(24.dp)
                    .clickable {
                        onDismiss()
                    }
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp, alignment = Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Any status other than redeemed or pending, including a null referral, gets the
            // crossed red icon. This differs from the list row, which has no icon per status.
            val iconId = when (pastReferral?.status) {
                stringResource(id = R.string.referral_status_redeemed) -> R.drawable.ic_check_circle
                stringResource(id = R.string.referral_status_pending) -> R.drawable.ic_time_gold
                else -> R.drawable.ic_crossed_red
            }
            // Uses the same mapping as the list row's status colour, so a referral shows the same
            // colour in both places.
            val statusColor = when (pastReferral?.status) {
                stringResource(id = R.string.referral_status_redeemed) -> BrewColorPalette.success
                stringResource(id = R.string.referral_status_pending) -> BrewColorPalette.warning
                else -> BrewColorPalette.neutral
            }
            // Only the pending icon is tinted with the status colour
            val isPending = pastReferral?.status == stringResource(id = R.string.referral_status_pending)
            // Only the pending icon gets a tint filter, while the other icons keep their own
            // drawable colours.
            Image(
                painter = painterResource(id = iconId),
                contentDescription = "image description",
                contentScale = ContentScale.None,
                colorFilter = if (isPending) ColorFilter.tint(statusColor) else null
            )

            // The heading is the prefix string, a space, then the status. A null referral
            // therefore shows the prefix with a trailing space and nothing after it.
            AppText.text(
                text = "${stringResource(id = R.string.referral_status_prefix)} ${pastReferral?.status ?: ""}",
                style = BrewTheme.typography.title,
                color = statusColor,
                fontWeight = BrewTheme.fontWeight.medium,
                textAlign = TextAlign.Center
            )

        }
        Spacer(modifier = Modifier.height(8.dp))
        // Shows the status description, which is blank when the referral or its description is
        // null.
        AppText.text(
            text = pastReferral?.statusDescription ?: "",
            style = BrewTheme.typography.body,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.regular
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
