/*
 * Private helper that reads a Float State's current value.
 */
package ixvovio

import androidx.compose.runtime.State

private fun State<Float>.floatValue() = value
