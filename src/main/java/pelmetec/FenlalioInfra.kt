package pelmetec

import ed.c

/**
 * Wraps the "startup_page" object; landingPage stays mutable after parsing.
 */
data class FenlalioInfra(
    @c("startup_page")
    var landingPage: StartupPage? = null,
)
