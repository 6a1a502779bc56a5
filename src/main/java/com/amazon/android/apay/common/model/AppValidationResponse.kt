/*
 * Holds a presence flag and an integer list position from a validation.
 */
package com.amazon.android.apay.common.model

data class AppValidationResponse(val isAmazonPresent: Boolean, val amazonPositionInList: Int)
