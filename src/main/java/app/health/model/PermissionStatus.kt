/*
 * Bundles per-permission grant statuses with two summary flags that are stored as given, not
 * computed from the set.
 */
package app.health.model

/**
 * Equal statuses collapse into one entry because the set uses data-class equality.
 */
data class PermissionStatus(
    val hcPermissionStatus: Set<HealthConnectPermissionStatus>,
    val hasAllPermission: Boolean,
    val hasSomePermission: Boolean
)
