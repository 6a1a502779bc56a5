/*
 * Stand-in for the QN scale SDK's date helpers (qn.scale.core.TimeUtils), a device SDK that no registry
 * serves. Written from its callers (QNUser, MeasureJsonCodec): a user's age in whole years, the birthday
 * of a given age, and a measurement time as text.
 */
package qn.scale.core;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /** Whole years from the birthday to today; 0 without a birthday. */
    public static int getAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        boolean beforeBirthdayThisYear = today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH));
        if (beforeBirthdayThisYear) {
            age--;
        }
        return age;
    }

    /** The same as getAge, as the measurement upload names it. */
    public static int calculateAge(Date birthday) {
        return getAge(birthday);
    }

    /** Today, the given number of years back. */
    public static Date getBirthdayByAge(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return calendar.getTime();
    }

    /** The time as "yyyy-MM-dd HH:mm:ss"; "" without a time. */
    public static String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
