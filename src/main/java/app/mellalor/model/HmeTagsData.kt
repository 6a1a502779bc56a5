/*
 * Gson wrapper that reads the JSON data array into a list of Data entries.
 */
package app.mellalor.model

import com.google.gson.annotations.SerializedName

data class HmeTagsData(@SerializedName("data") val data: List<Data>)
