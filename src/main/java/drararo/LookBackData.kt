/*
 * Pairs a timestamp with a flag marking whether it is the default lookback.
 */
package drararo

data class LookBackData(
  val timestamp: Long,
  val isDefaultLookBack: Boolean,
)
