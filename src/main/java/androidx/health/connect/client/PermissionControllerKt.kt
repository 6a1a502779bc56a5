package androidx.health.connect.client

import androidx.activity.result.contract.ActivityResultContract

/**
 * Contract for requesting permissions.
 */
public fun PermissionController.Companion.createRequestPermissionContract():
    ActivityResultContract<Set<String>, Set<String>> =
    createRequestPermissionResultContract()

/**
 * Contract for requesting permissions from the given provider package.
 */
public fun PermissionController.Companion.createRequestPermissionContract(
    providerPackageName: String
): ActivityResultContract<Set<String>, Set<String>> =
    createRequestPermissionResultContract(providerPackageName)
