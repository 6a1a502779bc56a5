// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): the push service a device token comes from.
// This app's pushes come through Firebase Cloud Messaging.
package io.getstream.android.push

enum class PushProvider {
    FIREBASE
}
