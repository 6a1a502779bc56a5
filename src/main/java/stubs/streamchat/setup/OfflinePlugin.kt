// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): the offline storage plugin.
package io.getstream.chat.android.offline.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory

class StreamOfflinePluginFactory(val appContext: Context) : PluginFactory
