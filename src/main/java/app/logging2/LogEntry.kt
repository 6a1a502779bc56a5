/*
 * Holds one log record: its message, tag, File and a Long id.
 */
package app.logging2

import java.io.File

internal class LogEntry(val message: String, val tag: String, val file: File, val id: Long)
