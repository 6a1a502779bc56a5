// Part of the Stream Chat stand-in (see ../../client/ChatClient.kt): push tokens from Firebase.
package io.getstream.android.push.firebase

import android.content.Context
import io.getstream.android.push.PushDeviceGenerator

class FirebasePushDeviceGenerator(
    override val providerName: String? = null,
    val context: Context
) : PushDeviceGenerator
