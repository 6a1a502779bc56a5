/*
 * Pairs a HealthConnectPermission with whether the user has granted it.
 */
package app.health.model

data class HealthConnectPermissionStatus(
    val permission: HealthConnectPermission,
    val hasGrantedPermission: Boolean
)
