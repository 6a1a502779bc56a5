/*
 * Renders one timeline card for a workout entry as a vertical stack: title, an optional image
 * strip, a subtitle and an optional list of workout rows. TimelineWorkoutCard lays out the
 * top-level pieces and hands the item list to WorkoutList. WorkoutList draws each item as a single
 * row with a leading icon, the name, the value pushed to the end, and an optional trailing badge.
 * Null fields on the entry decide which sections and spacers appear.
 */
package com.obvivio.new_gen.timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Circle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import workout.WorkoutEntry

import com.obvivio.base_compose.image.BaseAsyncImage
import com.obvivio.brew.Icon
import com.obvivio.brew.Text
import com.obvivio.brew.TextWithInlineContent

import com.obvivio.brew.BrewTheme as AppTheme

import n50.AppDimens

import collections.StableList

@Composable
fun TimelineWorkoutCard(
    data: WorkoutEntry,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TextWithInlineContent(
            text = data.title,
            fontWeight = AppTheme.fontWeights.medium,
            style = AppTheme.typography.titleMedium
        )
        Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
        // When images are present they sit between two small spacers, so there is one small gap
        // between title and subtitle without images and two gaps plus the strip with them; the
        // caption becomes their content description.
        data.images?.let { imageUrls ->
            SmallImages(
                imageUrls = imageUrls,
                contentDescription = data.caption
            )
            Spacer(modifier = Modifier.height(AppDimens.spacingSmall))
        }
        Text(
            text = data.subtitle,
            fontWeight = AppTheme.fontWeights.regular,
            style = AppTheme.typography.bodyMedium
        )
        // A null list skips both the large gap and the rows, but a non-null empty list still adds
        // the large gap with no rows under it.
        data.workouts?.let { workouts ->
            Spacer(modifier = Modifier.height(AppDimens.spacingLarge))
            WorkoutList(workouts = workouts)
        }
    }
}

@Composable
private fun WorkoutList(
    workouts: StableList<WorkoutEntry.Item>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        workouts.forEach { workout ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null iconUrl falls back to the circle bullet, while an empty string still goes
                // to BaseAsyncImage; both branches use the same 16 dp size so names line up.
                if (workout.iconUrl != null) {
                    BaseAsyncImage(
                        url = workout.iconUrl,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                } else {
                    // Fallback bullet when the workout has no icon
                    Icon(
                        imageVector = Icons.Rounded.Circle,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                }
                Spacer(modifier = Modifier.size(AppDimens.spacingSmall))
                Text(
                    text = workout.name,
                    color = AppTheme.colors.textSecondary,
                    fontWeight = AppTheme.fontWeights.medium,
                    style = AppTheme.typography.bodySmall
                )
                // The weighted spacer takes all leftover row width, pushing the value and badge to
                // the trailing edge; weight is only available inside this Row's scope.
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = workout.value,
                    color = AppTheme.colors.textSecondary,
                    fontWeight = AppTheme.fontWeights.medium,
                    style = AppTheme.typography.bodySmall
                )
                // This gap is added whether or not a badge follows, so every value keeps the same
                // inset from the badge column or row end.
                Spacer(modifier = Modifier.size(AppDimens.spacingSmall))
                // Unlike the icon, the badge is dropped for both null and empty URLs, with no
                // placeholder in its place.
                if (!workout.badgeUrl.isNullOrEmpty()) {
                    BaseAsyncImage(
                        url = workout.badgeUrl,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                }
            }
        }
    }
}
