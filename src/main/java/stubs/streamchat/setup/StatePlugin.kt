// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): the state plugin and its config.
package io.getstream.chat.android.state.plugin.factory

import android.content.Context
import io.getstream.chat.android.client.plugin.factory.PluginFactory
import chat.config.StatePluginConfig

class StreamStatePluginFactory(val config: StatePluginConfig, val appContext: Context) : PluginFactory
