/*
 * Thrown for a date that cannot be tracked; toString returns a fixed text, while message stays
 * null because none is passed to Exception().
 */
package com.obvivio.journey

class TrackingDateOutOfWindowException : Exception() {
  override fun toString(): String {
    return "Wrong date time set. Can't track."
  }
}
