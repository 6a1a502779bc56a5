/*
 * String and text-span helpers: joining and splitting lists with a fixed separator, word filtering
 * and case changes, Java object serialization to byte arrays, localized date text, and truncating
 * a TextView behind a clickable expand label. The truncation path starts in the full
 * makeTextViewResizable, which saves the full text in the view's tag, waits for the first layout,
 * cuts the text and passes it to createClickablePartSpannable, whose default span puts the tag
 * text back on click. The public serialize and deserialize wrap private stream versions that log
 * failures instead of throwing them.
 */
package com.obvivio.basic.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.obvivio.base.utils.CrashReporter;
import com.obvivio.base.utils.HtmlUtils;
import com.obvivio.base.utils.StringUtils;
import com.obvivio.basic.widgets.TouchableSpan;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import kotlin.NotImplementedError;

import app.async.ResultCallback;

public class HMeStringUtils extends StringUtils {
  /**
   * Shared by convertListToString and convertStringToList; it has no regex metacharacters, so
   * split matches it literally, and an element that itself contains it comes back as two elements.
   */
  private static final String LIST_SEPARATOR = "__,__";

  /**
   * Holds lowercase words only; getStringWithoutStopWords lowercases each word before lookup, so
   * matching ignores case.
   */
  private static final Set<String> stopWordsSet;

  static {
    stopWordsSet = new HashSet<>(6);
    stopWordsSet.add("and");
    stopWordsSet.add("of");
    stopWordsSet.add("with");
    stopWordsSet.add("without");
    stopWordsSet.add("in");
    stopWordsSet.add("the");
  }

  /**
   * Forwards every argument unchanged; makeTextViewResizable calls this after it has stored the
   * full text in the view's tag.
   */
  static SpannableStringBuilder createClickablePartSpannable(Spanned spanned, TextView textView,
                                                             boolean isViewMoreTextBold,
                                                             final String viewMore,
                                                             int maxLine, boolean viewMoreAtEnd,
                                                             TouchableSpan touchableSpan,
                                                             View.OnClickListener clickListener) {

    return addClickablePartTextViewResizable(spanned, textView, isViewMoreTextBold,
        viewMore,
        maxLine, viewMoreAtEnd, touchableSpan, clickListener);
  }

