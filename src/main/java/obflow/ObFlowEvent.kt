package obflow

import com.google.gson.JsonElement

/**
 * One onboarding flow decision as the ob url API returned it, for [obflowtracker.ObFlowTracker].
 */
data class ObFlowEvent(
    val delta: String?,
    val tfa: String?,
    val diy: Boolean?,
    val diyData: JsonElement?,
    val context: String?,
    val render: String?,
    val experiments: JsonElement?
)
