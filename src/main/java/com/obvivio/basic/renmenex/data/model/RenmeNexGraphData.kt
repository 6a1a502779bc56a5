/*
 * Pairs chart Entry points with point info keyed by Float; both start null.
 */
package com.obvivio.basic.renmenex.data.model

import com.github.mikephil.charting.data.Entry

class RenmeNexGraphData {
    var entries: List<Entry>? = null
    var labels: Map<Float, RenmeNexGraphPointInfo>? = null
}
