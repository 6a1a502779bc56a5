package phonematch;

import io.michaelrocks.libphonenumber.android.Phonemetadata;

/**
 * Abstraction over how number patterns are tested.
 */
public interface PatternMatcher {
    /**
     * Returns whether the entire {@code input} matches or may match the given pattern in {@code numberDesc}.
     */
    boolean matchesNumberDesc(CharSequence input, Phonemetadata.PhoneNumberDesc numberDesc, boolean allowPrefixMatch);
}
