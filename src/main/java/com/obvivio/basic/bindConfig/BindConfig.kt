package com.obvivio.basic.bindConfig

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * What a binding puts on its list: the adapters added in order (one adapter is used as it is, several are
 * shown one after the other). [done] closes the config; a closed config takes no more adapters.
 */
class BindConfig {

    private val adapters = mutableListOf<RecyclerView.Adapter<out RecyclerView.ViewHolder>>()
    private var finished = false

    fun addAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) {
        check(!finished) { "BindConfig is done" }
        adapters.add(adapter)
    }

    fun done() {
        finished = true
    }

    /** Sets the config's adapter on [recyclerView]; nothing before [done]. */
    fun applyTo(recyclerView: RecyclerView) {
        if (!finished || adapters.isEmpty()) return
        recyclerView.adapter = if (adapters.size == 1) adapters[0] else ConcatAdapter(adapters)
    }
}
