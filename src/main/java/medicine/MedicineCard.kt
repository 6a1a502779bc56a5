/*
 * Renders one medicine dose as a rounded Compose card with an icon, the name with strength and
 * unit, the scheduled time, and a right-hand area that switches between skip/take buttons, a taken
 * badge, a skipped badge or a progress indicator. All data comes from the MedicineV2UiItem, and
 * taps are reported only through the callbacks, so the card keeps no state beyond its animations.
 * Its tint and border follow the item's status flags plus a past-due check against the clock, and
 * cardContentTransform animates changes of doseStatus.
 */
package medicine

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obvivio.brew.BrewTheme
import com.obvivio.brew.ProgressBar2 as BrewProgressIndicator
import com.obvivio.brew.AppIcon as BrewIcon
import com.obvivio.brew.text
import com.obvivio.trackers.medicine_v2.presentation.common.MedicineDoseUiStatus
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import medicine.ui.MedicineV2UiItem
import com.obvivio.basic.R
import ui.sizes.GapSizes

/**
 * Used by both the background and the border, so the outline follows the fill's 16 dp corners.
 */
private val CardShape = RoundedCornerShape(16.dp)
/**
 * Reused for the medicine icon tint and the take button fill, and at reduced alpha for the taken
 * badge fill (0.12) and the taken card border (0.18).
 */
private val accentColor = Color(0xFF2D4739)

/**
 * Stateless. onTaken and onSkip fire from the two action buttons, which appear for any status
 * other than TAKEN or MISSED while no action is loading. onSkippedBadgeClick fires from the MISSED
 * badge.
 */
