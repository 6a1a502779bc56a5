/*
 * Holds four values of any types so one expression can destructure into four names.
 */
package com.ixtevo.ai_diet_plan.domain.helper

import java.io.Serializable

internal data class Quadruple<out A, out B, out C, out D>(
  val first: A,
  val second: B,
  val third: C,
  val fourth: D,
) : Serializable {

  override fun toString(): String = "($first, $second, $third, $fourth)"
}
