/*
 * Base for loggers bound to one module: each instance keeps a ModuleTag and uses it in the same
 * LogSink signalling as BleLogger, while the static timestamp and debug flag are shared with
 * BleLogger.
 */
package ble.log;

import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ble.log.sink.LogSink;

public abstract class TaggedLogger {

    /**
     * Static, so one value serves every instance and BleLogger.debugIfEnabled.
     */
    public static boolean debugEnabled;

    public ModuleTag moduleTag;

    public TaggedLogger(ModuleTag moduleTag) {
        this.moduleTag = moduleTag;
    }


    public static String timestamp(){
        Date timestamp = new Date();
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; four
        // trailing spaces separate the stamp from the level label.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(timestamp) + "    ";
    }

    public final void log(LogLevel level, String... logs){
        // the formatted line is built but not handed on
        String.join(" ", timestamp(), level.getLabel(), "QN-BLE", moduleTag.tag,
                String.join(" ", logs));
        LogSink.onLog();
        if(moduleTag == ModuleTag.WRIST || moduleTag == ModuleTag.CENTER)
            LogSink.onPriorityLog();

    }


    public void error(String... logs){
        log(LogLevel.E, logs);
    }

}
