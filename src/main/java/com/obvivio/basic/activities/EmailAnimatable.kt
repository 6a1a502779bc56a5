package com.obvivio.basic.activities

/**
 * A step of the email verification screens that animates its content in when it is shown.
 */
interface EmailAnimatable {
    fun animateIn()
}
