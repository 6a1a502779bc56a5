/*
 * Models the food-scan sheet as one of five closed states: no food, a previously captured image,
 * loading, a meal result, or an error. Being sealed, a when over it can cover every case without
 * an else branch. Each variant overrides toString to print a short tag instead of the class name,
 * so logs read like "Loading(...)".
 */
package com.obvivio.snap.home.dec_2024_revamp

import snap.home.dec2024revamp.SheetOldImageData

sealed interface FoodScanState {

    data object NoFoodState : FoodScanState {
        override fun toString(): String {
            return "NoFood"
        }
    }

    data class OldImageState(
        val data: SheetOldImageData
    ) : FoodScanState {
        override fun toString(): String {
            return "OldImage(data=$data)"
        }
    }

    /**
     * The defaults describe a non-upload load already marked complete and treated as a
     * modification, with the timeout off, a 5000 ms timer, and empty title and subtitle.
     */
    data class LoadingState(
        val isUpload: Boolean = false,
        val isUploadComplete: Boolean = true,
        val isModification: Boolean = true,
        val loaderTimeOutEnabled: Boolean = false,
        val loadingTimerInMs: Long = 5000L,
        val loaderTitle: String = "",
        val loaderSubtitle: String = ""
    ) : FoodScanState {
        override fun toString(): String {
            return "Loading(isUpload=$isUpload, isUploadComplete=$isUploadComplete, isModification=$isModification, " +
                "loaderTimeOutEnabled=$loaderTimeOutEnabled, loadingTimerInMs=$loadingTimerInMs, " +
                "loaderTitle=$loaderTitle, loaderSubtitle=$loaderSubtitle)"
        }
    }

    data class MealResultState(
        val uiData: SnapMealUiModel
    ) : FoodScanState {
        override fun toString(): String {
            return "MealResult(uiData=$uiData)"
        }
    }

    data class ErrorState(
        val errorMsg: String
    ) : FoodScanState {
        override fun toString(): String {
            return "Error(errorMsg=$errorMsg)"
        }
    }
}