  /**
   * Spans only the first occurrence of spanableText in the plain text of strSpanned, with the
   * caller's span or a default one, and makes it bold on request. If the label is absent the copy
   * comes back unstyled; an exception is logged and the builder is returned as far as it got.
   */
  private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned,
                                                                          final TextView tv,
                                                                          boolean isViewMoreTextBold,
                                                                          final String spanableText,
                                                                          final int maxLine,
                                                                          final boolean viewMore,
                                                                          @Nullable TouchableSpan viewMoreSpanable,
                                                                          @Nullable View.OnClickListener saythanksMoreOnClickListener) {
    String str = strSpanned.toString();
    SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
    try {
      if (str.contains(spanableText)) {

        // The default span acts only when viewMore is true; it relies on the tag set by
        // makeTextViewResizable to hold the full text.
        TouchableSpan span =
            viewMoreSpanable != null ? viewMoreSpanable : new TouchableSpan(maxLine) {
              @Override
              public void onClick(View view) {
                if (viewMore) {
                  // Setting the same layout params again requests a new layout, so the view can
                  // grow to fit the restored text.
                  tv.setLayoutParams(tv.getLayoutParams());
                  tv.setText(tv.getTag()
                      .toString(), TextView.BufferType.SPANNABLE);
                  tv.invalidate();
                  if (saythanksMoreOnClickListener != null) {
                    saythanksMoreOnClickListener.onClick(view);
                  }
                }
              }
            };

        // Example: in "abc... more" with label "more", start is 7 and end 11. An earlier
        // occurrence of the label inside the body text would be spanned instead of the appended
        // one.
        int start = str.indexOf(spanableText);
        int end = start + spanableText.length();

        ssb.setSpan(span, start, end, 0);
        if (isViewMoreTextBold) {
          ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, 0);
        }
      }
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
    return ssb;
  }

  /**
   * Adds ", " only after existing content, so a list built with it never starts with a comma; a
   * null builder is ignored.
   */
  static void appendCommaIfNotEmpty(StringBuilder sb) {

    if (sb == null || TextUtils.isEmpty(sb)) {
      return;
    }

    sb.append(", ");
  }

  /**
   * Each element is followed by the separator and the last one is then cut off: {"a","b"} gives
   * "a__,__b__,__" and then "a__,__b". A null element is appended as "null".
   */
  public static String convertListToString(String[] arrList) {
    StringBuilder stringBuilder = new StringBuilder();
    for (String str : arrList) {
      stringBuilder.append(str);
      stringBuilder.append(LIST_SEPARATOR);
    }
    int index = stringBuilder.lastIndexOf(LIST_SEPARATOR);
    try {

      // For an empty array the builder is empty and index is -1, so this check skips the delete.
      if (stringBuilder.length() > 0) {
        stringBuilder.delete(index, index + LIST_SEPARATOR.length());
      }
    } catch (StringIndexOutOfBoundsException e) {
      CrashReporter.logException(e);
    }
    return stringBuilder.toString();
  }

  /**
   * Inverse of convertListToString; String.split drops trailing empty strings and an empty input
   * gives one empty element.
   */
  public static String[] convertStringToList(String str) {
    return str.split(LIST_SEPARATOR);
  }

  public static String convertToSnakeCase(String text) {
    if (ObvivioUtils.isEmpty(text)) {
      return "";
    }
    // Trim first, then turn every whitespace character into a space so tabs and newlines are
    // handled the same way.
    text = text.trim()
        .replaceAll("\\s", " ");
    // Each run of spaces becomes one underscore: "  Green Tea\tLatte " ends as "green_tea_latte".
    text = text.replaceAll("^ +| +$|( )+", "_")
        .toLowerCase();
    return text;
  }

  @Nullable
  private static <T> T deserialize(InputStream inputStream) {
    if (inputStream == null) {
      throw new IllegalArgumentException("The InputStream must not be null");
    }
    ObjectInputStream inb = null;
    try {
      T object;
      inb = new ObjectInputStream(inputStream);
      object = (T) inb.readObject();
      return object;
    } catch (ClassNotFoundException | IOException e) {
      CrashReporter.logException(e);
    } finally {
      if (inb != null) {
        try {
          inb.close();
        } catch (IOException ignored) {/* Empty block*/}
      }
    }
    return null;
  }

  /**
   * A null array gives "", and null elements appear as "null": {"a","b","c"} gives "a, b, c".
   */
  public static String getCommaSeparatedStringFromArray(@Nullable String[] array) {
    if (array == null) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < array.length; i++) {
      sb.append(array[i]);
      if (i < array.length - 1) {
        sb.append(", ");
      }
    }
    return sb.toString();
  }

  @NonNull
  public static List<Integer> getStartIndexOfAllOccurrences(String mainString, String str) {
    int index = 0;
    List<Integer> startIndices = new ArrayList<>();
    // An empty needle matches at every position, so it returns an empty list before the loop.
    if (str.isEmpty()) {
      return startIndices;
    }
    while (index != -1) {
      index = mainString.indexOf(str, index);
      if (index != -1) {
        startIndices.add(index);
        index++;
      }
    }
    return startIndices;
  }

  /**
   * Splits on single spaces, so double spaces leave empty tokens that are kept. A word with
   * punctuation attached, such as "and,", is not matched. Example: "Rice and Beans" gives "Rice
   * Beans".
   */
  public static String getStringWithoutStopWords(String str) {
    String[] strArr = str.split(" ");
    List<String> nonStopWordsList = new ArrayList<>(strArr.length);
    for (String word : strArr) {
      String lowerCaseWord = word.toLowerCase();
      if (!stopWordsSet.contains(lowerCaseWord)) {
        nonStopWordsList.add(word);
      }
    }
    return TextUtils.join(" ", nonStopWordsList);
  }

  /**
   * Uses the device's default locale and time zone.
   */
  public static CharSequence getSyncTimeTextWithProperDateUtilsFlags(Context context,
                                                                     @StringRes int stringRes,
                                                                     long lastSyncTime) {
    return getSyncTimeTextWithProperDateUtilsFlags(context, stringRes, lastSyncTime,
        Locale.getDefault(), TimeZone.getDefault());
  }

  /**
   * The image covers only the first character of the first match of the search text. That text
   * must occur in text; otherwise the start is -1 and setSpan throws.
   */
  public static SpannableString getTextHavingDrawableInMiddleOfText(@NonNull Drawable drawable
      , @NonNull String text, @NonNull String textToBeFoundAndPutDrawableOnTopIt) {
    SpannableString spannableString = new SpannableString(text);
    // ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size first.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    int imageSpanStartIndex = spannableString.toString()
        .indexOf(textToBeFoundAndPutDrawableOnTopIt);
    spannableString.setSpan(imageSpan, imageSpanStartIndex, imageSpanStartIndex + 1, Spanned
        .SPAN_INCLUSIVE_EXCLUSIVE);
    return spannableString;
  }

  @Nullable
  public static String joinIntoString(@Nullable List<?> list, Character containInChar) {
    if (list == null) {
      return null;
    }
    final int size = list.size();
    if (size == 0) {
      return "";
    }
    final StringBuilder stringBuilder = new StringBuilder();
    for (int i = 0; i < size; i++) {
      final Object obj = list.get(i);
      if (obj instanceof Integer) {
        final int val = (int) obj;
        if (containInChar != null) {
          stringBuilder.append(containInChar);
        }
        stringBuilder.append(val);
        if (containInChar != null) {
          stringBuilder.append(containInChar);
        }
      } else if (obj instanceof String) {
        if (containInChar != null) {
          stringBuilder.append(containInChar);
        }
        stringBuilder.append((String) obj);
        if (containInChar != null) {
          stringBuilder.append(containInChar);
        }
      } else {
        throw new NotImplementedError("Only support Int and String data");
      }
      if (i < size - 1) {
        stringBuilder.append(",");
      }
    }
    return stringBuilder.toString();
  }

  /**
   * Same as the full overload, with no extra click listener.
   */
  public static void makeTextViewResizable(@NonNull final TextView tv, final int maxLine,
                                           String expandText,
                                           boolean viewMoreTextBold, final int color,
                                           final boolean addClickListener,
                                           @Nullable TouchableSpan clickableSpan,
                                           final ResultCallback<Boolean> resultCallback) {
    makeTextViewResizable(tv, maxLine, expandText, viewMoreTextBold, color, addClickListener,
        clickableSpan, resultCallback,
        null);
  }

  /**
   * Replaces only the last occurrence: "a b c" with ' ' to '+' gives "a b+c"; with no occurrence
   * the input is returned as is.
   */
  public static String replaceLastChar(@NonNull String str, char oldChar, char newChar) {
    int lastCharChatIndex = str.lastIndexOf(oldChar);
    if (lastCharChatIndex != -1) {
      char[] chars = str.toCharArray();
      chars[lastCharChatIndex] = newChar;
      str = String.valueOf(chars);
    }
    return str;
  }

  @Nullable
  public static String replaceLastSpaceWithPlus(String str) {
    if (ObvivioUtils.isEmpty(str)) {
      return null;
    }
    return replaceLastChar(str, ' ', '+');
  }

  /**
   * Writes one object. IOException, including NotSerializableException, is logged, so the stream
   * may hold only part of the data; closing also closes outputStream.
   */
  private static void serialize(final Serializable obj, final OutputStream outputStream) {
    if (outputStream == null) {
      throw new IllegalArgumentException("The OutputStream must not be null");
    }
    ObjectOutputStream out = null;
    try {

      out = new ObjectOutputStream(outputStream);
      out.writeObject(obj);

    } catch (final IOException ex) {
      CrashReporter.logException(ex);
    } finally {
      try {
        if (out != null) {
          out.close();
        }
      } catch (final IOException ignored) {
        // ignore
      }
    }
  }

  /**
   * Break a string down into its individual components by spaces,
   * commas, hyphens, parentheses and ampersands.
   *
   * @param input the string to split
   * @return an array of the individual words; empty if
   * the string only contained delimiters.
   */
  public static String[] splitStringOnDelimiters(String input) {
    List<String> bits = new ArrayList<String>();
    // word_start is the index of the last delimiter seen, or -1 before any.
    int word_start = -1, input_size = input.length();
    for (int ii = 0; ii < input_size; ++ii) {
      char current_char = input.charAt(ii);
      if (current_char == ' ' || current_char == ',' || current_char == '-' || current_char == '(' || current_char == ')' || current_char == '&') {
        // Skips the empty piece between adjacent delimiters or at the start: "a, b" adds "a" at
        // the comma, skips the space and later adds "b".
        if (word_start != ii - 1) {
          bits.add(input.substring(word_start + 1, ii));
        }
        word_start = ii;
      }
    }
    // Adds the text after the last delimiter unless the input ends with a delimiter.
    if (word_start < input.length() - 1) {
      bits.add(input.substring(word_start + 1));
    }
    return bits.toArray(new String[bits.size()]);
  }

  /**
   * Only the first character changes, to title case; the rest stays as it is, and null or empty
   * input is returned unchanged.
   */
  public static String stringCapitalize(String str) {
    if (str == null || str.length() == 0) {
      return str;
    }
    return Character.toTitleCase(str.charAt(0)) + str.substring(1);
  }

  public static String stringSentenceCase(String str) {
    // str must not be null because trim runs before the check; input of only whitespace is
    // returned unchanged.
    if (ObvivioUtils.isEmpty(str.trim())) {
      return str;
    }
    // The rest is lowercased: "hELLO wORLD" gives "Hello world".
    return Character.toUpperCase(str.charAt(0))
        + str.substring(1).toLowerCase();
  }

  @NonNull
  public static CharSequence trimBrHtmlText(@Nullable String text) {
    if (ObvivioUtils.isEmpty(text)) {
      return "";
    }
    CharSequence charSequence;
    try {
      // Only the exact lowercase form "<br>" is replaced, so those breaks become spaces instead of
      // new lines after parsing.
      if (text.contains("<br>")) {
        text = text.replaceAll("<br>", " ");
        charSequence = HtmlUtils.fromHtml(text);
        return charSequence != null ? charSequence : "";
      }
      charSequence = HtmlUtils.fromHtml(text);
      return charSequence != null ? charSequence : "";
    } catch (Exception e) {
      CrashReporter.logException(e);
      return "";
    }
  }

  public static void makeTextViewResizable(@NonNull final TextView tv, final int maxLine,
                                           String expandText,
                                           boolean viewMoreTextBold, final int color,
                                           final boolean addClickListener,
                                           @Nullable TouchableSpan clickableSpan,
                                           final ResultCallback<Boolean> resultCallback,
                                           @Nullable View.OnClickListener clickListener) {
    // The full text is kept in the tag so the default span can restore it when the label is
    // tapped.
    tv.setTag(tv.getText());
    ViewTreeObserver vto = tv.getViewTreeObserver();
    // Line count and layout exist only after layout, so the truncation waits for the next global
    // layout.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {

        try {
          // Removed first so the work runs once; the setText calls below cause further layouts. If
          // removal fails, the text is left untouched.
          ObvivioUtils.removeOnGlobalLayoutListener(tv, this);
        } catch (Exception e) {
          CrashReporter.logException(e);
          return;
        }

        Layout layout = tv.getLayout();
        String text;
        int expandTextLength = expandText.length();
        // Work is done only when a layout exists and maxLine is zero or negative, or the text has
        // more than maxLine lines.
        if ((maxLine <= 0 || tv.getLineCount() > maxLine) && layout != null) {
          int lineEndIndex;
          if (maxLine == 0) {
            lineEndIndex = layout.getLineEnd(0);
            // Backs off twice the label length plus one character from the end of the line to make
            // room for "... " and the label: a line ending at 120 with label "more" gives 111. If
            // that is negative nothing changes and the callback is not called.
            int start = lineEndIndex - (expandTextLength * 2 + 1);
            if (start < 0) {
              return;
            }
            // String concatenation drops any styling of the original text; the result is parsed as
            // HTML, set, then read back and parsed again before the label is spanned.
            text = "" + tv.getText().subSequence(0, start) + "... " + expandText;
            tv.setText(HtmlUtils.fromHtml(text));
            if (addClickListener) {
              // LinkMovementMethod is needed for clickable spans to receive taps.
              tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Positionally, color fills the maxLine slot and addClickListener fills viewMoreAtEnd.
            tv.setText(
                HMeStringUtils.createClickablePartSpannable(Html.fromHtml(tv.getText()
                    .toString()), tv,
                    viewMoreTextBold, expandText, color, addClickListener, clickableSpan,
                    clickListener), TextView.BufferType
                    .SPANNABLE);
          } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
            lineEndIndex = layout.getLineEnd(maxLine - 1);
            int start = lineEndIndex - (expandTextLength * 2 + 1);
            if (start < 0) {
              return;
            }
            text = "" + tv.getText().subSequence(0, start) + "... " + expandText;
            tv.setText(HtmlUtils.fromHtml(text));
            if (addClickListener) {
              tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tv.setText(
                HMeStringUtils.createClickablePartSpannable(Html.fromHtml(tv.getText()
                    .toString()), tv,
                    viewMoreTextBold, expandText, color, addClickListener, clickableSpan,
                    clickListener), TextView.BufferType
                    .SPANNABLE);
          } else {
            // Reached only with a negative maxLine: the whole text is kept and the label is
            // appended after a space.
            lineEndIndex = layout.getLineEnd(layout.getLineCount() - 1);
            text = "" + tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
            tv.setText(HtmlUtils.fromHtml(text));
            if (addClickListener) {
              tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            tv.setText(
                HMeStringUtils.createClickablePartSpannable(Html.fromHtml(tv.getText()
                    .toString()), tv,
                    viewMoreTextBold, expandText, color, addClickListener, clickableSpan,
                    clickListener), TextView.BufferType
                    .SPANNABLE);
          }

          // Reports true only after one of the branches above has set new text.
          if (resultCallback != null) {
            resultCallback.onResult(true);
          }
        }

      }
    });

  }

  public static CharSequence getSyncTimeTextWithProperDateUtilsFlags(Context context,
                                                                     @StringRes int stringRes,
                                                                     long lastSyncTime, Locale locale,
                                                                     TimeZone timeZone) {
    // formatDateRange with equal start and end formats one instant as an abbreviated date plus
    // time.
    final int flags = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE;
    // The Formatter is built with the given locale, so the output language follows locale rather
    // than the device default.
    String relativeTimeSpan = DateUtils.formatDateRange(context,
        new Formatter(new StringBuilder(50), locale),
        lastSyncTime, lastSyncTime, flags, timeZone.getID()).toString();
    // The formatted time fills the string resource's first format argument.
    return context.getString(stringRes, relativeTimeSpan);

  }

  /**
   * A null array throws IllegalArgumentException; a read failure gives null.
   */
  public static <T> T deserialize(final byte[] objectData) {
    if (objectData == null) {
      throw new IllegalArgumentException("The byte[] must not be null");
    }
    return deserialize(new ByteArrayInputStream(objectData));
  }

  public static byte[] serialize(final Serializable obj) {
    // 512 is only the starting buffer size; it grows as needed. On failure the bytes written so
    // far are still returned.
    final ByteArrayOutputStream byteOut = new ByteArrayOutputStream(512);
    serialize(obj, byteOut);
    return byteOut.toByteArray();
  }
}
