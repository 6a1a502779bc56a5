/*
 * Holds the startup page section; null when "startup_page" is absent.
 */
package pelmetec

import com.google.gson.annotations.SerializedName

data class FenlalioInfra(
    @SerializedName("startup_page")
    var landingPage: StartupPage? = null,
)
