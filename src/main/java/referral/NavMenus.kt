/*
 * Gson model with two nullable strings read from the free_nav_menu and paid_nav_menu keys.
 */
package referral

import com.google.gson.annotations.SerializedName

class NavMenus {
    @SerializedName("free_nav_menu")
    var freeNavMenu: String? = null

    @SerializedName("paid_nav_menu")
    var paidNavMenu: String? = null
}
