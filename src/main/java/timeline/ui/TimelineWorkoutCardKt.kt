/*
 * Renders one timeline workout as a vertical card: a calories heading, an optional strip of small
 * images with a count of extra images, a description, and an optional list of workout rows.
 * TimelineWorkoutCard reads every field from one TimelineWorkout and passes the images and the
 * workout list to helper composables only when those fields are non-null. Each workout row puts
 * its name on the left and its details at the right edge, with a 16 dp icon at either end.
 */
package timeline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

import com.obvivio.basic.R
import app.timeline2.TimelineWorkout
import analytics2.SpacingTokens
import com.obvivio.brew.AppIcon
import com.obvivio.brew.AppText
import com.obvivio.brew.BrewTheme as AppTheme
import com.bumptech.glide.integration.compose.GlideImage
import app.collections.immutable.ImmutableList2

/**
 * The caller's modifier applies only to the outer column; the nested workout list gets a fresh
 * Modifier with its own top padding.
 */
@Composable
public fun TimelineWorkoutCard(
    data: TimelineWorkout,
    modifier: Modifier = Modifier,
) {
    val spacing = SpacingTokens
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(spacing.spacing8),
        horizontalAlignment = Alignment.Start,
    ) {
        AppText(
            text = data.calories,
            style = AppTheme.typography.heading,
            fontWeight = AppTheme.fontWeights.emphasized,
        )
        // Null imageUrls skip the strip entirely, and spacedBy only spaces placed children, so no
        // empty gap is left.
        data.imageUrls?.let { imageUrl ->
            SmallImages(
                imageUrls = imageUrl,
                moreCount = data.moreImageCount,
            )
        }
        AppText(
            text = data.description,
            style = AppTheme.typography.body,
            fontWeight = AppTheme.fontWeights.regular,
        )
        data.workoutList?.let {
            WorkoutList(
                workoutList = it,
                modifier = Modifier.padding(top = spacing.spacing16)
            )
        }
    }
}

@Composable
private fun WorkoutList(
    workoutList: ImmutableList2<TimelineWorkout.Workout>,
    modifier: Modifier = Modifier,
) {
    val spacing = SpacingTokens
    // Arrangement.Top with no spacing stacks the rows directly against each other.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        workoutList.forEach { workout ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val iconURL = workout.iconUrl
                // A null iconUrl falls back to the bundled stethoscope vector, so every row keeps
                // a 16 dp leading icon and the names line up across rows.
                if (iconURL != null) {
                    GlideImage(
                        model = iconURL,
                        modifier = Modifier.size(16.dp),
                        contentDescription = null,
                    )
                } else {
                    AppIcon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_stethoscope_2),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                }
                Spacer(Modifier.size(spacing.spacing8))
                AppText(
                    text = workout.name,
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.caption,
                    fontWeight = AppTheme.fontWeights.emphasized,
                )
                // The weighted spacer takes whatever width the fixed items leave, which pushes the
                // details and the end icon to the right edge.
                Spacer(Modifier.weight(1f))
                AppText(
                    text = workout.details,
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.caption,
                    fontWeight = AppTheme.fontWeights.emphasized,
                )
                Spacer(Modifier.size(spacing.spacing8))
                // Unlike the leading icon, an empty string also counts as absent here, and there
                // is no fallback, so such rows end after the spacer.
                if (!workout.endIconUrl.isNullOrEmpty()) {
                    GlideImage(
                        model = workout.endIconUrl,
                        modifier = Modifier.size(16.dp),
                        contentDescription = null,
                    )
                }
            }
        }
    }
}
