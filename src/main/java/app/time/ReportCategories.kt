/*
 * Holds the four report category keys; the nutrition fragment reports the first one.
 */
package app.time

val categories = arrayOf("nutrition", "hydration", "steps", "workout")
