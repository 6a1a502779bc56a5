/*
 * Holds one HTTP header as an immutable name/value pair with value equality.
 */
package app.http

data class Header(val name: String, val value: String)
