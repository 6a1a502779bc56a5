/*
 * Download state that marks a started download; its Unit payload carries nothing.
 */
package app.oblania

class DownloadStarted(private val result: Unit) : DownloadState()
