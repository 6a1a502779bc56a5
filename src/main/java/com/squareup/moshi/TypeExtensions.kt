/*
 * Gives a Type its raw Class, so List<String> yields List.
 */
package com.squareup.moshi

import java.lang.reflect.Type

@PublishedApi
internal val Type.rawType: Class<*>
    get() = Types.getRawType(this)
