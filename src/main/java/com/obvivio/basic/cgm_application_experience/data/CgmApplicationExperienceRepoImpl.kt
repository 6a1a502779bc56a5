/*
 * Fetches a tutorial config from the remote config API, and separately stores or reads a cached
 * copy in CGM preferences; fetching never saves, so a caller must call saveTutorialConfig itself.
 */
package com.obvivio.basic.cgm_application_experience.data

import com.obvivio.basic.cgm.data.preferences.CgmPreference as CgmPrefs
import cgmrequest.ConfigRequest
import io.reactivex.Single
import cgmapi.CgmApplicationApi
import com.obvivio.basic.cgm_application_experience.data.model.CgmTutorialConfig

class CgmApplicationExperienceRepoImpl(
    private val cgmApplicationAPI: CgmApplicationApi,
    private val pref: CgmPrefs
) : CgmApplicationExperienceRepo {

    override fun getCgmApplicationExperienceData(configKey: String): Single<CgmTutorialConfig> {
        // The request asks for a single key, and the result map is read back with that same key.
        return cgmApplicationAPI.getConfigs(
            configRequest = ConfigRequest(listOf(configKey))
        ).map { it[configKey] }
    }

    override fun saveTutorialConfig(cgmTutorialConfig: CgmTutorialConfig) {
        pref.cgmTutorialConfig = cgmTutorialConfig
    }

    override fun getTutorialConfig(): CgmTutorialConfig? {
        return pref.cgmTutorialConfig
    }

}
