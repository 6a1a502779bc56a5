/*
 * Gson adapter that converts Date values to and from JSON strings in the time zone passed to the
 * constructor. Deserializing tries four patterns in a fixed order (T with zone offset, T without
 * zone, space with zone offset, date only) and keeps the first that parses. Serializing always
 * writes the T-with-offset form, so its output reads back through the first pattern. formatDate
 * applies a caller-given pattern in the same zone.
 */
package com.obvivio.base.utils;

import androidx.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.obvivio.base.AppLogger;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {

    /**
     * Applied to every format built here; it places strings that carry no offset and sets the
     * offset written on output.
     */
    private TimeZone timeZone;

    public DateSerializer(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    private Date parseJsonDate(JsonElement jElement) {
        final String date = jElement.getAsString();
        return parseDate(date);
    }

    /**
     * Tries the known date formats in turn and returns null if none of them matches.
     */
    @Nullable
    public Date parseDate(String date) {
        // The formats are built on each call because SimpleDateFormat holds mutable state, so
        // local instances are never shared between threads.
        final DateFormat formatWithPlainDate = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        final DateFormat dateFormatWithSecondsAndT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.US);
        final DateFormat formatWithSecondsAndTAndZone = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.US);
        final DateFormat formatWithSecondsAndZone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ",Locale.US);

        // Order matters because parse reads only a prefix of its input and ignores trailing text.
        // A zoned string such as yyyy-MM-dd'T'HH:mm:ss+0100 would otherwise match the plain T
        // pattern and lose its offset, and the date-only pattern, tried last, would accept the
        // start of every other form.
        try {
            formatWithSecondsAndTAndZone.setTimeZone(timeZone);
            return formatWithSecondsAndTAndZone.parse(date);
        } catch (ParseException ignored) {
            // A failed attempt is only logged at info level before falling through to the next
            // pattern.
            AppLogger.info("DateSerializer", "" + ignored.getMessage());
        }

        try {
            dateFormatWithSecondsAndT.setTimeZone(timeZone);
            return dateFormatWithSecondsAndT.parse(date);
        } catch (ParseException ignored) {
            AppLogger.info("DateSerializer", "" + ignored.getMessage());
        }

        try {
            formatWithSecondsAndZone.setTimeZone(timeZone);
            return formatWithSecondsAndZone.parse(date);
        } catch (ParseException ignored) {
            AppLogger.info("DateSerializer", "" + ignored.getMessage());
        }

        try {
            formatWithPlainDate.setTimeZone(timeZone);
            return formatWithPlainDate.parse(date);
        } catch (ParseException ignored) {
            AppLogger.info("DateSerializer", "" + ignored.getMessage());
        }

        // None of the four patterns matched.
        return null;
    }

    @Override
    public Date deserialize(JsonElement jElement, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        // A null from parseDate is returned as a null Date instead of being thrown as
        // JsonParseException.
        return parseJsonDate(jElement);
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {

        // A null Date gives null, and a formatting failure is reported and also gives null.
        if(src == null) {
            return null;
        }else {
            try {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                dateFormat.setTimeZone(timeZone);
                String dateFinal = dateFormat.format(src);
                return new JsonPrimitive(dateFinal);
            } catch (Exception ex) {
                CrashReporter.logException(ex);
                return null;
            }
        }
    }




    public String formatDate(Date date, String pattern){

        // A null date, or a pattern that SimpleDateFormat rejects, returns null; the second case
        // is logged first.
        if(date == null) {
            return null;
        }

        try {
            DateFormat dateFormat = new SimpleDateFormat(pattern,Locale.US);
            dateFormat.setTimeZone(timeZone);
            return dateFormat.format(date);
        } catch (Exception e) {
            CrashReporter.logException(e);
            return null;
        }
    }
}
