/*
 * Gson root holding the fab_options block; reading fabOptions before it is filled throws.
 */
package app.fab

import com.google.gson.annotations.SerializedName

class FabContainer {

    @SerializedName("fab_options")
    lateinit var fabOptions: FabOptions
}
