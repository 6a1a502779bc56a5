package viewutils

import android.widget.TextView

/** The view's text with leading and trailing whitespace removed, as forms read their inputs. */
fun TextView.getTrimmedString(): String = text?.toString()?.trim() ?: ""
