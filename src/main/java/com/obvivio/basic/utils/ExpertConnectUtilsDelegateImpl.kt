/*
 * Implements ContactSupportService by passing startIntercomChat straight to
 * ExpertConnectUtils.startSupportChat with the same context.
 */
package com.obvivio.basic.utils

import android.content.Context
import support.ContactSupportService

class ExpertConnectUtilsDelegateImpl : ContactSupportService {
    override fun startIntercomChat(context: Context) {
        ExpertConnectUtils.startSupportChat(context)
    }
}
