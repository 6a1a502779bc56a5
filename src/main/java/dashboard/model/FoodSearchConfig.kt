/*
 * Gson-mapped food search settings: an optional link, whether it can be cancelled, and whether it
 * shows as a bottom sheet.
 */
package dashboard.model

import com.google.gson.annotations.SerializedName

data class FoodSearchConfig(
    @SerializedName("cta_url")
    var ctaUrl : String? = null,

    @SerializedName("is_cancellable")
    var isCancellable : Boolean = true,

    @SerializedName("show_as_bottom_sheet")
    var shouldShowAsBottomSheet : Boolean = false
)
