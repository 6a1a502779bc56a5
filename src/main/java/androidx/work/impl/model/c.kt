@file:JvmName("c")

package androidx.work.impl.model

/**
 * Utility function that inserts an id and a [Set] of tags into a [WorkTagDao].
 *
 * @param id The work id
 * @param tags A [Set] of tags for the work id
 */
fun WorkTagDao.a(id: String, tags: Set<String>) {
    // Inserts one WorkTag per tag, and an empty set inserts nothing.
    for (tag in tags) {
        insert(WorkTag(tag, id))
    }
}

// Delegates to [a].
fun WorkTagDao.b(id: String, tags: Set<String>) {
    a(id, tags)
}
