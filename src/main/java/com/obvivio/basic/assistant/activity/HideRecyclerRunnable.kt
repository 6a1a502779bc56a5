/*
 * Hides the given RecyclerView by setting it to GONE, and swallows any exception the visibility
 * change throws.
 */
package com.obvivio.basic.assistant.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HideRecyclerRunnable(recycler: RecyclerView) : Runnable {

    private val view: RecyclerView = recycler

    override fun run() {
        try {
            view.visibility = View.GONE
        } catch (ignored: Exception) {
        }
    }
}
