package app.metadata

/**
 * Callbacks for metadata loading.
 */
interface MetadataListener {

    /**
     * Called when metadata is loaded
     *
     * @param metaData The loaded metadata
     */
    fun onMetadataLoaded(metaData: MetaDataResult)

    /**
     * Called when an error occurs
     *
     * @param e The exception that occurred
     */
    fun onError(e: Exception)
}
