/*
 * Gson deserializer that reads a JSON value as a string and returns the first Date that one of two
 * patterns parses, or null when neither does.
 */
package com.obvivio.basic.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json,
                            Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String date = json.getAsString();

        // Fresh formatters are built on each call, so no SimpleDateFormat instance is shared
        // between calls or threads.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format2.setTimeZone(TimeZone.getDefault());

        try {
            return format1.parse(date);
        } catch (ParseException e) {
        }

        try {
            return format2.parse(date);
        } catch (ParseException e) {
        }

        // Null rather than an exception, so an unparseable value leaves the target field null.
        return null;
    }
}
