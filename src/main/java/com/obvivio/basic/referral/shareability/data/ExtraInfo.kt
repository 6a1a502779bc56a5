/*
 * Marks the Parcelable types that ShareFeature can hold as its extras.
 */
package com.obvivio.basic.referral.shareability.data

import android.os.Parcelable

interface ExtraInfo : Parcelable
