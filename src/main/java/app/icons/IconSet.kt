/*
 * Provides the receiver for every icon extension property.
 */
package app.icons

object IconSet
