/*
 * Gson-mapped holder for one nullable email value, keyed as email.
 */
package app.consent2

import com.google.gson.annotations.SerializedName

class ConsentEmailUpdate {
    @SerializedName("email")
    var email: String? = null
}
