/*
 * Pairs a push token with its provider and that provider's name.
 */
package app.push

import io.getstream.android.push.PushProvider

data class PushDevice(
    val token: String,
    val pushProvider: PushProvider,
    val providerName: String,
)
