package com.obvivio.food_ui.meal_editor.presentation.view.fragment.bottom_sheet

import androidx.compose.runtime.Composable

// Up-sell description with an empty title and placeholder text
val upSellDescriptionLambda: @Composable () -> Unit = {
    UpSellDescription("", "this is description")
}
