/*
 * Keeps one IxvoVioStateImpl across recompositions, so its listener survives redraws.
 */
package ixvovio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberIxvoVioState(): IxvoVioState{
    return remember { IxvoVioStateImpl() }
}
