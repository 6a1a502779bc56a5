/*
 * Exposes the saved call-type config to SchedulerModule, gated by the spCpVideoConsultation
 * feature flag.
 */
package consultation.pref

import android.content.Context
import app.featureflags2.FeatureFlagPreferences
import app.scheduler.SchedulerModule
import videocall.SpcpCallTypeConfig

internal class CallTypeProvider(private val pref: AppConfigPreference) : SchedulerModule {
    override fun isSchedulerEnabled(): Boolean =
        FeatureFlagPreferences.instance.spCpVideoConsultation

    override fun getPreferenceStore(context: Context): SpcpCallTypeConfig {
        // Falls back to the context-built default when nothing is stored or parsing failed.
        return pref.getFcCallConfig() ?: SpcpCallTypeConfig.defaultConfig(context)
    }
}
