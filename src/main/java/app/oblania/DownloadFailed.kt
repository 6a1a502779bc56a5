/*
 * Download state that marks a failure, holding the error privately next to a Unit result.
 */
package app.oblania

class DownloadFailed(private val error: Throwable, private val result: Unit) : DownloadState()
