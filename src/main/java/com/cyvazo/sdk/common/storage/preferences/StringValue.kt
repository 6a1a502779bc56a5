/*
 * Wraps a single string so it can be stored as a Value.
 */
package com.cyvazo.sdk.common.storage.preferences

@JvmInline
internal value class StringValue(val value: String) : Value
