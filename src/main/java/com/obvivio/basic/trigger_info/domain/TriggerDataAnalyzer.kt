/*
 * Decides when a lifecycle trigger is queued and how it is delivered: as a splash message, as a
 * deep link, or as a banner view. All persisted state goes through TriggerInfoDataRepository. On
 * an activity event, queueTrigger picks a rule via TriggerSelector and compares local and stored
 * counts. If the threshold test passes, it saves a new TriggerState. showPendingTrigger and
 * getTriggerBanner later consume that saved state. When they show it, they copy the local count
 * into the stored count and clear the trigger store. Many rejection paths call clearDisplayState,
 * which drops the pending state and the shown flag.
 */
package com.obvivio.basic.trigger_info.domain

import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.NetworkUtils
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.models.CustomizedViewData
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.trigger_info.data.TriggerInfoDataRepository
import com.obvivio.basic.trigger_info.view.SplashScreenActivity
import com.obvivio.fa.FaPreference
import ec.EventTracker
import p00.TriggerConfig
import p00.TriggerState
import q00.TriggerSelector
import java.security.SecureRandom

internal class TriggerDataAnalyzer {

    private val triggerInfoRepository: TriggerInfoDataRepository by lazy { TriggerInfoDataRepository() }

    /**
     * Returns a banner view only when all of these hold: triggers are enabled, a pending state
     * passes validTriggerData, the state has a banner and is still within its expiry, it is
     * enabled, and its event equals triggerEventStr ignoring case.
     */
    fun getTriggerBanner(triggerEventStr: String): CustomizedViewData? {
        if (!triggerInfoRepository.isTriggerEnabled) {
            clearDisplayState()
            return null
        }

        val triggerData = triggerInfoRepository.validTriggerData ?: return null

        val bannerInfo = triggerData.rule.banner
        if (bannerInfo == null) {
            return null
        }

        // Falls back to two days when the banner has no expiry
        val triggerExpiryTime = bannerInfo.expiryMillis ?: 172800000L
        val currentTimestamp = System.currentTimeMillis()
        // With the default expiry, a state stamped at 0 is expired at 172,800,001 ms, which also
        // drops the remembered view. At exactly 172,800,000 ms it is kept.
        if (currentTimestamp - triggerData.timestamp > triggerExpiryTime) {
            triggerInfoRepository.customizedView = null
            return null
        }

        if (!triggerData.isEnabled) {
            return null
        }

        val activeTriggerEvent = triggerData.triggerEvent
        if (!triggerEventStr.equals(activeTriggerEvent, ignoreCase = true)) {
            return null
        }

        // Both CTAs point at the stored target activity. When no view can be picked, the display
        // state is cleared and null is returned.
        return pickBannerData(bannerInfo, triggerEventStr)?.also { viewData ->
            viewData.buttonCta = triggerData.targetActivity
            viewData.cardCta = triggerData.targetActivity
        } ?: run {
            clearDisplayState()
            null
        }
    }

    /**
     * A show is blocked when triggers are disabled or dismissed. After a successful show the
     * pending state is removed, so the same state is not delivered again.
     */
    fun showPendingTrigger(): Boolean {
        if (!triggerInfoRepository.isTriggerEnabled || triggerInfoRepository.isTriggerDismissed) {
            clearDisplayState()
            return false
        }

        val triggerData = triggerInfoRepository.validTriggerData ?: run {
            clearDisplayState()
            return false
        }

        return showLifecycleTrigger(triggerData.triggerEvent, triggerData.rule, triggerData.targetActivity).also { shown ->
            if (!shown) {
                clearDisplayState()
            } else {
                triggerInfoRepository.setDisplayData(null)
            }
        }
    }

