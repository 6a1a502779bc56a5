package com.obvivio.basic.fragments

/** Callbacks that the app's fragments give to their hosts. */
interface FragmentCallbacks {

    /** A phone number the user entered (for a payment that needs one). */
    interface PhoneNumberListener {
        fun onPhoneNumberEntered(phoneNo: String)
    }
}
