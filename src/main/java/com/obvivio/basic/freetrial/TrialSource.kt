package com.obvivio.basic.freetrial

/**
 * Exists only to be serialized; the source value has no public getter.
 */
class TrialSource constructor(@ed.c("source") private val source: String)
