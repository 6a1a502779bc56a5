/*
 * Defines the log tag used by the classifier's logging and error-reporting calls.
 */
package com.obvivio.auto_snap

const val SNAP_TAG = "snap_tag"
