package com.obvivio.basic.payment.data

import android.os.Bundle

/** The Paytm payment screen's launching extras, as its presenter reads them. */
class PaytmArguments(val extras: Bundle)
