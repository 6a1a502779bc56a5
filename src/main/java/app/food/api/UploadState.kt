/*
 * Upload progress states: a countdown with seconds left and pending image count, its end, idle,
 * and nothing pending.
 */
package app.food.api

sealed interface UploadState {

    data object None : UploadState

    data class Timer(val remainingSeconds: Int, val pendingImages: Int) : UploadState

    data object TimerEnd : UploadState

    data class NoUploadPending(val detectedNewFile: Boolean) : UploadState
}
