/*
 * Key-based cache contract that keeps each value next to its File. put takes raw bytes and returns
 * a File, and getDecoded takes a DataTransform naming the result type.
 */
package app.cache2

import java.io.File

interface KeyValueCache<T> {

    fun get(key: String): Pair<T, File>?
    fun contains(key: String): Boolean
    fun put(key: String, data: ByteArray): File
    fun <A:Any?> getDecoded(key: String, transformTo: DataTransform<A>): A?
    fun <A:Any?> getDecodedOrNull(key: String, transformTo: DataTransform<A>): A?
    fun getPair(key: String): Pair<T, File>?
    fun putPair(key: String, data: Pair<T, File>): Boolean
    fun getFile(key: String): File?
}
