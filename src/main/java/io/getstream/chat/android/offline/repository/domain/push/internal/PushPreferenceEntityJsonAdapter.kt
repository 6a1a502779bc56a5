/*
 * Converts PushPreferenceEntity to and from a JSON object with the keys "level" and
 * "disabledUntil", handing each value to a Moshi adapter taken from the given Moshi instance.
 * Reading fills two nullable locals inside a loop and builds the entity only after the loop ends,
 * while writing emits both keys in a fixed order.
 */
package io.getstream.chat.android.offline.repository.domain.push.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Date

internal class PushPreferenceEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PushPreferenceEntity>() {

    /**
     * The order of names sets the indexes the read loop matches: 0 for level and 1 for
     * disabledUntil.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "disabledUntil")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "level"
    )

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "disabledUntil"
    )

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): PushPreferenceEntity {
        reader.d()
        // Keys absent from the input leave these null, so the entity receives null for them.
        var level: String? = null
        var disabledUntil: Date? = null

        while (reader.p()) {
            // Branch -1 handles names not listed in options; if a key repeats, the later value
            // overwrites the earlier one.
            when (reader.c0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.n0()
                    reader.p0()
                }
                0 -> level = stringAdapter.fromJson(reader)
                1 -> disabledUntil = dateAdapter.fromJson(reader)
            }
        }
        reader.g()
        return PushPreferenceEntity(level = level, disabledUntil = disabledUntil)
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(writer: JsonWriter, value_: PushPreferenceEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as in options, and each value goes to its own
        // adapter.
        writer.d()
        writer.t("level")
        stringAdapter.toJson(writer, value_.level)
        writer.t("disabledUntil")
        dateAdapter.toJson(writer, value_.disabledUntil)
        writer.n()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PushPreferenceEntity)"
    }
}
