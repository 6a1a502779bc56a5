/*
 * Playback state for a failed playlist load, exposing the given cursor as its snapshot.
 */
package app.oblania

import app.melvolor.MelvoLorCursor

class PlayListError(
    val error: Throwable,
    private val playList: MelvoLorCursor
) : PlaybackStateBase() {

    override val snapshot by ::playList
}
