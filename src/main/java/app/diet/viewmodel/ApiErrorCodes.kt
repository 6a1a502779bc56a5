/*
 * Holds one fixed integer used as the key for both loading and error state.
 */
package app.diet.viewmodel

object ApiErrorCodes {
    val errorCode: Int = 5678
}
