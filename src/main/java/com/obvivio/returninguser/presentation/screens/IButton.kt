/*
 * Declares two button kinds, RTC and BookLater, carrying no data.
 */
package com.obvivio.returninguser.presentation.screens

enum class IButton {
    RTC,
    BookLater
}
