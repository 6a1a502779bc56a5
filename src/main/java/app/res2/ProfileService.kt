/*
 * Defines a flow service with start and suspend-until-complete calls. It also provides the flow's
 * state, items, type and the user's name, plus ways to set intents, navigate screens and clear the
 * flow.
 */
package app.res2

import android.content.Context
import com.obvivio.auth.model.Item
import dashboard.ObDashboardOverrideData

interface ProfileService {
    fun start()

    fun getState(): ObDashboardOverrideData?

    fun getItems(): List<Item>?

    fun getFlowType(): String?

    /** The signed-in user's name, shown on the returning-user screens. */
    val name: String?

    fun setIntents(intents: Set<String>)

    fun navigateToScreens(context: Context, screens: List<String>?, returningFlow: String?)

    fun clearFlow()

    fun getScreenCount(): Int

    fun getScreenIndices(list: List<String>?): Array<Int>?

    suspend fun awaitCompletion()
}
