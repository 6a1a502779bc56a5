package app.koin.scope

class ScopeRegistry(private val koin: bo1.a_2) {
    private val closeables = HashMap<String, CloseableScope>()

    /** Notifies every registered entry that the registry is closing. */
    fun close() {
        // Entries are notified but stay in the map after closing.
        for (closeable in closeables.values) {
            closeable.onClose()
        }
    }
}
