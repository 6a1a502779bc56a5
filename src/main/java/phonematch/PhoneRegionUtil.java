/*
 * Checks calling codes and region codes against "001", the libphonenumber region code for
 * non-geographical numbers.
 */
package phonematch;

import io.michaelrocks.libphonenumber.android.CountryCodeToRegionCodeMap;

import java.util.List;

public final class PhoneRegionUtil {

    public static boolean hasRegions(int countryCode) {
        List<String> regions = CountryCodeToRegionCodeMap.getCountryCodeToRegionCodeMap().get(countryCode);
        // A code with no mapped regions yields false, as does one whose regions include 001.
        return regions != null && !regions.contains("001");
    }

    public static boolean isNotWorldRegion(String region) {
        return !region.equals("001");
    }
}
