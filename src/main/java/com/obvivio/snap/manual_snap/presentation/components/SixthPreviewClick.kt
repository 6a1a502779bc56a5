/*
 * Defines a private no-argument callback object whose invoke does nothing.
 */
package com.obvivio.snap.manual_snap.presentation.components

private object SixthPreviewClick : () -> Unit { override fun invoke() = Unit }
