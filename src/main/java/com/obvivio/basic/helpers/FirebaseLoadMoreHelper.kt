/*
 * Pages through the children of baseQuery. startListening attaches a listener to the first page,
 * and each loadMore attaches another listener to a query built from the last key seen so far.
 * Earlier pages stay attached rather than being replaced. Every page's listener is a
 * KeyFilteringListener that records the keys it passes on and forwards events to the one shared
 * childEventListener, skipping its page's start key. stopListening runs the stored lambda for each
 * listener.
 */
package com.obvivio.basic.helpers

import com.google.firebase.database.g_2
import com.obvivio.base.AppLogger as Logger
import com.obvivio.base.utils.CrashReporter as ErrorLogger
import s9.a_2
import s9.b_2

class FirebaseLoadMoreHelper(
    private val baseQuery: g_2,
    private val fetchLimit: Int,
    private val childEventListener: a_2?
) {

    /**
     * Insertion-ordered (mutableSetOf gives a LinkedHashSet), so elementAt(size - 1) in loadMore
     * is the most recently added page.
     */
    private val loadedListeners = mutableSetOf<KeyFilteringListener>()

    /**
     * Holds, per listener, a lambda that calls p on the exact query object the listener was
     * attached to with a, since each page has its own query.
     */
    private val listenerRemovals = mutableMapOf<KeyFilteringListener, () -> Unit>()

    fun startListening() {
        Logger.info("startListeners", "Adding first listener")
        val keyFilteringListener = KeyFilteringListener(childEventListener, null)
        loadedListeners.add(keyFilteringListener)
        val query = baseQuery.l(fetchLimit)
        listenerRemovals[keyFilteringListener] = { query.p(keyFilteringListener) }
        query.a(keyFilteringListener)
    }

    fun loadMore() {
        // hasFullPage is false before startListening, and whenever any page's key count is not a
        // positive multiple of fetchLimit.
        if (!hasFullPage)
            return

        val lastListener = loadedListeners.elementAt(loadedListeners.size - 1)
        // The newest page must hold exactly fetchLimit keys; a count such as 2 × fetchLimit passes
        // hasFullPage but is logged and rejected here.
        if (lastListener.loadedKeys.size != fetchLimit) {
            ErrorLogger.log(Throwable("Invalid load more"))
            return
        }
        // The last key in arrival order becomes both the argument to t and the key that the next
        // page's listener excludes.
        val lastKey = lastListener.loadedKeys[lastListener.loadedKeys.size - 1]
        Logger.debug("test-load", "checkAndLoadMoreComments: lastKey = $lastKey")

        startAfterKey(lastKey)
    }

    private fun startAfterKey(lastKey: String) {
        try {
            val keyFilteringListener = KeyFilteringListener(childEventListener, lastKey)
            loadedListeners.add(keyFilteringListener)
            val query = baseQuery.t(lastKey)
                .l(fetchLimit + 1)
            listenerRemovals[keyFilteringListener] = { query.p(keyFilteringListener) }
            query.a(keyFilteringListener)
        } catch (e: Exception) {
            if (Logger.isDebug()) e.printStackTrace()
            // A listener added before a failure here stays in loadedListeners without a map entry;
            // stopListening then falls back to baseQuery.p for it, and its empty key list keeps
            // hasFullPage false.
            Logger.error(FirebaseLoadMoreHelper::class.java.simpleName, "Multiple startAt() not supported")
        }
    }

    fun stopListening() {
        loadedListeners.forEach {
            // invoke() returns Unit and is never null, so the ?: branch runs only for a listener
            // with no stored lambda.
            listenerRemovals[it]?.invoke() ?: baseQuery.p(it)
        }
    }

    private val hasFullPage: Boolean
        get() {
            if (loadedListeners.size < 1)
                return false

            // Example with fetchLimit 10: pages of 10 and 10 give true, pages of 10 and 7 give
            // false, and any page with 0 keys gives false.
            return loadedListeners.asSequence()
                .map { it.loadedKeys.size > 0 && (it.loadedKeys.size % fetchLimit == 0) }
                .reduce { acc, nextBoolean -> acc && nextBoolean }
        }

    /**
     * Keys are compared with Kotlin's String?.equals with ignoreCase set, so keys that differ only
     * in letter case count as the excluded key; when excludeKey is null, only a null key matches.
     */
    class KeyFilteringListener(
        private val externalListener: a_2?,
        private val excludeKey: String?
    ) : a_2 {

        val loadedKeys: ArrayList<String> = ArrayList()

        override fun c(p0: com.google.firebase.database.a_2, p1: String?) {
            // A null key is recorded as "".
            val loadedKey = p0.c() ?: ""
            if (loadedKey.equals(excludeKey, true).not()) {
                loadedKeys.add(loadedKey)
                externalListener?.c(p0, p1)
            }
        }

        override fun d(p0: com.google.firebase.database.a_2, p1: String?) {
            if (p0.c().equals(excludeKey, true).not())
                externalListener?.d(p0, p1)
        }

        override fun e(p0: com.google.firebase.database.a_2) {
            val loadedKey = p0.c()
            if (loadedKey.equals(excludeKey, true).not()) {
                // Removing a key shrinks this page's count, which can make hasFullPage false until
                // another key is added.
                loadedKeys.remove(loadedKey)
                externalListener?.e(p0)
            }
        }

        override fun b(p0: com.google.firebase.database.a_2, p1: String?) {
            if (p0.c().equals(excludeKey, true).not())
                externalListener?.b(p0, p1)
        }

        /**
         * This callback carries no key, so it is forwarded without filtering.
         */
        override fun a(p0: b_2) {
            externalListener?.a(p0)
        }
    }
}
