/*
 * Pairs a tab's icon URL, resource id and analytics tag with mutable badge settings.
 */
package com.obvivio.basic.models

class ZenroViaIconData(val iconUrl: String?, val tabName: String, val defaultIconRes: Int, val analyticsTag: String) {

    var badgeText: String? = null
    var badgeColor: String? = null
    var shouldAnimateBadge: Boolean = false

}
