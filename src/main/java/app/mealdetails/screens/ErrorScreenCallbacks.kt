/*
 * Callbacks for error-screen events: retry, dismiss, close, continue, back, text input and
 * received ChipUIData.
 */
package app.mealdetails.screens

import app.guide.ui.ChipUIData

interface ErrorScreenCallbacks {
    fun onTryAgainClick()

    fun onDismissClick()

    fun onDataReceived(data: ChipUIData)

    fun onCloseClick()

    fun onContinueClick()

    fun onInputChanged(input: String)

    fun onBackPressed()
}
