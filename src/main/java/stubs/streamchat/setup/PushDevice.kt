// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): where the client gets the device's
// push token. No push reaches this build, so the generator only names its provider.
package io.getstream.android.push

interface PushDeviceGenerator {
    val providerName: String?
}
