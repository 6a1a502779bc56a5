package pagination

import androidx.recyclerview.widget.RecyclerView

/**
 * Tells its [Listener] when the list has been scrolled to its last row, so the next page can be
 * loaded; the listener shows a loading footer while it comes.
 */
class ScrollListener(private val onEndReached: () -> Unit) : RecyclerView.OnScrollListener() {

    interface Listener {
        fun showLoadingFooter()

        fun hideLoadingFooter()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onEndReached()
        }
    }
}
