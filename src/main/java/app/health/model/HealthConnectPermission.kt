/*
 * Describes one permission entry for display by its icon and name resources, the set of permission
 * strings it covers and its HealthConnectPermissionType.
 */
package app.health.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.obvivio.healthconnect.domain.model.HealthConnectPermissionType

/**
 * The resource annotations let Android lint flag ids of the wrong resource kind.
 */
data class HealthConnectPermission(
    @DrawableRes val iconResId: Int,
    @StringRes val nameResId: Int,
    val readPermissionGroup: Set<String>,
    val type: HealthConnectPermissionType
)
