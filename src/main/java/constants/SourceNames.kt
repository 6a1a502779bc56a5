package constants

/**
 * The expert-list source key for a source code, as the list callers name it; the table is
 * [ExpertSourceUtils.getSourceKey].
 */
object SourceNames {

    @JvmStatic
    fun getSourceName(source: Int): String = ExpertSourceUtils.getSourceKey(source)

    @JvmStatic
    fun get(source: Int): String = ExpertSourceUtils.getSourceKey(source)
}
