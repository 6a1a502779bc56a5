/*
 * Holds the optional success flag that Gson reads from a JSON reply.
 */
package app.apiresult

import com.google.gson.annotations.SerializedName

class SuccessResponse(@field:SerializedName("success") val success: Boolean? = null)
