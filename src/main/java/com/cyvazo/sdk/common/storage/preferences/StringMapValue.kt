/*
 * Wraps a string-to-string map so it can be stored as a Value.
 */
package com.cyvazo.sdk.common.storage.preferences

@JvmInline
internal value class StringMapValue(val value: Map<String, String>) : Value
