/*
 * Describes an onboarding card with a title, description, CTA text and optional trackers label.
 * Tracker icons come as optional remote URLs and as local drawables, each with a tint and a
 * background color. The companion builds a fixed default set of five local icons.
 */
package app.dashboard.items

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.obvivio.basic.R
import com.obvivio.brew.AppColors
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList

/**
 * trackersIconUrlData may be null, but trackerIconsData is required, so callers always pass local
 * icons, for example getDefaultTrackerIcons().
 */
data class OnboardingData(
    val title: String,
    val description: String,
    val trackersLabel: String?,
    val ctaText: String,
    val trackersIconUrlData: ImmutableList<String>?,
    val trackerIconsData: ImmutableList<LocalTrackerInfo>
) {

    /**
     * One local icon: a drawable resource paired with its tint and background color.
     */
    data class LocalTrackerInfo(@DrawableRes val resId: Int, val tint: Color, val backgroundColor: Color)

    companion object {

        /**
         * Each call builds a persistent list of five entries in a fixed order. The last two use
         * tracker-specific background colors rather than palette entries.
         */
        fun getDefaultTrackerIcons(): ImmutableList<LocalTrackerInfo> = persistentListOf(
            LocalTrackerInfo(
                resId = R.drawable.trackerIcon1,
                tint = AppColors.palette40,
                backgroundColor = AppColors.palette38
            ),
            LocalTrackerInfo(
                resId = R.drawable.trackerIcon2,
                tint = AppColors.palette64,
                backgroundColor = AppColors.palette63
            ),
            LocalTrackerInfo(
                resId = R.drawable.trackerIcon3,
                tint = AppColors.palette5,
                backgroundColor = AppColors.palette3
            ),
            LocalTrackerInfo(
                resId = R.drawable.trackerIcon4,
                tint = AppColors.palette44,
                backgroundColor = AppColors.trackerBackground4
            ),
            LocalTrackerInfo(
                resId = R.drawable.trackerIcon5,
                tint = AppColors.palette1,
                backgroundColor = AppColors.trackerBackground5
            ),
        )
    }
}
