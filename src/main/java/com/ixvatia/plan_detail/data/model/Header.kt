/*
 * Mutable holder for a title, an optional subtitle and a count starting at zero.
 */
package com.ixvatia.plan_detail.data.model

class Header {
    var title: String? = null
    var subtitle: String? = null
    var count: Int = 0
}
