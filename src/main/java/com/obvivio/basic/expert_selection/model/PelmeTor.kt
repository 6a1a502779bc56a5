/*
 * Groups Expert lists into premium available experts and regular experts.
 */
package com.obvivio.basic.expert_selection.model

import com.obvivio.basic.models.Expert

class PelmeTor(
    val premiumAvailableExperts:List<Expert>,
    val regularExperts:List<Expert>
)
