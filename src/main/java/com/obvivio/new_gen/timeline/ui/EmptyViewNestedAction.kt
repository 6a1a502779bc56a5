/*
 * Holds a callback that does nothing, for callers requiring an action lambda.
 */
package com.obvivio.new_gen.timeline.ui

internal val emptyNestedAction: () -> Unit = {}
