/*
 * Gson type adapter for SparseArray<T> values. Writing hands the whole array to an inner Gson,
 * typed as SparseArray of valueClass. Reading first parses into a SparseArray<Object> and then
 * converts each value to valueClass through a JSON tree round trip. JSON null maps to a null array
 * in both directions.
 */
package com.obvivio.basic.helpers;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {
    private Gson gson = new Gson();
    private Type writeType;
    /**
     * Values parsed as Object come back in Gson's generic forms, such as maps and numbers, so
     * read() must convert each one afterwards.
     */
    private Type readType = new TypeToken<SparseArray<Object>>() {}.getType();
    private Class<T> valueClass;

    public SparseArrayTypeAdapter(Class<T> valueClass) {
        this.valueClass = valueClass;
        // Built once from valueClass, so write() serializes the values with their real type rather
        // than as Object.
        this.writeType = TypeToken.getParameterized(SparseArray.class, valueClass).getType();
    }

    @Override
    public void write(JsonWriter out, SparseArray<T> value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            gson
                    .toJson(gson.toJsonTree(value, writeType), out);
        }
    }

    @Override
    public SparseArray<T> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        SparseArray<Object> rawMap;
        rawMap = gson.fromJson(in, readType);
        // Sized to the parsed array, since every key is copied over.
        SparseArray<T> newMap = new SparseArray<>(rawMap.size());

        for (int i = 0; i < rawMap.size(); i++) {
            int keyAt = rawMap.keyAt(i);

            // Re-serializing the generic value and parsing it as valueClass turns, for example, a
            // map of fields into a T instance, keeping the same key.
            JsonElement converted = gson.toJsonTree(rawMap.get(keyAt));
            newMap.put(keyAt, gson.fromJson(converted, valueClass));
        }

        return newMap;
    }
}
