/*
 * Wrapper whose npu_intro_config key holds the intro screen text item.
 */
package com.obvivio.valbevel.data.model

import com.google.gson.annotations.SerializedName

class NpuIntroConfig(
    @SerializedName("npu_intro_config")
    val npuIntroScreenConfig: NpuIntroScreenConfigItem? = null
)
