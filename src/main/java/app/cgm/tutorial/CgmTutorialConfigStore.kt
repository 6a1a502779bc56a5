/*
 * Contract for saving a CGM tutorial config, reading it back synchronously as a nullable value, or
 * fetching one by key as a Single.
 */
package app.cgm.tutorial

import io.reactivex.Single
import tutorial.CgmTutorialConfig

/**
 * Stores and retrieves CGM tutorial configuration.
 */
interface CgmTutorialConfigStore {
    fun saveConfig(config: CgmTutorialConfig)
    fun observeConfig(configKey: String): Single<CgmTutorialConfig>
    fun getConfig(): CgmTutorialConfig?
}
