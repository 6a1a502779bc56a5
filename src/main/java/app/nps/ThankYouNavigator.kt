/*
 * Initializer that, when run with a context, starts the thank-you screen activity.
 */
package app.nps

import android.content.Context
import app.core.Initializer2
import com.obvivio.basic.nps.presentation.view.ThankYouScreenActivity

object ThankYouNavigator : Initializer2 {
    override fun initialize(context: Context) {
        ThankYouScreenActivity.start(context)
    }
}
