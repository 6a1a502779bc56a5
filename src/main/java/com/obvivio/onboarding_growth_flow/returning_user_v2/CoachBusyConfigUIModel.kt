/*
 * Holds the display values of the coach-busy screen; every field may be null.
 */
package com.obvivio.onboarding_growth_flow.returning_user_v2

data class CoachBusyConfigUIModel(
    val duration: Int?,
    val imageUrl: String?,
    val redirectionText: String?,
    val subtitle: String?,
    val title: String?
)
