package com.obvivio.brew

/**
 * Alpha levels for content drawn in Brew components: full for high emphasis, reduced for medium
 * emphasis, and the disabled level for components that can't be used.
 */
object ContentAlpha2 {
    const val high: Float = 1f
    const val medium: Float = 0.74f
    const val disabled: Float = 0.38f
}
