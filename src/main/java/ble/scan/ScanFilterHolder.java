/*
 * Process-wide holder of the filter list that AndroidBleScanner reads when a scan starts; the
 * nested class creates the single instance when getInstance first runs, and getFilters returns the
 * stored list itself.
 */
package ble.scan;

import com.dravanex.qnble.scanner.ScanFilter;

import java.util.List;

public class ScanFilterHolder {
    private List<ScanFilter> filters;

    public static ScanFilterHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ScanFilterHolder() {
        // Private constructor to prevent instantiation
    }

    public List<ScanFilter> getFilters() {
        return filters;
    }




    private static class SingletonHolder {
        private static ScanFilterHolder INSTANCE = new ScanFilterHolder();
    }
}
