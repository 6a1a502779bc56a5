/*
 * Shows a list of strings as comma-separated text that fits a given number of lines, followed by a
 * count string for the items left out. Fitting needs a measured size, so before layout, or when
 * padding leaves no room, the full joined list is shown untruncated. The available space is found
 * with paint.breakText over the line width minus the ellipsis and count-text widths, multiplied by
 * maxLines. With one line, the first item is cut by characters; with more lines, whole items are
 * kept. Any exception is passed to CrashReporter and leaves the text unchanged.
 */
package com.obvivio.basic.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.obvivio.base.AppLogger as IxtevoLogger
import com.obvivio.base.utils.CrashReporter
import com.obvivio.base.utils.StringUtils
import com.obvivio.basic.R

class TruncatedTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setTruncatedText(stringList: List<String>, maxLines: Int) {
        try {
            var str = StringUtils.getCommaSeparatedStringFromList(stringList, true) ?: ""
            if (measuredWidth <= 0 || measuredHeight <= 0) {
                text = str
                return
            }

            val hpadding = totalPaddingLeft + totalPaddingRight
            val vpadding = extendedPaddingBottom + extendedPaddingTop
            val width = measuredWidth - hpadding
            val height = measuredHeight - vpadding
            if (width <= 0 || height <= 0) {
                text = str
                return
            }

            if (maxLines == 1) {
                // On a single line only the first item is shown, so the rest are counted as
                // hidden.
                str = if (stringList.isEmpty()) {
                    ""
                } else {
                    stringList[0]
                }
            }
            var lastText = ""
            if (stringList.isNotEmpty()) {
                // This count string is chosen by list size only to reserve its width; the string
                // actually appended is chosen later from the hidden count.
                lastText =
                    if (stringList.size == 1) {
                        context.getString(R.string.resIdMoreOneText)
                    } else if (stringList.size == 2) {
                        context.getString(R.string.resIdMoreTwoText)
                    } else
                        context.getString(R.string.resIdMoreNText)
            }

            val s = context.getString(R.string.resIdEllipse)
            val e = paint.measureText(s)
            val ext = paint.measureText(lastText)
            // The per-line width left for items, for example 500 − 80 − 20 = 400 px, which becomes
            // 800 px for two lines.
            val mPaddingWidth = width - ext - e
            val clen =
                paint.breakText("$str$s$lastText", true, mPaddingWidth * maxLines, null)

            val stringBuilder = StringBuilder()
            val i: Int
            if (maxLines == 1) {
                // The first item is cut to clen characters and followed by the ellipsis; an item
                // shorter than clen is shown whole without one.
                if (str.length >= clen) {
                    stringBuilder.append(str.subSequence(0, clen)).append(s)
                } else {
                    stringBuilder.append(str)
                }
                i = stringList.size - 1
            } else {
                var index = 0
                for (s1 in stringList) {
                    // nlen is the builder length after adding this item, including the ", "
                    // separator. The first item that does not fit ends the loop, so later, shorter
                    // items are not tried.
                    val nlen =
                        stringBuilder.length + s1.length + if (stringBuilder.isNotEmpty()) 2 else 0
                    IxtevoLogger.d("truncate", "Index: ${index + 1}, s: $s1, nlen: $nlen, clen: $clen")
                    if (nlen < clen) {
                        if (stringBuilder.isNotEmpty()) {
                            stringBuilder.append(", ")
                        }
                        stringBuilder.append(s1)
                        index++
                    } else {
                        break
                    }
                }
                // i is the number of items not shown.
                i = stringList.size - index
            }

            val moreText = when {
                i <= 0 -> ""
                i == 1 -> context.getString(R.string.resIdMoreOneText)
                i == 2 -> context.getString(R.string.resIdMoreTwoText)
                else -> context.getString(R.string.resIdMoreNText)
            }
            if (moreText.isNotEmpty()) {
                // The "%%" placeholder in the chosen string is replaced by the hidden count, for
                // example 5 items with 2 shown gives 3. Nothing is appended when no items are
                // hidden.
                stringBuilder.append(" " + moreText.replace("%%", "$i"))
            }
            text = stringBuilder.toString()
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
    }
}
