/*
 * Declares the callbacks that dashboard composables call when the user taps cards, trackers,
 * banners, CTAs and CGM elements. The UI only reports what was tapped, and the implementing class
 * decides what to do with it. Most callbacks carry the data the tap needs, such as a deeplink, a
 * tracker or a freemium flag. Several deeplink parameters are nullable, so an implementer must
 * handle a missing link. One callback reports CGM state rather than a tap. The companion builds an
 * anonymous instance for composable previews.
 */
package app.dashboard.items

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import app.analytics.persistence.PersistentAnalyticsInfoV2 as PersistentAnalyticsInfo
import app.dashboard.model3.GrowthData
import app.timeline2.TimelineEntry
import com.obvivio.cgm.CgmDashboardState
import com.obvivio.cgm.libre1.CGMSensorState
import com.obvivio.new_gen.dashboard.trackers.Tracker

interface DashboardClickListener {
    /**
     * freemiumType is nullable, so the upsell handling must cope with a call that carries no type.
     */
    fun onFreemiumUpsell(freemiumLocked: Boolean, freemiumType: String?)
    fun onCardClick(title: String, deeplink: String)
    fun onWeightTrackerClick()
    /**
     * The locked flag and the card kind arrive together with the tap, and deeplink may be null.
     */
    fun onNutritionTrackerClick(freemiumLocked: Boolean, deeplink: String?, isLanleTorCard: Boolean)
    fun onMedicineLogClick(medicineName: String, doseStrength: String)
    fun onTrackerCardClick(tracker: Tracker, name: String, deeplink: String?)
    fun onCloseClick()
    fun onBannerClick(deeplink: String)
    fun onHookClick(deeplink: String?)
    fun onLogMedicineClick()
    /**
     * Takes a nullable deeplink, unlike openDeeplink which requires one, so the implementer
     * decides what a null link does.
     */
    fun onDeeplinkClick(deeplink: String?)
    fun onRetryClick()
    fun onCompletionClick()
    fun onPathClick()
    fun onSymptomCardClick()
    /**
     * The null default lets callers omit the chip; overrides cannot redeclare the default, so they
     * inherit this one.
     */
    fun onAddSymptomClick(symptomChip: NutritionHeaderData.Chip2? = null)
    fun onShimmerClick()
    fun onCgmGraphClick()
    fun onStoryClick(story: GrowthData)
    /**
     * Requires a non-null deeplink, so callers must resolve the link before calling.
     */
    fun openDeeplink(deeplink: String)
    fun openHelpGuide(helpGuideDeeplink: String?)
    fun onJoinMeetingClick(meetingLink: String?)
    /**
     * deeplink and type are required here, while Cta stores both as nullable, so a caller must
     * supply values before calling.
     */
    fun onCtaClick(text: String, deeplink: String, type: String, freemiumType: String?)
    fun onRefreshClick()
    fun onAppointmentClick(appointmentId: Long, expertId: Int)
    fun onDismissClick()
    fun onTrackerClick(tracker: Tracker)
    /**
     * Takes PersistentAnalyticsInfoV2 through the import alias, and both arguments are nullable.
     */
    fun onDeepLinkWithAnalytics(deepLink: String?, analyticsInfo: PersistentAnalyticsInfo?)
    /**
     * Pairs an analytics event name with a required deeplink in a single call.
     */
    fun trackEventAndOpen(eventName: String, deeplink: String)

    //CGM Tracker Click listener
    fun onCgmSensorCtaClick(
        cgmDashboardState: CgmDashboardState,
        cgmSensorState: CGMSensorState,
        ctaDeeplink: String?,
        mayBeExpired: Boolean
    )

    /**
     * Reports the current CGM state and whether any CGM data exists, rather than a tap.
     */
    fun onCgmStateUpdate(
        cgmDashboardState: CgmDashboardState,
        anyCgmDataPresent: Boolean
    )

    /**
     * analyticsAction is required even when deeplink is null.
     */
    fun onFreemiumItemClick(
        freemiumLocked: Boolean,
        name: String,
        deeplink: String?,
        analyticsAction: String,
    )

    fun onDalvaTroClick(data: TimelineEntry)

    companion object {
        // Combined with @Composable, this makes the function visible to Compose preview tooling,
        // yet it returns a listener instead of emitting UI.
        @Preview
        @Composable
        fun getPreviewInstance(): DashboardClickListener {
            // An anonymous implementation that lets previews render composables needing a
            // listener; most callbacks are empty, so taps in a preview have no effect.
            return object : DashboardClickListener {
                override fun onFreemiumUpsell(
                    freemiumLocked: Boolean,
                    freemiumType: String?
                ) {}

                override fun onCardClick(title: String, deeplink: String) {}

                override fun onWeightTrackerClick() {
                    TODO("Not yet implemented")
                }

                override fun onNutritionTrackerClick(freemiumLocked: Boolean, deeplink: String?, isLanleTorCard: Boolean) {}
                override fun onMedicineLogClick(medicineName: String, doseStrength: String) {}

                override fun onTrackerCardClick(
                    tracker: Tracker,
                    name: String,
                    deeplink: String?
                ) {}

                override fun onCloseClick() {}

                override fun onBannerClick(deeplink: String) {}

                override fun onHookClick(deeplink: String?) {}

                override fun onLogMedicineClick() {}

                override fun onDeeplinkClick(deeplink: String?) {}

                override fun onRetryClick() {}

                override fun onCompletionClick() {}

                override fun onPathClick() {}

                override fun onSymptomCardClick() {}

                /**
                 * No default is declared here, but callers still get the interface's null default.
                 */
                override fun onAddSymptomClick(symptomChip: NutritionHeaderData.Chip2?) {}

                override fun onShimmerClick() {}

                override fun onCgmGraphClick() {}

                override fun onStoryClick(story: GrowthData) {}

                override fun openDeeplink(deeplink: String) {}

                override fun openHelpGuide(helpGuideDeeplink: String?) {
                    TODO("Not yet implemented")
                }

                override fun onJoinMeetingClick(meetingLink: String?) {}

                override fun onCtaClick(
                    text: String,
                    deeplink: String,
                    type: String,
                    freemiumType: String?
                ) {}

                override fun onRefreshClick() {}

                override fun onAppointmentClick(appointmentId: Long, expertId: Int) {}

                override fun onDismissClick() {}

                override fun onTrackerClick(tracker: Tracker) {}

                override fun onDeepLinkWithAnalytics(
                    deepLink: String?,
                    analyticsInfo: PersistentAnalyticsInfo?
                ) {}

                override fun trackEventAndOpen(eventName: String, deeplink: String) {}

                override fun onCgmSensorCtaClick(
                    cgmDashboardState: CgmDashboardState,
                    cgmSensorState: CGMSensorState,
                    ctaDeeplink: String?,
                    mayBeExpired: Boolean
                ) {
                    TODO("Not yet implemented")
                }

                override fun onCgmStateUpdate(
                    cgmDashboardState: CgmDashboardState,
                    anyCgmDataPresent: Boolean
                ) {
                    TODO("Not yet implemented")
                }

                override fun onFreemiumItemClick(
                    freemiumLocked: Boolean,
                    name: String,
                    deeplink: String?,
                    analyticsAction: String
                ) {}

                override fun onDalvaTroClick(data: TimelineEntry) {}
            }
        }
    }
}
