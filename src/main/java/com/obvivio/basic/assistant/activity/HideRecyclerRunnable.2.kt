package com.obvivio.basic.assistant.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HideRecyclerRunnable(
    private val recyclerView: RecyclerView
) : Runnable {

    override fun run() {
        // Any exception from changing visibility is swallowed, so this runnable never throws to
        // the thread that runs it.
        try {
            recyclerView.setVisibility(View.GONE)
        } catch (e: Exception) {
            // failures while hiding the list are ignored
        }
    }
}
