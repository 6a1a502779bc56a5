/*
 * Returns the set of string tags that apply to a given TextView.
 */
package app.contract

import android.widget.TextView

interface TextTagProvider {
    fun getTags(tv: TextView): Set<String>
}
