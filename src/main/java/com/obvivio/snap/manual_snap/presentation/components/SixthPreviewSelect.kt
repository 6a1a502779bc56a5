/*
 * Defines a private callback object that takes a FoodItem and ignores it.
 */
package com.obvivio.snap.manual_snap.presentation.components

import com.obvivio.basic.models.FoodItem

private object SixthPreviewSelect : (FoodItem) -> Unit { override fun invoke(p0: FoodItem) = Unit }
