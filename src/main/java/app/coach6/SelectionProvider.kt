package app.coach6

import selection.DefaultSelectionSource
import selection.SelectionSource

object SelectionProvider {

    /**
     * Nothing here assigns this, so each getSource call returns a new default source.
     */
    private var cachedSource: SelectionSource? = null
        private set

    // Falls back to a fresh default source when none is cached
    fun getSource(): SelectionSource =
        cachedSource ?: DefaultSelectionSource()
}
