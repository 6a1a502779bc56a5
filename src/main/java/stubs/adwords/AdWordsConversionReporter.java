// Stand-in for Google's AdWords conversion tracking SDK (com.google.ads.conversiontracking), a jar
// that no registry here serves and that reports only to Google Ads. Only the call the app makes,
// written from its caller: the report is dropped, so no conversion is ever recorded.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsConversionReporter {

    private AdWordsConversionReporter() {
    }

    /** Reports a conversion of the given id, label and value; the stand-in drops it. */
    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
    }
}
