/*
 * Adds no members; its static constants come only from BasePaymentConstants.
 */
package com.obvivio.basic.constants;

import com.obvivio.base.constants.BasePaymentConstants;

public class PaymentConstants extends BasePaymentConstants {
}
