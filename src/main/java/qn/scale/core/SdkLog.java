/*
 * Forwards log calls to LogWriter at debug, info or warn level, inserting "QN-SDK" before the
 * caller's strings.
 */
package qn.scale.core;

import app.util6.LogWriter;

public class SdkLog {

    public static void logDebug(String... str) {
        LogWriter.logDebug(prependTag(str));
    }

    public static void logInfo(String... str) {
        LogWriter.logInfo(prependTag(str));
    }

    public static void logWarn(String... str) {
        LogWriter.logWarn(prependTag(str));
    }

    private static String[] prependTag(String... str) {
        // Builds a new array one longer than the input; ("A", "B") becomes ("QN-SDK", "A", "B").
        String[] str_2 = new String[str.length+1];
        str_2[0] = "QN-SDK";
        System.arraycopy(str, 0, str_2, 1, str.length);
        return str_2;
    }

}
