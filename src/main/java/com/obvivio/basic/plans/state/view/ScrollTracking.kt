package com.obvivio.basic.plans.state.view

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

// The plan pause screens' scroll tracking: the action bar is lifted (its shadow shown) while the content is scrolled
// off its top, and lies flat again at the top.

private fun AppCompatActivity.liftActionBar(scrolled: Boolean) {
    supportActionBar?.elevation = if (scrolled) 4 * resources.displayMetrics.density else 0f
}

/** Tracks [view]'s scroll as above; [onScrolled] hears each scroll. */
fun AppCompatActivity.trackNestedScroll(view: NestedScrollView?, onScrolled: () -> Unit) {
    view?.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        liftActionBar(scrollY > 0)
        onScrolled()
    })
}

/** Tracks [list]'s scroll as above. */
fun AppCompatActivity.trackListScroll(list: RecyclerView?) {
    list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            liftActionBar(recyclerView.canScrollVertically(-1))
        }
    })
}
