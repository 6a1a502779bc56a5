/*
 * Part of the Stream Chat UI stand-in (stubs/streamchat/ui): the views of the message list header's
 * row, under the names this app's code reads them by. Not the maker's code.
 */
package app.ui.binding6

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class c2_2 private constructor(
    /** The back button. */
    val b: View,
    /** The avatar. */
    val i: View,
    /** The title and subtitle column. */
    val o: LinearLayout,
    /** The title. */
    val l: TextView,
    /** The subtitle. */
    val f: TextView,
) {
    companion object {
        /** Binds the header's row, its first child. */
        @JvmStatic
        fun a(view: View): c2_2 {
            val row = view as LinearLayout
            val column = row.getChildAt(2) as LinearLayout
            return c2_2(row.getChildAt(0), row.getChildAt(1), column,
                column.getChildAt(0) as TextView, column.getChildAt(1) as TextView)
        }
    }
}
