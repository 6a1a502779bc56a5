package app.network.api

import com.google.gson.annotations.SerializedName

/**
 * Body for POST infra/config/app_configs/
 */
class ConfigPostBody(@SerializedName("key_names") private val keyNames: List<String>)
