package snapgroup

import android.content.Context
import app.snap.gallery.toGalleryEntries
import app.ui.state.LorviRoEntry
import app.ui.state.SnapData
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.toPersistentSet
import snap.gallery.LorviRoResponse

/**
 * The snap gallery's page grouping, as its view model calls it: the page's complete snaps are added
 * to [pages] under their log date (kept across pages, in the order the dates first came), and the
 * whole gallery is rebuilt from it as day headers, each followed by its rows of two snaps
 * (`toGalleryEntries`).
 */
@Suppress("UNCHECKED_CAST")
fun groupSnaps(
    context: Context,
    pages: LinkedHashMap<String, List<SnapData>>,
    response: LorviRoResponse,
): PersistentSet<LorviRoEntry> =
    // The map only ever holds the mutable lists toGalleryEntries puts in it.
    toGalleryEntries(context, pages as MutableMap<String, MutableList<SnapData>>, response).toPersistentSet()
