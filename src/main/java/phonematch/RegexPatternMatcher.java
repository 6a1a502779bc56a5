/*
 * Implements PatternMatcher with java.util.regex. matchesNumberDesc takes the description's
 * national number pattern, compiles it through a cache of up to 100 entries, and tests the input
 * against it.
 */
package phonematch;

import io.michaelrocks.libphonenumber.android.Phonemetadata;
import io.michaelrocks.libphonenumber.android.internal.RegexCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexPatternMatcher implements PatternMatcher {
    private final RegexCache regexCache;

    private RegexPatternMatcher() {
        this.regexCache = new RegexCache(100);
    }

    public static PatternMatcher create() {
        return new RegexPatternMatcher();
    }

    private static boolean matchesPattern(
            CharSequence input, Pattern pattern, boolean allowPrefixMatch) {
        Matcher matcher = pattern.matcher(input);
        // lookingAt requires a match at the start of the input. A full match returns true, and a
        // prefix-only match returns allowPrefixMatch; for example, pattern \d{3} against 12345
        // matches only 123.
        if (!matcher.lookingAt()) {
            return false;
        } else if (matcher.matches()) {
            return true;
        } else {
            return allowPrefixMatch;
        }
    }

    @Override
    public boolean matchesNumberDesc(
            CharSequence input, Phonemetadata.PhoneNumberDesc numberDesc, boolean allowPrefixMatch) {
        String pattern = numberDesc.getNationalNumberPattern();
        // An empty pattern returns false without compiling anything or touching the cache.
        return !pattern.isEmpty()
                && matchesPattern(input, this.regexCache.getPatternForRegex(pattern), allowPrefixMatch);
    }
}
