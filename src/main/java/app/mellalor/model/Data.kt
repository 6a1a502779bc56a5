/*
 * Gson model for one tag. It keeps extra_info as a raw JsonObject and declares all four fields
 * non-null.
 */
package app.mellalor.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class Data(@SerializedName("tag_id") val tagId:String, @SerializedName("tag_name") val tagName:String,
                   @SerializedName("tag_type") val tagType:Int, @SerializedName("extra_info") val extraInfo:JsonObject)
