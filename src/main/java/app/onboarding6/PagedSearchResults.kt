package app.onboarding6

import com.google.gson.annotations.SerializedName

/**
 * One page of OnboardingItem results; the limit and offset are parsed but not exposed.
 */
class PagedSearchResults {

    @SerializedName("limit")
    private var limit: Int = 0

    @SerializedName("offset")
    private var offset: Int = 0

    @SerializedName("items")
    lateinit var items: List<OnboardingItem>
        private set
}
