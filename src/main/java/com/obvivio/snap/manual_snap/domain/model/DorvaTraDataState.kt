package com.obvivio.snap.manual_snap.domain.model

import com.obvivio.snap.data.model.FoodCategory
import com.obvivio.snap.data.model.SnapFoodModel

//Represents different states for the data displayed

internal sealed interface DorvaTraDataState{

    //Initial state, no data is being loaded
    data object None: DorvaTraDataState

    //Data is being loaded
    data class Loading(val showImageAnimation: Boolean = false): DorvaTraDataState

    //Data could not be loaded
    data object Error: DorvaTraDataState

    //Data loaded successfully
    data class Success(val categories: List<FoodCategory>, val foods: List<SnapFoodModel.Food>): DorvaTraDataState

    //Data loaded successfully but is empty
    data object Empty: DorvaTraDataState

    //A nudge text to show
    data class Nudge(val nudgeText: String) : DorvaTraDataState
}
