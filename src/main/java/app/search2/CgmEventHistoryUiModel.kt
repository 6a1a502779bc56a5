/*
 * Holds one immutable snapshot of what the event history view renders: header, score, duration
 * filters, events, loader and button flags, the active filter's display name and the today-range
 * state.
 */
package app.search2

import app.cgm.CgmEventHistory
import app.cgm.CgmEventHistoryResponse
import app.cgm.data.ScoreInfo

data class CgmEventHistoryUiModel(
    val header: String?,
    val scoreInfo: ScoreInfo?,
    val filters: List<CgmEventHistoryResponse.Filter.Duration>?,
    val events: List<CgmEventHistory>?,
    val isEmpty: Boolean,
    val isShowMoreButtonEnabled: Boolean,
    val isMainLoaderEnabled: Boolean,
    val isEventLoaderEnabled: Boolean,
    val activeFilterDisplayName: String?,
    val isTodayRange: Boolean,
    val isPreviousButtonVisible: Boolean,
    val isNextButtonVisible: Boolean
)
