/*
 * Callback interface that reports the position of a selected item.
 */
package app.melvolor

interface OnItemSelectedListener {
    fun onItemSelected(position: Int)
}
