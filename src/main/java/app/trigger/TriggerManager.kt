/*
 * Decides when a lifecycle splash or ZaldaDex URL should appear and opens it, with a lazily
 * created SplashTriggerManager as the state shared by every method. attemptTrigger checks the
 * guards for an event, picks trigger data and a target, and, when the counts allow, stores a
 * DisplayData as pending. processPendingTrigger later reads that pending data and hands it to
 * dispatchTrigger, which opens the content and updates the count and shown time. Guard failures
 * call clearTriggerState, which drops pending data and turns the banner off, while
 * attemptTrigger's frequency and count checks return false leaving state as it was.
 */
package app.trigger

import androidx.compose.runtime.internal.StabilityInferred
import app.analytics5.AppEventTracker
import app.featureflags2.FeatureFlagPreferences
import app.splash.SplashTriggerManager
import com.obvivio.base.BaseApplication
import com.obvivio.base.utils.BaseUtils
import com.obvivio.basic.ObvivioApp
import com.obvivio.basic.models.CustomizedMessage
import com.obvivio.basic.rosh_bot.data.ZaldaDexExtraPref
import com.obvivio.basic.trigger_info.view.SplashScreenActivity
import splashtriggermodel.DisplayData
import splashtriggermodel.TriggerConfig
import java.security.SecureRandom

@StabilityInferred(parameters = 0)
class TriggerManager {

    private val stateStore: SplashTriggerManager by lazy {
        createStateStore()
    }

    private fun clearTriggerState() {
        stateStore.getActiveDisplayData()?.timestamp = 0
        stateStore.setActiveDisplayData(null)
        stateStore.setBannerEnabled(false)
    }

    /**
     * Returns true once something was opened: either the ZaldaDex URL or a splash with a randomly
     * picked message. The event count and shown-time are only updated on that path.
     */
    private fun dispatchTrigger(
        event: String,
        triggerData: TriggerConfig.TriggerData,
        targetActivity: String
    ): Boolean {
        var displayed = false
        val zaldaDexConfig = ZaldaDexExtraPref.instance.getUrlConfig()
        // Both the URL config and the flags are read fresh on each dispatch.
        val ff = FeatureFlagPreferences.instance
        // The ZaldaDex URL path needs all three: a mapping for this event, a target starting with
        // "activity/ZaldaDex" (any case), and the zaldadexV2 flag.
        if (zaldaDexConfig?.getUrlConfig()?.containsKey(event) == true &&
            targetActivity.startsWith(
                "activity/ZaldaDex",
                ignoreCase = true
            ) && ff.zaldadexV2
        ) {
            // Open the configured ZaldaDex URL instead of launching the splash screen
            val url = zaldaDexConfig?.getUrlConfig()?.get(event) ?: return false
            // The elvis return above exits before any count or shown-time update when the map
            // holds no URL for the event.
            BaseApplication.getInstance().openUrl(ObvivioApp.getInstance(), url, "lifecycle_trigger")
            displayed = true
        } else {
            val customizedMessages = triggerData.messages
            if (customizedMessages.isNullOrEmpty()) {
                return false
            }
            // Marked before picking, so a null pick still launches the splash with a default
            // CustomizedMessage.
            displayed = true
            // nextInt(size) gives an index from 0 to size-1, for example 0, 1 or 2 with three
            // messages.
            val customizedMessage = customizedMessages.getOrNull(
                SecureRandom().nextInt(
                    customizedMessages.size
                )
            )
            SplashScreenActivity.start(
                ObvivioApp.getInstance(),
                customizedMessage ?: CustomizedMessage(),
                event,
                targetActivity,
                "lifecycle_trigger"
            )
            AppEventTracker.trackPopup(targetActivity, "lifecycle_trigger")
        }
        // Both the URL and splash branches reach these updates; every early return above skips
        // them.
        val count = stateStore.getStoredCount(event)
        stateStore.setCount(count, event)


        stateStore.markShownNow()
        return displayed
    }

    private fun createStateStore(): SplashTriggerManager {
        return SplashTriggerManager()
    }

    /**
     * Shows the DisplayData stored by attemptTrigger. It returns false and clears all trigger
     * state when disabled, shown recently, nothing is pending, or dispatch fails; on success only
     * the pending data is cleared and the banner flag is left as it was.
     */
    fun processPendingTrigger(): Boolean {
        if (!stateStore.isEnabled || stateStore.isShownRecently) {
            clearTriggerState()
            return false
        }
        val pendingTrigger = stateStore.getActiveDisplayData()

        if (pendingTrigger == null) {
            clearTriggerState()
            return false
        }
        val result = dispatchTrigger(
            pendingTrigger.event,
            pendingTrigger.triggerData, pendingTrigger.targetActivity
        )

        if (!result) {
            clearTriggerState()
        } else {
            stateStore.setActiveDisplayData(null)
        }
        return result
    }

    /**
     * Prepares but does not show a splash: on true, a DisplayData with the chosen target and the
     * current time is stored for processPendingTrigger to pick up. Checks run in order: enabled,
     * not shown recently, config present, event mapped, data selectable, target non-empty,
     * frequency non-zero, then the counts.
     */
    fun attemptTrigger(triggerEvent: String): Boolean {
        if (!stateStore.isEnabled) {
            clearTriggerState()
            return false
        }
        if (stateStore.isShownRecently) {
            clearTriggerState()
            return false
        }
        val triggerInfo = stateStore.triggerInfo

        if (triggerInfo == null) {
            clearTriggerState()
            return false
        }
        val triggers = triggerInfo.triggers
        val triggerDataList = triggers[triggerEvent]
        if (triggerDataList == null) {
            clearTriggerState()
            return false
        }
        val triggerData = TriggerSelector.selectTriggerData(triggerDataList) ?: run {
            clearTriggerState()
            return false
        }
        val targets = triggerData.targets
        // With no targets the default target is used; otherwise one is drawn uniformly, for
        // example an index from 0 to 3 with four targets.
        val selectedTarget = if (targets.isEmpty()) {
            triggerData.defaultTarget
        } else {
            targets[SecureRandom().nextInt(targets.size)]
        }

        // The default target can be null, and both null and empty stop here.
        if (selectedTarget == null || BaseUtils.isEmpty(selectedTarget)) {
            clearTriggerState()
            return false
        }

        val frequency = triggerData.frequency

        // selectTriggerData only returns entries with positive frequency, so this guard sees zero
        // only if the data says so after selection.
        if (frequency == 0) {
            return false
        }

        val triggerEventLogCount = stateStore.getStoredCount(triggerEvent)
        val triggerEventSplashCount = stateStore.getShownCount(triggerEvent)

        // A stored count of 0, or a shown count equal to it (for example both 3), returns false
        // here before UIUtils is asked.
        if (triggerEventLogCount == 0 || triggerEventSplashCount == triggerEventLogCount) {
            return false
        }

        if (TriggerSelector.shouldShowSplash(
                triggerEventSplashCount,
                frequency,
                triggerEventLogCount
            )
        ) {
            val displayData = DisplayData(
                triggerData,
                triggerData.isReplaceable ?: false,
                triggerEvent,
                selectedTarget,
                System.currentTimeMillis()
            )
            stateStore.setActiveDisplayData(displayData)
            return true
        }
        return false
    }
}
