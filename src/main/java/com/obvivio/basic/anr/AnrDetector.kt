/*
 * Exposes attach(Context) as an entry point; the context parameter is accepted but unused.
 */
package com.obvivio.basic.anr

import android.content.Context

class AnrDetector {

    // Currently does nothing.
    fun attach(@Suppress("UNUSED_PARAMETER") context: Context) {
    }
}
