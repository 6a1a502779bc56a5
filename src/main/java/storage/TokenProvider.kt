package storage

/**
 * Gives the address of the storage bucket that files are uploaded to.
 */
interface TokenProvider {
    val bucketUrl: String
}
