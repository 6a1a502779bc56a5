/*
 * Sealed root for playback states, each exposing a MelvoLorCursor snapshot.
 */
package app.oblania

import app.melvolor.MelvoLorCursor

sealed class PlaybackStateBase{
    abstract val snapshot: MelvoLorCursor
}
