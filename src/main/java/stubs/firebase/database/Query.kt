// Stand-in for Firebase Realtime Database's Query and DatabaseReference
// (com.google.firebase:firebase-database), which no registry here serves. Only the members the app
// calls, written from its callers. Reads and writes go to the in-process tree that
// FirebaseDatabase holds; no server stands behind it.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/** A location, optionally ordered by key, starting at a key and limited to its last children. */
open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    private val startKey: String? = null,
    private val lastLimit: Int = -1,
    private val endKey: String? = null
) {

    fun getRef(): DatabaseReference = DatabaseReference(database, path)

    fun orderByKey(): Query = Query(database, path, startKey, lastLimit, endKey)

    fun startAt(key: String?): Query = Query(database, path, key, lastLimit, endKey)

    /** Only the child [key] (ordered by key). */
    fun equalTo(key: String?): Query = Query(database, path, key, lastLimit, key)

    fun limitToLast(limit: Int): Query = Query(database, path, startKey, limit, endKey)

    /** Nothing is synced from a server here, so there is nothing to keep. */
    fun keepSynced(keepSynced: Boolean) {}

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addValueListener(this, listener, once = false)
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.addValueListener(this, listener, once = true)
    }

    fun addChildEventListener(listener: ChildEventListener): ChildEventListener {
        database.addChildListener(this, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(listener)
    }

    fun removeEventListener(listener: ChildEventListener) {
        database.removeListener(listener)
    }

    /** The children of [node] that this query keeps, in key order. */
    internal fun filteredChildren(node: Any?): Map<String, Any?> {
        val entries = when (node) {
            is Map<*, *> -> node.entries.map { it.key.toString() to it.value }
            is List<*> -> node.mapIndexed { index, child -> index.toString() to child }
            else -> emptyList()
        }.sortedBy { it.first }.filter { (startKey == null || it.first >= startKey) && (endKey == null || it.first <= endKey) }
        val kept = if (lastLimit >= 0) entries.takeLast(lastLimit) else entries
        return kept.toMap(linkedMapOf())
    }

    internal fun snapshot(): DataSnapshot {
        val node = database.read(path)
        val filtered = startKey != null || lastLimit >= 0 || endKey != null
        val value = if (filtered && node is Map<*, *>) filteredChildren(node) else node
        return DataSnapshot(path.lastOrNull(), value, getRef())
    }
}

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) :
    Query(database, path) {

    fun getKey(): String? = path.lastOrNull()

    fun getParent(): DatabaseReference? =
        if (path.isEmpty()) null else DatabaseReference(database, path.dropLast(1))

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.splitPath(pathString))

    /** A new child with a unique key that sorts after the keys made before it. */
    fun push(): DatabaseReference = child(nextPushKey())

    fun setValue(value: Any?): Task<Void> {
        database.write(path, toTree(value))
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    override fun toString(): String = "local:/" + path.joinToString("/")

    override fun equals(other: Any?): Boolean =
        other is DatabaseReference && other.database === database && other.path == path

    override fun hashCode(): Int = path.hashCode()

    private companion object {
        private var lastPushTime = 0L
        private var pushCounter = 0

        @Synchronized
        fun nextPushKey(): String {
            val now = System.currentTimeMillis()
            if (now == lastPushTime) pushCounter++ else { lastPushTime = now; pushCounter = 0 }
            return "-%013d%06d".format(now, pushCounter)
        }

        /** The value as stored: a map for a model object (its keys as PropertyName gives them), a list, or a plain value. */
        fun toTree(value: Any?): Any? = when (value) {
            null, is String, is Boolean -> value
            is Int, is Long, is Short, is Byte -> (value as Number).toLong()
            is Number -> value.toDouble()
            is Map<*, *> -> value.entries.associateTo(linkedMapOf<String, Any?>()) { it.key.toString() to toTree(it.value) }
            is Collection<*> -> value.map { toTree(it) }
            else -> fromJson(DataSnapshot.gson.toJsonTree(value))
        }

        fun fromJson(element: JsonElement): Any? = when (element) {
            is JsonObject -> element.entrySet().associateTo(linkedMapOf<String, Any?>()) { it.key to fromJson(it.value) }
            is JsonArray -> element.map { fromJson(it) }
            is JsonPrimitive -> when {
                element.isBoolean -> element.asBoolean
                element.isNumber -> element.asNumber.toDouble().let { if (it % 1.0 == 0.0) it.toLong() else it }
                else -> element.asString
            }
            else -> null
        }
    }
}
