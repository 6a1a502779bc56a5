package com.obvivio.basic

import android.app.Activity

/**
 * Sets up the chat screens' look before they inflate their views. The chat views here are the
 * stand-ins of stubs/streamchat, which read no theme of their own, and the tree names no chat
 * style, so the screen keeps the theme the manifest gives it.
 */
object ChatThemeHelper {

    @JvmStatic
    fun setUp(activity: Activity) {
        // Nothing to apply: no Stream Chat theme is in the build.
    }
}
