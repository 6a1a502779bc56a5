/*
 * Implements ExpertConnectContract by delegation: chat user property updates go to
 * FreshchatManager, and the allocated expert count is read from ExpertConnectUtils' expert status
 * for the given context.
 */
package app.onboarding3

import android.content.Context
import app.expertconnect.ExpertConnectContract
import app.support3.FreshchatManager
import com.obvivio.basic.utils.ExpertConnectUtils

class ExpertConnectStatusProvider : ExpertConnectContract {
    override fun updateChatUserProperties() {
        FreshchatManager.updateUserProperties()
    }

    override fun getAllocatedExpertCount(context: Context): Int {
        return ExpertConnectUtils.getExpertStatus(context).allocatedExpertCount
    }
}
