/*
 * String helpers for joining lists, shortening names, grouping digits, capitalising words,
 * checking emails, masking the middle of text, and turning HTML links in a TextView into
 * app-handled clickable spans. Most are standalone static functions. setTextViewDeepLinkHTML
 * relies on makeLinkClickable, which uses the BaseApplication instance to build each replacement
 * span.
 */
package com.obvivio.base.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvivio.base.BaseApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class StringUtils extends HtmlUtils {

    @Nullable
    public static String getCommaSeparatedStringFromList(List<String> stringsList) {
        return getCommaSeparatedStringFromList(stringsList, false);
    }

    @Nullable
    public static String getCommaSeparatedStringFromList(@Nullable List<String> stringsList, boolean spaces) {
        if (stringsList == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < stringsList.size(); i++) {
            // The separator goes in only once the builder holds text, so leading empty strings add
            // nothing: ["", "a", "b"] gives "a,b", and an empty list gives "".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(spaces ? ", " : ",");
            }
            stringBuilder.append(stringsList.get(i));
        }
        return stringBuilder.toString();
    }

    @Nullable
    public static String getDotSeparatedStringFromList(@Nullable List<String> stringsList) {
        if (stringsList == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < stringsList.size(); i++) {
            if (stringBuilder.length() > 0) {
                // Same joining rule as the comma version, but with a bullet and a space on each
                // side between items.
                stringBuilder.append(" \u2022 ");
            }
            stringBuilder.append(stringsList.get(i));
        }
        return stringBuilder.toString();
    }


    /**
     * Pass a full name : get string with length > 3
     *
     * @param fullName  users name
     * @return First name
     */
    @Nullable
    public static String getFirstName(String fullName) {
        if (fullName == null || fullName.isEmpty() || !fullName.contains(" ")) {
            return fullName;
        }
        try {
            String[] splitStr = fullName.split(" ");
            StringBuilder sBuffer = new StringBuilder();
            int i = 0;
            // Words are added until the trimmed result is longer than three characters or the
            // words run out: "ab cd efgh" gives "ab cd" (length 5), and "abcd efgh" gives "abcd".
            while (sBuffer.toString().trim().length() <= 3 && i < splitStr.length) {
                sBuffer.append(splitStr[i].trim());
                sBuffer.append(" ");
                i++;
            }
            return sBuffer.toString().trim();
        } catch (Exception e) {
            CrashReporter.logException(e);
            return fullName;
        }
    }

    /**
     * Return the formatted string with comma where all the digits are divided into groups of 3, when reverse traversed and appending a comma after every group
     */

    public static String getFormattedNumberString(int number, @NonNull Locale locale) {
        DecimalFormatSymbols decimalFormatSymbols = DecimalFormatSymbols.getInstance(locale);
        // The pattern's grouping size is 3, so 1234567 gives "1,234,567" in Locale.US, with the
        // separator character taken from the locale's symbols.
        DecimalFormat numberFormatter = new DecimalFormat("#,###,###", decimalFormatSymbols);
        return numberFormatter.format(number);
    }

    /*
     * Title-cases the first character after each delimiter (whitespace when no delimiters are given)
     */
    public static String wordCapitalize(@Nullable String word) {
        // The cast selects the varargs overload with a null array, which means whitespace
        // delimiters.
        return wordCapitalize(word, (char[]) null);
    }

    public static String wordCapitalize(@Nullable String word, char ...delims) {
        if (word == null || word.isEmpty()) {
            return word;
        }

        // A null array means whitespace. An empty array means no delimiters, so the word comes
        // back unchanged.
        int delimsLen = delims == null ? -1 : delims.length;
        if (BaseUtils.isEmpty(word) || delimsLen == 0) {
            return word;
        }

        char[] buffer = word.toCharArray();
        int bufferLength = buffer.length;

        // Starts true so the first character is title-cased. Other characters keep their case, so
        // "hello wORLD" gives "Hello WORLD".
        boolean capitalizeNext = true;
        for (int i = 0; i < bufferLength; i++) {
            char ch = buffer[i];
            if (isDelimiter(ch, delims)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    public static boolean isDelimiter(char ch, char[] delims) {
        if (delims == null) {
            return Character.isWhitespace(ch);
        }

        for (char delim : delims) {
            if (ch == delim) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input gives false without running the pattern, and the whole text must
        // match Patterns.EMAIL_ADDRESS.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static String obfuscateString(String text) {
        try {
            if (BaseUtils.isEmpty(text)) {
                return text;
            }
            StringBuilder stringBuilder = new StringBuilder();
            int textLength = text.length();
            // The first four characters and those after index length-5 (the last four) stay
            // visible, and the rest become '*'. So "abcdefghij" gives "abcd**ghij", and text of
            // eight or fewer characters is not masked at all.
            int fromIndex = textLength - 5;
            if (fromIndex < 0)
                fromIndex = 0;

            for (int index = 0; index < textLength; index++) {
                char c = text.charAt(index);
                if (index < 4 || index > fromIndex) {
                    stringBuilder.append(c);
                } else {
                    stringBuilder.append("*");
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return "exception";
    }

    public static void setTextViewDeepLinkHTML(TextView textView, String html, int color) {
        setTextViewDeepLinkHTML(textView, html, color, false);
    }

    public static void setTextViewDeepLinkHTML(TextView textView, String html, int color, boolean underlineText) {
        // Each URLSpan produced from the HTML is swapped for the app's own clickable span.
        // LinkMovementMethod is what lets taps on those spans register.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span, color, underlineText);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected static void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span, int color, boolean underlineText) {
        // The replacement span takes the original's start, end and flags, and the URLSpan is
        // removed so that only the new span reacts to a tap.
        BaseApplication baseApplication = BaseApplication.getInstance();
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClevertapLinkSpan(baseApplication, span.getURL(), color, underlineText);
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    public static String getFormattedNumberString(int number) {
        // Fixes the locale to US, so grouping uses commas whatever the device settings.
        return getFormattedNumberString(number, Locale.US);
    }
}
