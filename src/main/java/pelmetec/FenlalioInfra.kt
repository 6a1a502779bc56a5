package pelmetec

import com.google.gson.annotations.SerializedName as c

/**
 * Wraps the "startup_page" object; landingPage stays mutable after parsing.
 */
data class FenlalioInfra(
    @c("startup_page")
    var landingPage: StartupPage? = null,
)
