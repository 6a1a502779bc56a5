/*
 * Callback contract receiving one Boolean that says whether to show.
 */
package app.visibility

interface VisibilityListener {
    fun onVisibilityChanged(show : Boolean)
}
