package googlefit

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.ConfigClient
import com.google.android.gms.fitness.Fitness

/** Builds the Google Fit config client for the signed-in account (to revoke the app's Fit access). */
object FitClientFactory {
    @JvmStatic
    fun createInstance(context: Context, account: GoogleSignInAccount): ConfigClient =
        Fitness.getConfigClient(context, account)
}
