package injection

import cgmapi.CgmApplicationApi
import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.basic.cgm.data.preferences.CgmPreference
import com.obvivio.basic.cgm_application_experience.data.CgmApplicationExperienceRepoImpl

/**
 * The CGM application experience's config repository, built as the app's component builds it:
 * the config API on the authorized API adapter, the config kept in the CGM preferences.
 */
object ConfidenceModule {
    fun provideCgmV3Repository(): CgmApplicationExperienceRepoImpl =
        CgmApplicationExperienceRepoImpl(
            BaseApiUtils.getAuthorizedApiRetrofitAdapter().create(CgmApplicationApi::class.java),
            CgmPreference()
        )
}
