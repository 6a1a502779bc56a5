package com.obvivio.basic.rosh_bot.data.api

import com.google.gson.annotations.SerializedName

/**
 * Filled by Gson from "zaldadex_url_config"; null when the key is absent.
 */
class ZaldadexUrlConfig {
    @SerializedName("zaldadex_url_config")
    private var urlConfig: Map<String, String>? = null

    fun getUrlConfig(): Map<String, String>? {
        return urlConfig
    }
}
