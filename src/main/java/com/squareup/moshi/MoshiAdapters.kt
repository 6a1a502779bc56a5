/*
 * Fits an adapter to a Kotlin type's nullability with nullSafe or nonNull, except o41.b_2 and
 * o41.a_2 adapters, which are returned unchanged.
 */
package com.squareup.moshi

import kotlin.ExperimentalStdlibApi
import kotlin.reflect.KType
import kotlin.reflect.javaType

@ExperimentalStdlibApi
fun <T> Moshi.adapter(ktype: KType): JsonAdapter<T> {
    val adapter = adapter<T>(ktype.javaType)
    return when {
        adapter is o41.b_2 || adapter is o41.a_2 -> adapter
        ktype.isMarkedNullable -> adapter.nullSafe()
        else -> adapter.nonNull()
    }
}
