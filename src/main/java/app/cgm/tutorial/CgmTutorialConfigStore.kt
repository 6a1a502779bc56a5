package app.cgm.tutorial

import io.reactivex.Single as b0_2
import tutorial.CgmTutorialConfig

/**
 * Stores and retrieves CGM tutorial configuration.
 */
interface CgmTutorialConfigStore {
    fun saveConfig(config: CgmTutorialConfig)
    /**
     * Emits the stored config for the given key; saveConfig and getConfig take no key.
     */
    fun observeConfig(configKey: String): b0_2<CgmTutorialConfig>
    fun getConfig(): CgmTutorialConfig?
}
