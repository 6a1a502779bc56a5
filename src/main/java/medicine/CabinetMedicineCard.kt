/*
 * Renders one cabinet medicine as a fixed-width clickable card. Whether the item is complete picks
 * the background and the middle section: an incomplete item gets a status chip, while a complete
 * one with known counts gets an inventory label and a progress bar. An optional renew section adds
 * a divider, a message and a separate talk-to-doctor button. The inventory text comes from
 * getInventoryLabel, which picks unit wording from the medicine's unit name and the count.
 */
package medicine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.basic.R
import com.obvivio.brew.AppIcon
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.text
import com.obvivio.trackers.medicine_v2.domain.model.MedicineType
import medicine.ui.MedicineListItem

/**
 * Shared tint for the badge icon, status chip, inventory text, progress fill and doctor button, so
 * they stay one color.
 */
private val accentColor = Color(0xFF2D4739)

/**
 * Card for a medicine in the cabinet: icon badge, name, unit and dose strength,
 * then either the status label or the remaining inventory with a progress bar,
 * and an optional call-to-action row at the bottom.
 */
@Composable
fun CabinetMedicineCard(
    item: MedicineListItem,
    onClick: () -> Unit,
    onTalkToRxClick: () -> Unit,
) {
    // Drives both the grey background and the choice of status chip over inventory, and the CTA
    // message flips on the same flag.
    val isIncomplete = !item.isComplete
    Column(
        modifier = Modifier
            .width(160.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (isIncomplete) Color(0xFFF5F5F5) else BrewTheme.colors.surface,
                RoundedCornerShape(12.dp)
            )
            .border(1.dp, BrewTheme.colors.outline.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header — medicine icon badge
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .background(Color(0xFFF3F3F3), CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(
                    painter = painterResource(R.drawable.medicine_badge_icon),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = accentColor,
                )
            }
            Spacer(modifier = Modifier.weight(1f))
        }
        Spacer(modifier = Modifier.height(8.dp))

        // Name
        text(
            text = item.name,
            color = BrewTheme.colors.textPrimary,
            fontWeight = BrewTheme.fontWeight.medium,
            style = BrewTheme.typography.title,
            maxLines = 1,
            overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
        )

        // Unit and dose strength
        val tagline = buildString {
            // Inside buildString, isNotBlank() refers to the builder, so the separator is added
            // only when a unit name was already appended; "Tablet" and "10 mg" give "Tablet · 10
            // mg", and a blank unit gives just "10 mg".
            if (item.unitName.isNotBlank()) append(item.unitName)
            if (item.doseStrength.isNotBlank()) {
                if (isNotBlank()) append(" · ")
                append(item.doseStrength)
            }
        }
        // When both parts are blank, no tagline row is emitted, so the status or inventory spacing
        // follows the name directly.
        if (tagline.isNotBlank()) {
            text(
                text = tagline,
                color = BrewTheme.colors.textSecondary,
                style = BrewTheme.typography.caption,
                maxLines = 1,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
            )
        }

        // The incomplete chip takes priority; inventory appears only for complete items where both
        // pillsLeft and totalPills are known, otherwise neither section shows.
        if (isIncomplete) {
            Spacer(modifier = Modifier.height(6.dp))
            text(
                text = stringResource(R.string.str_cabinet_status_incomplete),
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(accentColor.copy(alpha = 0.1f))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = accentColor,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.caption,
            )
        } else if (item.pillsLeft != null && item.totalPills != null) {
            Spacer(modifier = Modifier.height(6.dp))
            // Remaining inventory
            text(
                text = getInventoryLabel(item),
                color = accentColor,
                fontWeight = BrewTheme.fontWeight.semiBold,
                style = BrewTheme.typography.caption,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Progress bar
            val progress = if (item.totalPills > 0) item.pillsLeft.toFloat() / item.totalPills else 0f
            // Grey full-width track; the inner box is drawn over it at the progress fraction of
            // its width.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(Color(0xFFE8E8E8))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(accentColor)
                )
            }
        }

        // The renew section is independent of completeness; only its message text changes with
        // isComplete.
        if (item.showRenewCta) {
            Spacer(modifier = Modifier.height(10.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(BrewTheme.colors.outline.copy(alpha = 0.4f))
            )
            Spacer(modifier = Modifier.height(10.dp))
            text(
                text = if (item.isComplete) {
                    stringResource(R.string.str_cabinet_cta_refill_complete)
                } else {
                    stringResource(R.string.str_cabinet_cta_incomplete)
                },
                color = BrewTheme.colors.textSecondary,
                style = BrewTheme.typography.caption,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // This button has its own clickable, so tapping it calls onTalkToRxClick rather than
            // the card's onClick.
            text(
                text = stringResource(R.string.str_cabinet_cta_talk_to_dr),
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color(0xFFF2ECE3))
                    .clickable(onClick = onTalkToRxClick)
                    .padding(horizontal = 10.dp, vertical = 8.dp),
                color = accentColor,
                fontWeight = BrewTheme.fontWeight.medium,
                style = BrewTheme.typography.caption,
            )
        }
    }
}

/**
 * Composable because it reads string resources. The unit name is lowercased and compared with the
 * injection and syrup unit names to choose vial or ml wording, with pill wording for anything
 * else; a count of exactly 1 picks the singular string. The count and unit label fill the
 * left-template string, and a null count returns an empty string.
 */
@Composable
private fun getInventoryLabel(item: MedicineListItem): String {
    val pillsLeft = item.pillsLeft
    if (pillsLeft != null) {
        val pills = pillsLeft
        val isInjection = item.unitName.lowercase() == MedicineType.INJECTION.unitName
        val isSyrup = item.unitName.lowercase() == MedicineType.SYRUP.unitName
        val unitLabel = if (isInjection) {
            if (pills == 1) stringResource(R.string.cabinet_inventory_unit_vial)
            else stringResource(R.string.cabinet_inventory_unit_vials)
        } else if (isSyrup) {
            if (pills == 1) stringResource(R.string.cabinet_inventory_unit_ml)
            else stringResource(R.string.cabinet_inventory_unit_ml_plural)
        } else {
            if (pills == 1) stringResource(R.string.cabinet_inventory_unit_pill)
            else stringResource(R.string.cabinet_inventory_unit_pills)
        }
        return stringResource(R.string.cabinet_inventory_left_template, pills, unitLabel)
    }
    return ""
}
