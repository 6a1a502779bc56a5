/*
 * Combines the GardeLin remote API with two local preference stores. Fetching config and reporting
 * a dismissal go over the network, while whether tagging is enabled and whether the prompt should
 * show are read locally. shouldShowPrompt stays true until markPromptShown is called.
 */
package com.obvivio.gardelin.data

import com.obvivio.base.utils.BaseApiUtils
import com.obvivio.fa.FaPreference
import com.obvivio.gardelin.data.model.GardeLinConfig
import phototaggingdata.GardeLinApi
import phototaggingdata.GardeLinConfigRequest
import phototaggingdata.GardeLinDismissRequest
import phototaggingdata.GardeLinPref

class GardeLinRepo(private val pref: GardeLinPref, private val faPref: FaPreference) {

    /**
     * Built on the first network call, not when the repo is constructed.
     */
    private val apiService: GardeLinApi by lazy {
        BaseApiUtils.getAuthorizedApiRetrofitAdapterV2().create(GardeLinApi::class.java)
    }

    suspend fun fetchConfig(): GardeLinConfig {
        return apiService.getConfig(GardeLinConfigRequest())
    }

    fun isTaggingEnabled(): Boolean {
        return faPref.isGardeLin()
    }

    suspend fun reportDismissed() = apiService.dismiss(
        GardeLinDismissRequest(
            "dismissed",
            5
        )
    )

    fun markPromptShown() {
        pref.setPromptShown(true)
    }

    fun shouldShowPrompt(): Boolean {
        return !pref.isPromptShown()
    }
}
