/*
 * Supplies a fixed Unix-seconds base, picked by a debug switch and logged.
 */
package ble.uuid;

import debug.DebugConfig;
import app.util6.LogWriter;

public final class BaseTime {

    /**
     * Leaves the choice to DebugConfig alone.
     */
    public static long getBaseTimeSeconds(){
        return getBaseTimeSeconds(false);
    }

    // 2000-01-01 的 Unix 秒数：旧逻辑按东八区，新逻辑按 UTC
    public static long getBaseTimeSeconds(boolean forceNewLogic){
        // The old value applies only when neither switch is set; the two values differ by 28800
        // seconds.
        if(!DebugConfig.useNewSyncTime() && !forceNewLogic){
            LogWriter.logDebug("\u540c\u6b65\u65f6\u95f4\u65e7\u903b\u8f91 BASE_TIME_2000_YEAR_SECONDS_EAST_EIGHT 946656000");
            return 946656000L;
        }
        LogWriter.logDebug("\u540c\u6b65\u65f6\u95f4\u65b0\u903b\u8f91 BASE_TIME_2000_YEAR_SECONDS 946684800");
        return 946684800L;
    }
}
