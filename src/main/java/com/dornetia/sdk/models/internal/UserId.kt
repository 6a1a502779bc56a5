/*
 * Gives user identifiers their own type, distinct from plain Strings.
 */
package com.dornetia.sdk.models.internal

/**
 * At runtime the wrapper is usually erased to the bare String.
 */
@JvmInline
value class UserId(val value: String)
