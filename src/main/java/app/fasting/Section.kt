/*
 * Gson model of one section: a nullable cards list, title and type, keyed by JSON names.
 */
package app.fasting

import com.google.gson.annotations.SerializedName
import app.fasting.Card as CardItem

data class Section (@SerializedName("cards") var cards: List<CardItem>?,
                 @SerializedName("title") var title: String?,
                 @SerializedName("type") var type: String?){

}
