package com.obvivio.basic.cgm_application_experience.data

import com.obvivio.basic.cgm_application_experience.data.model.CgmTutorialConfig
import io.reactivex.Single

/**
 * The CGM application experience config: fetched by key from the server, stored on the device.
 */
interface CgmApplicationExperienceRepo {
    fun getCgmApplicationExperienceData(configKey: String): Single<CgmTutorialConfig>

    fun saveTutorialConfig(cgmTutorialConfig: CgmTutorialConfig)

    fun getTutorialConfig(): CgmTutorialConfig?
}
