package com.obvivio.exoplayer

import com.google.gson.JsonObject
import com.obvivio.base.BaseApplication
import com.obvivio.base.BaseSharedPreference

/**
 * Holds the player config that the feature availability sync receives from the server
 * (FeatureAvailabilityUtils.saveKillSwitchData) in the player's own preference file. A null
 * config removes the stored one.
 */
object ExoPlayerConfig {

    private const val PREF_NAME = "pref_exo_player"
    private const val KEY_PLAYER_CONFIG = "player_config"

    private val preference by lazy {
        object : BaseSharedPreference(BaseApplication.AppComponentHolder.getContext(), PREF_NAME) {}
    }

    @JvmStatic
    fun setPlayerConfig(config: JsonObject?) {
        preference.saveObjectOrClear(KEY_PLAYER_CONFIG, config).applyChanges()
    }
}
