package com.obvivio.basic.shopify.view

import android.content.Context

/** Carries out a shop list's navigation: each [Action] knows the screen it opens. */
object Navigator {

    /** A place to go from a shop list (e.g. a product's details). */
    fun interface Action {
        fun navigate(context: Context)
    }

    @JvmStatic
    fun navigate(context: Context, action: Action) {
        action.navigate(context)
    }
}
