package app.showcase

/**
 * Interface for handling actions from Bottom Sheets.
 */
interface BottomsheetListener {

    /**
     * Called when an item in a Bottom Sheet is selected.
     *
     * @param text The text of the selected item.
     * @param action The action associated with the selected item.
     */
    fun onItemSelected(text: String?, action: String?)
}
