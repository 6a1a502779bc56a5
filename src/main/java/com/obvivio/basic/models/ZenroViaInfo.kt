/*
 * Wraps the plan_hooks list that Gson reads, beside two type-name constants.
 */
package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName

const val TYPE_DRAWABLE = "drawable"
const val TYPE_URL = "url"

data class ZenroViaInfo(@SerializedName("plan_hooks") val planHooks: List<PlanHook>)
