/*
 * Rebuilds the category list from a successful screen state, copying each entry with its selected
 * flag worked out again against the current selection.
 */
package com.obvivio.snap.manual_snap.presentation

import app.snap.state.DorvaTraCategoryEntity
import app.snap.state.DorvaTraUiState

internal fun mapCategories(
    state: DorvaTraUiState,
    selectedCategory: DorvaTraCategoryEntity?
): List<DorvaTraCategoryEntity>? {
    if (state !is DorvaTraUiState.Success) return null
    val categories = state.categories
    // A non-success state and an empty list both give null, not an empty list.
    if (categories.isEmpty()) return null
    // With no selection the "all" category is marked as selected
    val selectedCategoryId = selectedCategory?.categoryId ?: "all"
    // The incoming selected flag of each entry is dropped. For example, with selection id "2",
    // only entries whose id is "2" come out selected.
    return categories.map {
        DorvaTraCategoryEntity(
            categoryName = it.categoryName,
            categoryId = it.categoryId,
            selected = it.categoryId == selectedCategoryId
        )
    }
}
