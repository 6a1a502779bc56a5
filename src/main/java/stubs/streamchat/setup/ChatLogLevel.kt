// Part of the Stream Chat stand-in (see ../client/ChatClient.kt): how much the client logs.
package io.getstream.chat.android.client.logger

enum class ChatLogLevel { ALL, DEBUG, WARN, ERROR, NOTHING }
