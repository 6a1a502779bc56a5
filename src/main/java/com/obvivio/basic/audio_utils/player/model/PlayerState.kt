/*
 * Holds mutable player state; volume starts at 100, and the nullable fields start unset.
 */
package com.obvivio.basic.audio_utils.player.model

class PlayerState {
    var playing: Boolean = false
    var progress: Int = 0
    var volume: Int = 100
    var positionMs: Long? = null
    var source: String? = null
    var errorCode: Int? = null
}
