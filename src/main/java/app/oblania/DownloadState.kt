/*
 * Closed hierarchy of download states: started, completed and failed.
 */
package app.oblania

sealed class DownloadState
