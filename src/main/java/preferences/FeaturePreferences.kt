package preferences

import android.content.Context
import android.content.SharedPreferences
import com.obvivio.base.utils.ApplicationWrapperHolder

/**
 * Plan detail switches kept in the feature flag store ("fa_preference"): whether the DIY plan
 * options show their CTA tags (the highlighted totals). An absent key reads as off.
 */
class FeaturePreferences private constructor(private val prefs: SharedPreferences) {

    fun isCtaTagsEnabled(): Boolean = prefs.getBoolean(KEY_CTA_TAGS, false)

    companion object {
        private const val PREF_NAME = "fa_preference"
        private const val KEY_CTA_TAGS = "diy_plan_cta_tags"

        @Volatile
        private var instance: FeaturePreferences? = null

        @JvmStatic
        fun getInstance(): FeaturePreferences =
            instance ?: synchronized(this) {
                instance ?: FeaturePreferences(
                    ApplicationWrapperHolder.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
    }
}
