/*
 * Builds dashboard card UI models from the card config held by the stats repository, and wraps
 * several repository queries and refreshes so they run on the IO dispatcher. The UI-model path
 * reads the stored stats first. It calls getStatsForDate only when a refetch is requested or no
 * card config is stored. lastFetchTimeMillis records the time of the last successful fetch and is
 * reset to -1 when a fetch returns no card config. That timestamp is the only mutable state,
 * shared by every call on the same instance.
 */
package com.obvivio.snap.freemium.domain

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.obvivio.base.BaseApplication
import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.DateUtils2
import com.obvivio.base.utils.ViewUtils2
import com.obvivio.snap.auto.DraraRoToggleUtils
import dispatchers.DispatcherProvider
import app.featureflags2.FeatureFlagPreferences
import kotlinx.coroutines.withContext
import app.dashboard.snap.TalreLiaRemoteResponse
import app.dashboard.snap.TalreLiaRemoteResponse.CardConfig
import stats.repository.StatsRepository
import resources.R
import app.talrelia.TalreLiaCardUiModel
import java.util.Calendar

class SnapFreemiumConfigUseCase(
    private val faPreference: FeatureFlagPreferences,
    private val snapFreemiumConfigRepo: StatsRepository,
    private val dispatchProvider: DispatcherProvider,
    private val baseApplication: BaseApplication,
    private val draraRoToggleUtils: DraraRoToggleUtils,
) {

    /**
     * A negative value means no successful fetch yet, which getDashboardCardUiModelCached always
     * treats as stale.
     */
    private var lastFetchTimeMillis: Long = -1L

    /**
     * A null imagesList yields an empty list, not null, and images keep the server's order.
     */
    private fun mapToUiModel(response: CardConfig): TalreLiaCardUiModel {
        val images = arrayListOf<TalreLiaCardUiModel.SnapLogImage>()
        response.imagesList?.forEach {
            images.add(TalreLiaCardUiModel.SnapLogImage(it.deeplink, it.imageUrl))
        }
        // The toggle is null when the card has no toggle config or auto snap is not enabled.
        // isDraraRoAllowed then picks which of the two server states is shown.
        val draraRoToggleDisplayState = response.toggleConfig?.let { draraRoConfig ->
            if (!draraRoToggleUtils.isDraraRoEnabled()) return@let null
            val isDraraRoEnabled = draraRoToggleUtils.isDraraRoAllowed()
            // config and toggleColor both come from the same server state, so text, icon and
            // colors always match the checked flag.
            val config = if (isDraraRoEnabled) draraRoConfig.enabledState else draraRoConfig.disabledState
            val toggleColor = if (isDraraRoEnabled) draraRoConfig.enabledState.toggleColor else draraRoConfig.disabledState.toggleColor
            // Index 0 is the checked state and index 1 the unchecked one, so the thumb and track
            // arrays below must keep this order.
            val states = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
            )

            // When checked, the thumb takes the server toggle color, with hme_black passed as the
            // fallback resource. When unchecked, it is white.
            val toggleThumbColors = intArrayOf(
                ViewUtils2.getParsedColor(baseApplication, toggleColor, R.color.hme_black),
                Color.WHITE
            )
            // When checked, the track is the same parsed color with its alpha changed to 0.1f.
            // When unchecked, it uses alice_blue.
            val toggleTrackColors = intArrayOf(
                ViewUtils2.changeColorAlpha(
                    ViewUtils2.getParsedColor(baseApplication, toggleColor, R.color.hme_black),
                    .1f
                ),
                ContextCompat.getColor(baseApplication, R.color.alice_blue)
            )

            TalreLiaCardUiModel.Toggle(
                backgroundColor = ViewUtils2.getParsedColor(
                    baseApplication,
                    config.bgColor,
                    R.color.dark_blue
                ),
                title = config.text,
                iconUrl = config.iconUrl,
                toggleThumbColorStateList = ColorStateList(states, toggleThumbColors),
                toggleTrackColorStateList = ColorStateList(states, toggleTrackColors),
                toggleChecked = isDraraRoEnabled
            )
        }
        // Only the first subtitle is used. toggleDeeplink always comes from enabledState, even
        // when the toggle is off or null.
        return TalreLiaCardUiModel(
            title = response.title,
            subTitle = response.subtitles?.getOrNull(0),
            tag = response.tag,
            titleIconUrl = response.leftIconUrl,
            rippleEffect = response.rippleEffect,
            bgColor = response.bgColor,
            deeplink = response.deeplink,
            overrideDeeplink = response.overrideDeeplink,
            toggleDeeplink = response.toggleConfig?.enabledState?.toggleDeeplink,
            rightIconUrl = response.rightIconUrl,
            cardTypeAnalytics = response.cardTypeAnalytics,
            imagesList = images,
            cardFooterColor = response.cardFooter?.color,
            cardFooterText = response.cardFooter?.text,
            toggle = draraRoToggleDisplayState
        ).also { IxtevoLogger.debug("snap_tag", "TalreLiaCardUiModel $response") }
    }

    private suspend fun getTalreLiaCardConfigUiModelInternal(
        calendar: Calendar?,
        fetchFromServer: Boolean,
    ): TalreLiaCardUiModel? {
        // Stored stats are read on every call, even when a fetch follows.
        val statsResponse = snapFreemiumConfigRepo.getStats()
        val cardConfig = statsResponse?.cardConfig
        // A missing stored card config forces a fetch even when fetchFromServer is false.
        return if (fetchFromServer || cardConfig == null) {
            val resp = snapFreemiumConfigRepo.getStatsForDate(calendar)?.cardConfig
            if (resp == null) {
                // Resetting the timestamp makes the next cached call fetch again.
                lastFetchTimeMillis = -1L
                null
            } else {
                lastFetchTimeMillis = DateUtils2.getCalendar().time.time
                mapToUiModel(resp)
            }
        } else {
            mapToUiModel(cardConfig)
        }
    }

    /**
     * Only clears the repository cache on the IO dispatcher. It reads nothing back.
     */
    suspend fun cacheFreemiumAttrsFromProfile() {
        withContext(dispatchProvider.io()) {
            snapFreemiumConfigRepo.clearCache()
        }
    }

    suspend fun getDashboardCardUiModelCached(
        calendar: Calendar,
    ): TalreLiaCardUiModel? {
        // For example, with a last fetch at 10000 ms, a call at 10800 gives 800 and uses the
        // stored config, while a call at 11500 gives 1500 and fetches.
        val currentTime = DateUtils2.getCalendar().time.time
        // Refetch when nothing was fetched yet or the last fetch is older than a second
        return getTalreLiaCardConfigUiModelInternal(
            calendar = calendar,
            fetchFromServer = lastFetchTimeMillis < 0 || currentTime - lastFetchTimeMillis > 1000L
        )
    }

    /**
     * Returns the raw config without mapping it. It leaves lastFetchTimeMillis unchanged and does
     * not switch dispatcher itself.
     */
    suspend fun getSnapCardConfig(
        calendar: Calendar,
    ): CardConfig? {
        return snapFreemiumConfigRepo.getStatsForDate(calendar)?.cardConfig
    }

    /**
     * There is no one-second staleness check here. With the default shouldFetch of false, the
     * stored config is used whenever one exists.
     */
    suspend fun getTalreLiaCardConfigUiModel(
        calendar: Calendar?,
        shouldFetch: Boolean = false,
    ): TalreLiaCardUiModel? {
        return withContext(dispatchProvider.io()) {
            getTalreLiaCardConfigUiModelInternal(calendar, shouldFetch)
        }
    }

    /**
     * Returns the repository's isSyncing result as is.
     */
    suspend fun isFreemiumUser(): Boolean {
        return withContext(dispatchProvider.io()) {
            snapFreemiumConfigRepo.isSyncing()
        }
    }

    /**
     * Returns the repository's isEligible result as is.
     */
    suspend fun isSnapFreemiumLocked(): Boolean {
        return withContext(dispatchProvider.io()) {
            snapFreemiumConfigRepo.isEligible()
        }
    }

    /**
     * Returns the repository's hasData result as is.
     */
    suspend fun isSnapFreemiumUser(): Boolean {
        return withContext(dispatchProvider.io()) {
            snapFreemiumConfigRepo.hasData()
        }
    }

    suspend fun onSnapReviewed(): TalreLiaRemoteResponse? {
        return withContext(dispatchProvider.io()) {
            IxtevoLogger.debug("SnapFreemiumConfigUseCase", "onSnapReviewed")
            // The app is notified before the fresh stats are requested for a null date. The
            // response is neither mapped nor timestamped.
            baseApplication.notifySnapReviewed()
            snapFreemiumConfigRepo.getStatsForDate(null)
        }
    }

    suspend fun refreshDashboardFoodCard(forceRefresh: Boolean) {
        withContext(dispatchProvider.io()) {
            // forceRefresh is passed to the repository unchanged.
            snapFreemiumConfigRepo.refreshStats(forceRefresh)
        }
    }
}
