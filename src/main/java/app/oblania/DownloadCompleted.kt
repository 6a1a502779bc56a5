/*
 * Download state that marks a finished download; its Unit payload holds no data.
 */
package app.oblania

class DownloadCompleted(private val result: Unit) : DownloadState()
