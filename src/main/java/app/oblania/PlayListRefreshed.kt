/*
 * Playback state after a playlist refresh, with snapshot delegated to the held cursor.
 */
package app.oblania

import app.melvolor.MelvoLorCursor

class PlayListRefreshed(private val playList: MelvoLorCursor) : PlaybackStateBase() {

    override val snapshot by ::playList
}
