package spoiler

import android.text.Editable
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.core.spans.CodeBlockSpan
import io.noties.markwon.core.spans.CodeSpan

/**
 * The markdown renderers' spoilers (markdown.MarkdownTextRenderer, BubbleViewFactory): text between `||` marks is
 * shown covered (its background drawn in its own text colour) until it is tapped; the marks themselves are not shown.
 * Marks inside code (`a || b`) are code, not spoilers.
 */
class SpoilerPlugin private constructor() : AbstractMarkwonPlugin() {

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        if (markdown !is Editable) return
        var start = markdown.indexOf(MARK)
        while (start >= 0 && inCode(markdown, start)) start = markdown.indexOf(MARK, start + MARK.length)
        while (start >= 0) {
            val end = markdown.indexOf(MARK, start + MARK.length)
            if (end < 0) return
            markdown.delete(end, end + MARK.length)
            markdown.delete(start, start + MARK.length)
            val contentEnd = end - MARK.length
            if (contentEnd > start) {
                markdown.setSpan(SpoilerSpan(), start, contentEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = markdown.indexOf(MARK, contentEnd)
            while (start >= 0 && inCode(markdown, start)) start = markdown.indexOf(MARK, start + MARK.length)
        }
    }

    private fun inCode(text: Spanned, at: Int): Boolean =
        text.getSpans(at, at + MARK.length, CodeSpan::class.java).isNotEmpty() ||
            text.getSpans(at, at + MARK.length, CodeBlockSpan::class.java).isNotEmpty()

    /** Covers its text until tapped; the tap uncovers it for good. */
    class SpoilerSpan : ClickableSpan() {
        var revealed = false
            private set

        override fun onClick(widget: View) {
            revealed = true
            widget.invalidate()
        }

        override fun updateDrawState(ds: TextPaint) {
            if (!revealed) ds.bgColor = ds.color
        }
    }

    companion object {
        private const val MARK = "||"

        @JvmStatic
        fun create(): SpoilerPlugin = SpoilerPlugin()
    }
}
