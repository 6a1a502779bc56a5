/*
 * Starts the loading animation, which by default scrolls and is not streaming.
 */
package chat

interface LoadingAnimator {
    fun startLoadingAnimation(shouldScroll: Boolean = true, isStreaming: Boolean = false)
}