    /**
     * Builds a pending TriggerState from the configured rules for this event. Missing config, rule
     * or target clears the display state. The threshold test decides whether the state is saved.
     */
    fun queueTrigger(triggerEventStr: String): Boolean {
        if (!triggerInfoRepository.isTriggerEnabled) {
            clearDisplayState()
            return false
        }
        if (triggerInfoRepository.isTriggerDismissed) {
            clearDisplayState()
            return false
        }

        val triggerConfigData = triggerInfoRepository.triggerConfig
        if (triggerConfigData == null) {
            clearDisplayState()
            return false
        }

        val triggerRules = triggerConfigData.rules[triggerEventStr]
        if (triggerRules == null) {
            clearDisplayState()
            return false
        }

        val thresholdRule = TriggerSelector.select(triggerRules)
        if (thresholdRule == null) {
            clearDisplayState()
            return false
        }

        val targetActivities = thresholdRule.targetActivities
        val targetActivityStr = if (targetActivities.isEmpty()) {
            thresholdRule.targetActivity
        } else {
            // When targetActivities is non-empty, a random entry from it wins over the single
            // targetActivity.
            targetActivities[SecureRandom().nextInt(targetActivities.size)]
        }

        if (targetActivityStr == null || BaseUtils.isEmpty(targetActivityStr)) {
            clearDisplayState()
            return false
        }

        val triggerThreshold = thresholdRule.threshold
        // A zero threshold, a zero local count or an unchanged count returns false without
        // clearing. Any earlier pending trigger therefore stays in place.
        if (triggerThreshold == 0) {
            return false
        }

        val localTriggerCount = triggerInfoRepository.getLocalTriggerCount(triggerEventStr)
        if (localTriggerCount == 0) {
            return false
        }

        val storedTriggerCount = triggerInfoRepository.getStoredTriggerCount(triggerEventStr)
        if (storedTriggerCount == localTriggerCount) {
            return false
        }

        // The new state is stamped with the current time, and the expiry checks in
        // validTriggerData and getTriggerBanner measure from that stamp.
        val isTriggerReadyToShow = TriggerSelector.shouldTrigger(storedTriggerCount, triggerThreshold, localTriggerCount)
        if (isTriggerReadyToShow) {
            val currentTimestamp = System.currentTimeMillis()
            // A rule with no isEnabled value yields a disabled state, which validTriggerData
            // returns without its time test.
            val enableZaldaDex = thresholdRule.isEnabled ?: false
            val newTriggerState = TriggerState(thresholdRule, enableZaldaDex, triggerEventStr, targetActivityStr, currentTimestamp)
            triggerInfoRepository.setDisplayData(newTriggerState)
            return true
        }

        return false
    }

    /**
     * Reading validTriggerData here may itself call setDismiss(false) when its window has been
     * reached. After that, the pending state and the shown flag are reset.
     */
    private fun clearDisplayState() {
        triggerInfoRepository.validTriggerData?.timestamp = 0
        triggerInfoRepository.setDisplayData(null)
        triggerInfoRepository.isTriggerShown = false
    }

    /**
     * Returns false when the route for the event has no URL or the rule has no messages. Both
     * delivery paths otherwise end by syncing the stored count to the local count and clearing the
     * trigger store.
     */
    private fun showLifecycleTrigger(triggerEventStr: String, triggerData: TriggerConfig.TriggerRule, targetActivity: String): Boolean {
        val routeDeepLink = ZaldaDexExtraPref.getInstance().getTriggerRoutes()?.routes

        // The deep link route is taken only when a route exists for the event, the target starts
        // with "activity/ZaldaDex" (any case), and the bot trigger preference is on. Otherwise a
        // splash message is shown.
        if (routeDeepLink != null && routeDeepLink.containsKey(triggerEventStr) &&
            targetActivity.startsWith("activity/ZaldaDex", true) && FaPreference.getInstance().isZaldaDexTriggerEnabled()
        ) {
            val deeplinkURL = routeDeepLink[triggerEventStr] ?: return false
            BaseApplication.getInstance().handleDeepLink(ObvivioApp.getInstance(), deeplinkURL, "lifecycle_trigger")
        } else {
            val customizedMessages = triggerData.messages
            if (customizedMessages.isNullOrEmpty()) {
                return false
            }
            // The index always lies within the list, but a null entry falls back to an empty
            // CustomizedMessage.
            val randomMsg = customizedMessages.getOrNull(SecureRandom().nextInt(customizedMessages.size))
            val context = ObvivioApp.getInstance()
            SplashScreenActivity.show(context, randomMsg ?: CustomizedMessage(), triggerEventStr, targetActivity, "lifecycle_trigger")
            EventTracker.logEvent(targetActivity, "lifecycle_trigger")
        }

        val localCount = triggerInfoRepository.getLocalTriggerCount(triggerEventStr)
        triggerInfoRepository.setTriggerCount(localCount, triggerEventStr)
        triggerInfoRepository.clearTriggerState()
        return true
    }

    /**
     * The first call picks a random view and stores it. Later calls reuse the stored view until
     * customizedView is cleared. The first display while the shown flag is false also syncs the
     * count, sets the flag and clears the trigger store.
     */
    private fun pickBannerData(bannerInfo: TriggerConfig.TriggerBanner, triggerEventStr: String): CustomizedViewData? {
        val customizedViewsList = bannerInfo.customizedViews
        if (customizedViewsList == null || customizedViewsList.isEmpty()) {
            return null
        }

        var customizedViewData = triggerInfoRepository.customizedView

        if (customizedViewData == null) {
            val randomIndex = SecureRandom().nextInt(customizedViewsList.size)
            customizedViewData = customizedViewsList[randomIndex]
        }

        triggerInfoRepository.customizedView = customizedViewData

        val isShown = triggerInfoRepository.isTriggerShown
        if (!isShown) {
            val localCount = triggerInfoRepository.getLocalTriggerCount(triggerEventStr)
            triggerInfoRepository.setTriggerCount(localCount, triggerEventStr)
            triggerInfoRepository.isTriggerShown = true
            triggerInfoRepository.clearTriggerState()
        }

        return customizedViewData
    }
}
