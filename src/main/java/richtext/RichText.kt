package richtext

import androidx.compose.ui.text.AnnotatedString

/** Plain text as an [AnnotatedString] with no styles (the trackers' display texts). */
fun String.toAnnotatedString(): AnnotatedString = AnnotatedString(this)
