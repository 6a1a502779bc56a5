// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): a plugin the client is built
// with (its state and offline storage). The stand-in keeps the client's state in memory itself, so
// a plugin is only recorded.
package io.getstream.chat.android.client.plugin.factory

interface PluginFactory
