/*
 * Extension members on the HealthConnectClient companion that forward to helper functions. They
 * return intents for managing data, optionally for a given provider package, the settings action
 * string, client instances and the SDK status.
 */
package androidx.health.connect.client

import android.content.Context
import android.content.Intent

/**
 * Builds the manage-data intent for the default provider.
 */
public fun HealthConnectClient.Companion.getManageDataIntent(context: Context): Intent =
    getHealthConnectManageDataIntent(context)

/**
 * Same as the one-argument form, but the intent targets the given provider package.
 */
public fun HealthConnectClient.Companion.getManageDataIntent(
    context: Context,
    providerPackageName: String
): Intent = getHealthConnectManageDataIntent(context, providerPackageName)

/**
 * Read on every access, because the getter calls the helper each time.
 */
public val HealthConnectClient.Companion.ACTION_HEALTH_CONNECT_SETTINGS: String
    get() = getHealthConnectSettingsAction()

/**
 * Returns an instance of [HealthConnectClient].
 */
public fun HealthConnectClient.Companion.getOrCreate(
    context: Context,
): HealthConnectClient = getOrCreate(context)

/**
 * Returns an instance of [HealthConnectClient] for providerPackageName.
 */
public fun HealthConnectClient.Companion.getOrCreate(
    context: Context,
    providerPackageName: String,
): HealthConnectClient = getOrCreate(context, providerPackageName)

/**
 * The status of the SDK.
 */
public fun HealthConnectClient.Companion.getSdkStatus(
    context: Context
): Int = getSdkStatus(context)

/**
 * The status of the SDK for providerPackageName.
 */
public fun HealthConnectClient.Companion.getSdkStatus(
    context: Context,
    providerPackageName: String
): Int = getSdkStatus(context, providerPackageName)