@Composable
fun MedicineCard(
  item: MedicineV2UiItem,
  onTaken: () -> Unit,
  onSkip: () -> Unit,
  // Called when the user taps the "taken" badge (not the action buttons).
  onTakenBadgeClick: () -> Unit,
  onSkippedBadgeClick: () -> Unit,
) {
  // True only for a NOT_TAKEN dose whose scheduled timestamp is now or earlier. It reads the wall
  // clock during composition, so it changes only when this composable recomposes.
  val isPastDue = item.doseStatus == MedicineDoseUiStatus.NOT_TAKEN && item.timestamp <= System.currentTimeMillis()

  // Shows the taken date instead of the time when the dose was taken on another day.
  val takenBadgeTime = item.takenTimeMillis?.let { takenMs ->
    val isSameDay = isSameDay(takenMs, item.timestamp)
    // Same-day doses show the taken time in the device's short time format. Other days show
    // the taken date, e.g. "5 Mar", formatted in English whatever the device locale.
    if (isSameDay) DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(takenMs))
    else SimpleDateFormat("d MMM", Locale.ENGLISH).format(Date(takenMs))
  } ?: item.time

  // The first matching branch wins, so a taken item gets the taken tint even if a missed or
  // overdue flag is also set. Colour changes fade over 300 ms.
  val bgColor by animateColorAsState(
    targetValue = when {
      item.isTaken -> Color(0xFFF6FBF7)
      item.isMissed || item.isOverdue || isPastDue -> Color(0xFFFFF8EC)
      else -> Color(0xFFFCFCFA)
    },
    animationSpec = tween(300),
    label = "bgColor"
  )

  // The order here is the reverse of the background's: missed, overdue or past-due wins over
  // taken. The border colour is not animated.
  val borderColor = when {
    item.isMissed || item.isOverdue || isPastDue -> Color(0xFFE8B86A)
    item.isTaken -> accentColor.copy(alpha = 0.18f)
    else -> BrewTheme.colors.outline().copy(alpha = 0.45f)
  }

  // The padding before background and border makes the gap outside the card's fill, and the
  // padding after them insets the content inside the card.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = GapSizes.size24, vertical = 4.dp)
      .background(bgColor, CardShape)
      .border(1.dp, borderColor, CardShape)
      .padding(horizontal = 12.dp, vertical = 12.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Icon box
    Box(
      modifier = Modifier
        .size(44.dp)
        .background(Color(0xFFF3F3F3), CircleShape),
      contentAlignment = Alignment.Center,
    ) {
      BrewIcon(
        painter = painterResource(R.drawable.medicineIcon),
        contentDescription = null,
        modifier = Modifier.size(22.dp),
        tint = accentColor,
      )
    }

    Spacer(modifier = Modifier.width(12.dp))

    // Name + strength + time
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      text(
        text = item.name,
        style = BrewTheme.typography.title(),
        color = BrewTheme.colors.textPrimary(),
        fontWeight = BrewTheme.fontWeight.semiBold(),
      )
      // Inside buildString, isNotBlank() checks the text built so far, so the separator appears
      // only between two parts. "500 mg" and "tablet" give "500 mg · tablet", a lone "tablet"
      // gives "tablet", and two blanks give an empty string.
      val subtitle = buildString {
        if (item.doseStrength.isNotBlank()) append(item.doseStrength)
        if (item.unitName.isNotBlank()) {
          if (isNotBlank()) append(" · ")
          append(item.unitName)
        }
      }
      // When both parts are blank, the subtitle and its 2 dp spacer are left out, so the scheduled
      // time sits 6 dp under the name.
      if (subtitle.isNotBlank()) {
        Spacer(modifier = Modifier.height(2.dp))
        text(
          text = subtitle,
          style = BrewTheme.typography.caption(),
          color = BrewTheme.colors.textSecondary(),
        )
      }
      Spacer(modifier = Modifier.height(6.dp))
      text(
        text = item.scheduledTime,
        style = BrewTheme.typography.caption(),
        color = BrewTheme.colors.textSecondary(),
      )
    }

    // Animated action buttons / taken or skipped badge
    AnimatedContent(
      targetState = item.doseStatus,
      transitionSpec = { cardContentTransform() },
      label = "actionTransition",
    ) { status ->
      if (item.isActionLoading) {
        // Matches the action buttons' footprint (56 + 8 + 56 = 120 dp wide, 44 dp high), so the
        // row keeps its width while loading. Loading is read from item, not from the animated
        // state, so toggling it swaps content without the transition.
        Box(
          modifier = Modifier
            .width(120.dp)
            .height(44.dp),
          contentAlignment = Alignment.Center,
        ) {
          BrewProgressIndicator()
        }
      } else when (status) {
        // clip comes before clickable so the touch ripple stays inside the rounded badge.
        MedicineDoseUiStatus.TAKEN -> Row(
          modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(accentColor.copy(alpha = 0.12f))
            .clickable(onClick = onTakenBadgeClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // takenBadgeTime fills the format argument and falls back to item.time when there is no
          // taken timestamp.
          text(
            text = stringResource(
              R.string.takenAtFormat, takenBadgeTime,
            ),
            style = BrewTheme.typography.caption(),
            color = accentColor,
            fontWeight = BrewTheme.fontWeight.semiBold(),
          )
        }

        MedicineDoseUiStatus.MISSED -> Row(
          modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFFFDE7C7))
            .clickable(onClick = onSkippedBadgeClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          text(
            text = stringResource(R.string.skippedLabel),
            style = BrewTheme.typography.caption(),
            color = Color(0xFF8A5A12),
            fontWeight = BrewTheme.fontWeight.semiBold(),
          )
        }

        else -> Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top,
        ) {
          // An overdue dose, or a NOT_TAKEN dose that isPastDue, gets the same tint as the skipped
          // badge. Other statuses keep the neutral colour.
          val skipBgColor = when (status) {
            MedicineDoseUiStatus.OVERDUE -> Color(0xFFFDE7C7)
            MedicineDoseUiStatus.NOT_TAKEN -> if (isPastDue) Color(0xFFFDE7C7) else Color(0xFFE8E8E8)
            else -> Color(0xFFE8E8E8)
          }
          // Skip button
          Box(
            modifier = Modifier
              .width(56.dp)
              .height(44.dp)
              .clip(RoundedCornerShape(10.dp))
              .background(skipBgColor)
              .clickable(onClick = onSkip),
            contentAlignment = Alignment.Center,
          ) {
            BrewIcon(
              painter = painterResource(R.drawable.skipIcon),
              contentDescription = stringResource(R.string.skipDescription),
              modifier = Modifier.size(20.dp),
              tint = Color(0xFF666666),
            )
          }
          Spacer(modifier = Modifier.width(8.dp))
          Box(
            modifier = Modifier
              .width(56.dp)
              .height(44.dp)
              .clip(RoundedCornerShape(10.dp))
              .background(accentColor)
              .clickable(onClick = onTaken),
            contentAlignment = Alignment.Center,
          ) {
            BrewIcon(
              painter = painterResource(R.drawable.takenIcon),
              contentDescription = stringResource(R.string.markTakenDescription),
              modifier = Modifier.size(20.dp),
              tint = Color.White,
            )
          }
        }
      }
    }
  }
}

/**
 * Incoming content fades in and grows from 80% over 200 ms, while outgoing content fades out and
 * shrinks to 80% over 150 ms. togetherWith runs both at once.
 */
private fun AnimatedContentTransitionScope<MedicineDoseUiStatus>.cardContentTransform(): ContentTransform {
  return (
    fadeIn(animationSpec = tween(200)) + scaleIn(
      animationSpec = tween(200),
      initialScale = 0.8f,
    )
    ).togetherWith(
    fadeOut(animationSpec = tween(150)) + scaleOut(
      animationSpec = tween(150),
      targetScale = 0.8f,
    )
  )
}

/**
 * Both Calendars use the device's default time zone, so the day boundary is local midnight.
 */
private fun isSameDay(timestampMs1: Long, timestampMs2: Long): Boolean {
  val cal1 = Calendar.getInstance().apply { timeInMillis = timestampMs1 }
  val cal2 = Calendar.getInstance().apply { timeInMillis = timestampMs2 }
  // Year and day of year must both match: 1 January of two different years share DAY_OF_YEAR but
  // differ in YEAR.
  return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
    cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
}
