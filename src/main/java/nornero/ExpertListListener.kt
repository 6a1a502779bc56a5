/*
 * Callback for header visibility changes and resets; one method declares IllegalAccessException.
 */
package nornero

interface ExpertListListener {
    @Throws(IllegalAccessException::class)
    fun updateHeaderVisibility(isShowingForPremierExpert: Boolean, shouldShowHeader: Boolean)

    fun reset()
}
