package app.reminder.contextual

import com.obvivio.basic.utils.PointsUtils

/**
 * Syncs the user's points and their challenge ranks (the badges and levels shown with the
 * streaks) so the dashboard's points widgets read fresh values.
 */
object GamificationHelper {

    @JvmStatic
    fun fetchAndSaveUserPointsBadgesStreak(isForced: Boolean) {
        PointsUtils.syncPoints(false, isForced)
        PointsUtils.fetchChallengeRankData()
    }
}
