/*
 * Turns the device's configured locales into strings made of the language plus an optional
 * underscore and country. It returns one string per configured locale on newer API levels, and a
 * one-element list otherwise.
 */
package app.cynenex;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class LocaleUtil {
    private final Context context;

    public LocaleUtil(Context context) {
        this.context = context;
    }

    private static String formatLocale(Locale locale) {
        String locale1 = locale.getLanguage();
        // The country part is added only when present, so English with US gives "en_US" and bare
        // English gives "en".
        String country = locale.getCountry().isEmpty() ? "" : "_".concat(String.valueOf(locale.getCountry()));
        return String.valueOf(locale1).concat(country);
    }

    public final List getLocaleStrings() {
        Configuration configuration = this.context.getResources().getConfiguration();
        // LocaleList exists only from API 24. Earlier releases expose just the single
        // configuration.locale.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = configuration.getLocales();
            // The list is presized to the locale count and filled in the LocaleList's own order.
            ArrayList<String> list = new ArrayList<>(locales.size());
            for (int i = 0; i < locales.size(); i++)

                list.add(formatLocale(locales.get(i)));

            return list;
        }
        return Collections.singletonList(formatLocale(configuration.locale));
    }
}
