package app.dynamicfeature

/**
 * State used to decide when an update can be requested and to record what has happened.
 */
interface UpdateStateStore {
    // Determines if updates can be requested
    fun canRequestUpdate(): Boolean
    fun setUpdateDownloaded(value: Boolean)
    fun setUpdateSeenToday()
}
