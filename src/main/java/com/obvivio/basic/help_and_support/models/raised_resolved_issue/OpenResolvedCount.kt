/*
 * Plain holder for the counts of raised and resolved issues, both 0 until set.
 */
package com.obvivio.basic.help_and_support.models.raised_resolved_issue

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class OpenResolvedCount {

    var raised: Int = 0
    var resolved: Int = 0
}
