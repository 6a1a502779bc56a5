/*
 * Gson model for the call-type buttons, each holding a numeric call type, an icon reference and a
 * label, plus a built-in default pair of buttons.
 */
package videocall

import android.content.Context
import com.obvivio.basic.R
import com.google.gson.annotations.SerializedName

data class SpcpCallTypeConfig(
    @SerializedName("call_button_configs") val callButtonConfigs: List<CallButtonConfig>
) {
    data class CallButtonConfig(
        @SerializedName("call_type") val callType: Int,
        @SerializedName("icon") val icon: String,
        @SerializedName("text") val text: String
    )

    /**
     * Replaces the generated data-class string so it prints under the name SPCPCallTypeConfig;
     * equals and hashCode remain generated.
     */
    override fun toString(): String {
        return "SPCPCallTypeConfig(callButtonConfigs=$callButtonConfigs)"
    }

    companion object {

        /**
         * Builds two buttons, video with call type 2 first and audio with call type 1 second; the
         * labels come from string resources in the context's current locale.
         */
        fun defaultConfig(context: Context): SpcpCallTypeConfig {
            val videoCallConfig = CallButtonConfig(
                2,
                "drawable://com.obvivio.videocall/video_small_icon",
                context.getString(R.string.video_call_text)
            )

            val audioCallConfig = CallButtonConfig(
                1,
                "drawable://com.obvivio.basic/audio_call",
                context.getString(R.string.audio_call_text)
            )

            return SpcpCallTypeConfig(listOf(videoCallConfig, audioCallConfig))
        }
    }
}
