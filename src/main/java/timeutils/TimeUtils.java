package timeutils;

import com.obvivio.base.utils.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The time of day at which a food was eaten: shown as "hh:mm a", and read or set as hour and minute.
 */
public class TimeUtils {

    public static String formatTime(long timeInMillis) {
        return new SimpleDateFormat(DateUtils2.TIME_AM_PM_FORMAT, Locale.getDefault()).format(new Date(timeInMillis));
    }

    public static int getHour(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long timeInMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        return calendar.get(Calendar.MINUTE);
    }

    /** The given day at the given hour and minute (seconds cleared), in milliseconds. */
    public static long getConsumedAtTime(Calendar day, int hourOfDay, int minute) {
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
