// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database), which no
// registry here serves. Only the members the app calls, written from its callers. There is no
// database server behind it: the data lives in this process (a tree of maps, lists and plain
// values), and the listeners on a location hear of each write made here. ".info/connected" is
// always true: the database the app talks to is in this process, always reached.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

class FirebaseDatabase private constructor() {

    var isPersistenceEnabled: Boolean = false
        private set

    fun setPersistenceEnabled(enabled: Boolean) {
        isPersistenceEnabled = enabled
    }

    /** The root location. */
    fun getReference(): DatabaseReference = DatabaseReference(this, emptyList())

    /** The location at [path] (parts split on '/'). */
    fun getReference(path: String): DatabaseReference = DatabaseReference(this, splitPath(path))

    private val lock = Any()
    private val root: MutableMap<String, Any?> =
        linkedMapOf(".info" to linkedMapOf<String, Any?>("connected" to true))
    private val valueListeners = mutableListOf<Pair<Query, ValueEventListener>>()
    private val childListeners = mutableListOf<Pair<Query, ChildEventListener>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    internal fun read(path: List<String>): Any? = synchronized(lock) { copyOf(readUnlocked(path)) }

    private fun readUnlocked(path: List<String>): Any? {
        var node: Any? = root
        for (part in path) {
            node = (node as? Map<*, *>)?.get(part) ?: return null
        }
        return node
    }

    /** Stores [value] (already a tree) at [path]; null removes it. Listeners are told on the main thread. */
    internal fun write(path: List<String>, value: Any?) {
        val before: Map<List<String>, Any?>
        synchronized(lock) {
            before = (valueListeners.map { it.first.path } + childListeners.map { it.first.path })
                .associateWith { copyOf(readUnlocked(it)) }
            if (path.isEmpty()) {
                root.clear()
                (value as? Map<*, *>)?.forEach { (k, v) -> root[k.toString()] = v }
            } else {
                var node: MutableMap<String, Any?> = root
                for (part in path.dropLast(1)) {
                    @Suppress("UNCHECKED_CAST")
                    node = node.getOrPut(part) { linkedMapOf<String, Any?>() } as? MutableMap<String, Any?>
                        ?: linkedMapOf<String, Any?>().also { node[part] = it }
                }
                if (value == null) node.remove(path.last()) else node[path.last()] = value
            }
        }
        val touched = { other: List<String> ->
            other.size <= path.size && path.subList(0, other.size) == other ||
                path.size < other.size && other.subList(0, path.size) == path
        }
        val values = synchronized(lock) { valueListeners.filter { touched(it.first.path) } }
        val children = synchronized(lock) { childListeners.filter { touched(it.first.path) } }
        post {
            values.forEach { (query, listener) -> listener.onDataChange(query.snapshot()) }
            children.forEach { (query, listener) ->
                val old = query.filteredChildren(before[query.path])
                val new = query.filteredChildren(read(query.path))
                new.forEach { (key, child) ->
                    val ref = query.getRef().child(key)
                    if (!old.containsKey(key)) listener.onChildAdded(DataSnapshot(key, child, ref), null)
                    else if (old[key] != child) listener.onChildChanged(DataSnapshot(key, child, ref), null)
                }
                old.keys.filterNot { new.containsKey(it) }.forEach { key ->
                    listener.onChildRemoved(DataSnapshot(key, old[key], query.getRef().child(key)))
                }
            }
        }
    }

    internal fun addValueListener(query: Query, listener: ValueEventListener, once: Boolean) {
        if (!once) synchronized(lock) { valueListeners.add(query to listener) }
        post { listener.onDataChange(query.snapshot()) }
    }

    internal fun addChildListener(query: Query, listener: ChildEventListener) {
        synchronized(lock) { childListeners.add(query to listener) }
        post {
            query.filteredChildren(read(query.path)).forEach { (key, child) ->
                listener.onChildAdded(DataSnapshot(key, child, query.getRef().child(key)), null)
            }
        }
    }

    internal fun removeListener(listener: Any) = synchronized(lock) {
        valueListeners.removeAll { it.second === listener }
        childListeners.removeAll { it.second === listener }
    }

    private fun post(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    companion object {
        private val shared by lazy { FirebaseDatabase() }

        @JvmStatic
        fun getInstance(): FirebaseDatabase = shared

        internal fun splitPath(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }

        /** A deep copy, so that a snapshot doesn't change under its reader. */
        internal fun copyOf(node: Any?): Any? = when (node) {
            is Map<*, *> -> node.entries.associateTo(linkedMapOf<String, Any?>()) { it.key.toString() to copyOf(it.value) }
            is List<*> -> node.map { copyOf(it) }
            else -> node
        }
    }
}
