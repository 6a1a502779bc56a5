/*
 * Health Connect availability states, compared against the view model's current status.
 */
package com.obvivio.healthconnect.domain.model

enum class HealthConnectStatus {
    INSTALLED, NOT_INSTALLED, NOT_SUPPORTED, INSTALLED_UPDATE_REQUIRED, SCREEN_LOCK_DISABLED
}
