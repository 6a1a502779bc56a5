// Stand-in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database),
// which no registry here serves. Only the members the app calls, written from its callers: the
// data at one location, its key, its reference, its children, and its value read as a model class.
package com.google.firebase.database

import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Field

/**
 * The data held at one location: [value] is the raw tree (a Map for an object, a List for an
 * array, or a String, Number or Boolean), [key] the last part of the location's path.
 */
class DataSnapshot(
    val key: String?,
    private val value: Any?,
    private val reference: DatabaseReference? = null
) {

    /** The location this data was read from. */
    fun getRef(): DatabaseReference =
        reference ?: FirebaseDatabase.getInstance().getReference(key ?: "")

    /** The child locations of this one, in key order for an object, in index order for an array. */
    val children: Iterable<DataSnapshot>
        get() = when (value) {
            is Map<*, *> -> value.entries
                .sortedBy { it.key.toString() }
                .map { DataSnapshot(it.key.toString(), it.value, reference?.child(it.key.toString())) }
            is List<*> -> value.mapIndexed { index, child -> DataSnapshot(index.toString(), child, reference?.child(index.toString())) }
            else -> emptyList()
        }

    /** The raw value, or null when nothing is stored here. */
    fun getValue(): Any? = value

    /**
     * The value read as [valueType]; model fields take the key their [PropertyName] names, or else
     * their own name. Null when nothing is stored here.
     */
    fun <T> getValue(valueType: Class<T>): T? {
        if (value == null) return null
        if (valueType.isInstance(value)) return valueType.cast(value)
        return gson.fromJson(gson.toJsonTree(value), valueType)
    }

    internal companion object {
        val gson: Gson = GsonBuilder()
            .setFieldNamingStrategy(object : FieldNamingStrategy {
                override fun translateName(f: Field): String =
                    f.getAnnotation(PropertyName::class.java)?.value ?: f.name
            })
            .create()
    }
}
