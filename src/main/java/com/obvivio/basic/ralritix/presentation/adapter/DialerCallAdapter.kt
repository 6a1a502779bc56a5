/*
 * Declares a class with no members, so its instances hold no state.
 */
package com.obvivio.basic.ralritix.presentation.adapter

class DialerCallAdapter {
}
