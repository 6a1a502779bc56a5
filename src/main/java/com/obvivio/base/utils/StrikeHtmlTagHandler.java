package com.obvivio.base.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Lets Html.fromHtml draw &lt;strike&gt;, &lt;s&gt; and &lt;del&gt; text struck through, which the
 * platform parser leaves plain for some of these tags.
 */
public class StrikeHtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"strike".equalsIgnoreCase(tag) && !"s".equalsIgnoreCase(tag) && !"del".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            // A zero-length marker span holds the start until the closing tag arrives.
            output.setSpan(new StrikethroughSpan(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
        } else {
            StrikethroughSpan[] marks = output.getSpans(0, output.length(), StrikethroughSpan.class);
            for (int i = marks.length - 1; i >= 0; i--) {
                StrikethroughSpan mark = marks[i];
                if (output.getSpanFlags(mark) == Spannable.SPAN_MARK_MARK) {
                    int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    if (start != output.length()) {
                        output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    break;
                }
            }
        }
    }
}
