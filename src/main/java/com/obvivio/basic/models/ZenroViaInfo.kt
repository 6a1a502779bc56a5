package com.obvivio.basic.models

import com.google.gson.annotations.SerializedName as c

/**
 * These strings are the icon types to match against, an image bundled in the app or one loaded
 * from a URL.
 */
const val TYPE_DRAWABLE = "drawable"
const val TYPE_URL = "url"

data class ZenroViaInfo(@c("plan_hooks") val planHooks: List<PlanHook>)
