package adapters

import androidx.recyclerview.widget.RecyclerView

/**
 * The goals list's adapter of sections: the built `app.recycler.concat.ConcatAdapter2` with the
 * names the goals screen calls (`add` a section's adapter at the end, `clear` all of them).
 */
class ConcatAdapter2 : app.recycler.concat.ConcatAdapter2() {

    fun add(adapter: RecyclerView.Adapter<*>) {
        addAdapter(adapter)
        notifyDataSetChanged()
    }

    fun clear() {
        clearAdapters()
        notifyDataSetChanged()
    }
}
