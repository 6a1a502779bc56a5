/*
 * Casts a QueryChannelsState to its mutable implementation, throwing ClassCastException for any
 * other implementation.
 */
package chat.state

import io.getstream.chat.android.state.plugin.state.querychannels.internal.QueryChannelsMutableState
import chat.state.QueryChannelsState

fun QueryChannelsState.toMutableState(): QueryChannelsMutableState = this as QueryChannelsMutableState
