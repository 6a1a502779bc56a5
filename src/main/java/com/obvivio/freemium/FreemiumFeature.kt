/*
 * Lists the freemium features, each with the string used as its preferences key in
 * FreemiumDataStore.
 */
package com.obvivio.freemium

enum class FreemiumFeature(val key: String) {
    ElsaLor("food_tracking"),
    Pfcf("pfcf"),
    Snap("snap"),
    DalvaTro("active_choices"),
    Ria("ria"),
    TimelineInsight("timeline_insight");

    companion object {
        fun getAllKeys() = entries.map { it.key }
    }
}
