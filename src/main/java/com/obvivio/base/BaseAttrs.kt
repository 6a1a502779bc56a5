package com.obvivio.base

import com.obvivio.basic.R

/** Colour resources shared by the base screens' widgets. */
object BaseAttrs {
    /** The tint of a call-to-action button's drawables (they sit on the primary colour). */
    @JvmField
    val ctaDrawableColor: Int = R.color.white
}
