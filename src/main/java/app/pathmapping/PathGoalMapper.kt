/*
 * Turns path data and daily-goal responses into UI state for a path screen. mapGoalsResult builds
 * an ActiveState from a header and the output of mapDailyProgress. mapPathSummary builds a
 * NotActiveState from the same header fields and the output of mapPathDetails. Missing strings
 * become empty strings, but the header icon fields stay nullable.
 */
package app.pathmapping

import androidx.annotation.WorkerThread
import app.dailygoals.ui.DailyGoalProgressUIData
import app.dailygoals.ui.DailyGoalUIData
import app.dailygoals.ui.GetStartedUIData
import app.dailygoals.ui.HeaderData
import app.dailygoals.ui.PathDailyGoalUIData
import app.dailygoals.ui.PathUiState
import pathdata.PathData
import pathdata.PathResponse

object PathGoalMapper {
    @WorkerThread
    fun mapGoalsResult(dailyGoals: PathResponse, pathData: PathData): PathUiState.ActiveState {
        val headerData = HeaderData(
            title = pathData.title,
            pathIconUrl = pathData.icon?.url,
            pathIconDeeplink = pathData.icon?.deeplink
        )
        val dailyGoalsUIData = mapDailyProgress(dailyGoals, pathData)
        return PathUiState.ActiveState(headerData, dailyGoalsUIData)
    }

    @WorkerThread
    fun mapDailyProgress(data: PathResponse, pathData: PathData): PathDailyGoalUIData {
        val progressUIData = DailyGoalProgressUIData(
            progressPercent = if (data.goal <= 0) {
                0f
            } else {
                data.progress / data.goal.toFloat()
            },
            progress = data.progress,
            goal = data.goal,
            message = data.message,
            points = data.points
        )

        // Each goal keeps only its title, subtitle and deeplink before the list is passed through
        // rj1.a_2.f.
        val dailyGoalsUI = rj1.a_2.f(data.goals.map {
            DailyGoalUIData(
                title = it.title,
                subTitle = it.subTitle,
                deeplink = it.deeplink
            )
        })

        return PathDailyGoalUIData(
            dailyGoalProgress = progressUIData,
            dailyGoals = dailyGoalsUI,
            ctaDeeplink = pathData.ctaDeeplink ?: ""
        )
    }

    @WorkerThread
    fun mapPathSummary(pathData: PathData): PathUiState.NotActiveState {
        val headerUIData = HeaderData(
            title = pathData.title,
            pathIconUrl = pathData.icon?.url,
            pathIconDeeplink = pathData.icon?.deeplink,
        )
        val pathDetailsData = mapPathDetails(pathData)
        return PathUiState.NotActiveState(headerUIData, pathDetailsData)
    }

    @WorkerThread
    fun mapPathDetails(pathData: PathData): GetStartedUIData {
        // ctaSubTextDeeplink comes from pathData.ctaDeeplink rather than from cta, and every
        // missing value becomes an empty string.
        return GetStartedUIData(
            pathTitle = pathData.pathTitle ?: "",
            pathImageUrl = pathData.imageUrl ?: "",
            ctaTitle = pathData.cta?.title ?: "",
            ctaDeeplink = pathData.cta?.deeplink ?: "",
            ctaSubTextDeeplink = pathData.ctaDeeplink ?: "",
        )
    }
}
