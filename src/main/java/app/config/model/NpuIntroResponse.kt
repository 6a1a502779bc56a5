/*
 * Wraps intro screen data read from the "npu_intro_config" key.
 */
package app.config.model

import com.google.gson.annotations.SerializedName

class NpuIntroResponse(
    @SerializedName("npu_intro_config")
    val npuIntroScreenData: NpuIntroScreenData? = null
)
