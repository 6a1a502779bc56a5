/*
 * Sorts summaries ascending by sortOrder. compareValues puts a null sortOrder first.
 */
package com.obvivio.basic.elsalor.recipe.domain

import qo.RecipeSummary

class RecipeSummaryComparator : Comparator<RecipeSummary> {

    override fun compare(o1: RecipeSummary, o2: RecipeSummary): Int {
        return compareValues(o1.sortOrder, o2.sortOrder)
    }
}
