/*
 * Categories that group Health Connect permission entries into request sets.
 */
package com.obvivio.healthconnect.domain.model

enum class HealthConnectPermissionType {
    TYPE_ACTIVITY,
    TYPE_SLEEP,
    TYPE_HEART_RATE,
    TYPE_VITALS,
    TYPE_HYDRATION,
    TYPE_CGM,
    TYPE_BODY_MEASUREMENT
}
