/*
 * Parses a CSS declaration string, such as an inline style attribute, lazily into name/value
 * pairs. parse wraps the string in an Iterable, and each iterator scans forward from its own
 * index. Every hasNext call runs advance to find the next declaration and stores it in one reused
 * CssProperty, which next then returns. Callers must call hasNext exactly once before each next,
 * and copy any values they keep, since the same object is overwritten.
 */
package app.html;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class CssParser {

    @NonNull
    public static CssParser create() {
        return new CssParserImpl();
    }

    @NonNull
    public abstract Iterable<CssProperty> parse(@NonNull String string);

    static class CssParserImpl extends CssParser {

        @NonNull
        @Override
        public Iterable<CssProperty> parse(@NonNull String string) {
            return new CssDeclarationList(string);
        }

        private static class CssDeclarationList implements Iterable<CssProperty> {

            private final String value;

            CssDeclarationList(@NonNull String value) {
                this.value = value;
            }

            @NonNull
            @Override
            public Iterator<CssProperty> iterator() {
                return new CssPropertyIterator();
            }

            private class CssPropertyIterator implements Iterator<CssProperty> {

                /**
                 * Reused for every declaration; its name and value are reset to empty strings at
                 * the start of each advance.
                 */
                private final CssProperty p = new CssProperty();
                private final StringBuilder buffer = new StringBuilder();

                private final int length = value.length();

                private int index;

                private boolean isCurrentValid() {
                    return isValid(p.getName(), p.getValue());
                }

                /**
                 * TextUtils.isEmpty treats null and "" alike, so a missing key and an empty value
                 * both count as invalid.
                 */
                private boolean isValid(@Nullable String key, @Nullable String value) {
                    return !TextUtils.isEmpty(key)
                            && !TextUtils.isEmpty(value);
                }


                private void advance() {
                    p.set("", "");
                    buffer.setLength(0);

                    String key = null;
                    boolean whitespaceFound = false;

                    int startIndex = index;
                    int endIndex = length;

                    String value = null;

                    for (int i = startIndex; i < endIndex; i++) {
                        final char c = CssDeclarationList.this.value.charAt(i);
                        if (key == null) {

                            // Key phase: characters collect in buffer until a colon.
                            if (':' == c) {
                                if (buffer.length() > 0) {
                                    key = buffer.toString().trim();
                                }
                                buffer.setLength(0);

                            } else if (';' == c) {
                                // A semicolon before any colon drops the text gathered so far,
                                // such as the stray word in "bold; color: red".
                                buffer.setLength(0);

                            } else if (Character.isWhitespace(c)) {
                                // Whitespace is not appended; it only marks that the next
                                // non-space character starts a new word, so "font size: 1px"
                                // yields the key "size".
                                if (buffer.length() > 0) {
                                    whitespaceFound = true;
                                }
                            } else {
                                if (whitespaceFound) {
                                    buffer.setLength(0);
                                    buffer.append(c);
                                    whitespaceFound = false;
                                } else {
                                    buffer.append(c);
                                }
                            }

                        } else if (value == null) {

                            // Value phase: leading whitespace is skipped because the buffer is
                            // still empty, while inner spaces are kept, so "1px  solid" survives
                            // intact.
                            if (Character.isWhitespace(c)) {
                                if (buffer.length() > 0) {
                                    buffer.append(c);
                                }
                            } else if (';' == c) {

                                value = buffer.toString().trim();
                                buffer.setLength(0);

                                if (isValid(key, value)) {
                                    // On success the iterator index moves past the semicolon, so
                                    // the next advance starts at the following declaration.
                                    this.index = i + 1;
                                    p.set(key, value);
                                    return;
                                }
                            } else {
                                buffer.append(c);
                            }
                        }
                    }

                    // A final declaration without a trailing semicolon is taken from the remaining
                    // buffer. For example, "color: red; margin:0" first yields color/red with
                    // index 11, then margin/0 with index set to the length, 20.
                    if (key != null && buffer.length() > 0) {
                        value = buffer.toString().trim();
                        p.set(key, value);

                        this.index = endIndex;
                    }

                }

                @Override
                public CssProperty next() {
                    if (isCurrentValid()) {
                        return p;
                    } else {
                        throw new NoSuchElementException();
                    }
                }

                // every call parses the next declaration
                @Override
                public boolean hasNext() {
                    advance();
                    return isCurrentValid();
                }
            }
        }
    }
}
