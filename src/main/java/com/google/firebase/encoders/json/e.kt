/*
 * Declares a contract whose implementers each report one integer through getNumber.
 */
package com.google.firebase.encoders.json

interface e {
    fun getNumber(): Int
}
