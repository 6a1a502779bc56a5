package com.obvivio.snap.home.dec_2024_revamp

import kotlin.comparisons.compareValues

/**
 * Orders pairs by their second value, largest first.
 */
class PairSecondDescendingComparator<T>() : Comparator<Pair<*, Long?>> {
    override fun compare(a: Pair<*, Long?>, b: Pair<*, Long?>): Int {
        // Arguments are swapped for descending order, so null second values sort last.
        return compareValues(b.second, a.second)
    }
}
