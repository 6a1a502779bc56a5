/*
 * Static logging entry points: each call builds a line from the time, level, a fixed tag and the
 * module tag, then signals LogSink, adding a priority signal for two modules.
 */
package ble.log;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import ble.log.sink.LogSink;

public final class BleLogger {

    public static void log(LogLevel level, ModuleTag moduleTag, String... logs){
        // the formatted line is built but not handed on
        String.join(" ", TaggedLogger.timestamp(), level.getLabel(), "QN-BLE", moduleTag.tag,
                String.join(" ", logs));
        LogSink.onLog();
        // Only WRIST and CENTER reach onPriorityLog; every other module gets just the onLog
        // signal.
        if(moduleTag == ModuleTag.WRIST || moduleTag == ModuleTag.CENTER)
        LogSink.onPriorityLog();
    }

    public static void debug(ModuleTag moduleTag, String... logs){
        log(LogLevel.D, moduleTag, logs);
    }

    public static void error(ModuleTag moduleTag, String... logs){
        log(LogLevel.E, moduleTag, logs);
    }

    /**
     * Does nothing unless the static TaggedLogger.debugEnabled flag is set, so one switch applies
     * process-wide.
     */
    public static void debugIfEnabled(ModuleTag module, String... logs) {
        if(TaggedLogger.debugEnabled){
            debug(module, logs);
        }
    }

}
