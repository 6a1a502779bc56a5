package sharelink

/**
 * Something that creates share links and tags them with where the share came from.
 */
interface ShareLinkBuilder {
    /** The source tag put on the links this builder creates. */
    fun getSource(): String
}
