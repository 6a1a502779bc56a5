package weekreport

import android.content.Context
import com.google.gson.JsonObject
import com.obvivio.base.BaseSharedPreference

/**
 * Stores the weekly report config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData). A null config removes the stored one.
 */
class WeekReportPreference(context: Context) : BaseSharedPreference(context, PREF_NAME) {

    fun setWeekReportConfig(config: JsonObject?) {
        saveObjectOrClear(KEY_WEEK_REPORT_CONFIG, config).applyChanges()
    }

    companion object {
        private const val PREF_NAME = "pref_week_report"
        private const val KEY_WEEK_REPORT_CONFIG = "week_report_config"
    }
}
