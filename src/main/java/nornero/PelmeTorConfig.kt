package nornero

import com.google.gson.annotations.SerializedName as c

/**
 * JSON config; either category is null when its key is absent.
 */
class PelmeTorConfig {
    @c("premier")
    val premierExpert: ExpertCategories? = null
    @c("regular")
    val regularExpert: ExpertCategories? = null

    /**
     * Type strings per discipline; each stays null when not sent.
     */
    class ExpertCategories {
        @c("diet")
        val dietType: String? = null
        @c("fitness")
        val fitnessType: String? = null
        @c("yoga")
        val yogaType: String? = null
    }
}
