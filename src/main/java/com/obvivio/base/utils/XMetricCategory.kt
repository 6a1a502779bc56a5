/*
 * Lifecycle categories passed to MetricTracker, each holding a private lifecycle name.
 */
package com.obvivio.base.utils

enum class XMetricCategory(private val categoryName: String) {
    ONCREATE("onCreate"),
    ONCREATEVIEW("onCreateView"),
    ONVIEWCREATED("onViewCreated"),
    ONSTART("onStart"),
    ONRESUME("onResume"),
    ONPAUSE("onPause"),
    ONSTOP("onStop"),
    ONDESTROYVIEW("onDestroyView"),
    ONDESTROY("onDestroy"),
    LOW_MEMORY("lowMemory")
}
