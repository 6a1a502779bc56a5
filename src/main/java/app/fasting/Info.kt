/*
 * Carries one card's content as parsed by Gson from JSON, with each property bound to its
 * snake_case key through SerializedName. The same type is the info of every HomeCard here, so most
 * fields are nullable; only the two fasting-hour figures and the average-hours text are non-null.
 */
package app.fasting

import com.google.gson.annotations.SerializedName
import app.fasting.GraphData as GraphDataPoint

/**
 * Keys "cta" and "data" map to ctaUrl and graphData, whose elements are GraphData under the alias
 * GraphDataPoint. Fields with defaults may be left out when building an Info from Kotlin.
 */
data class Info (@SerializedName("background_image_url") var backgroundImageUrl: String?=null,
                 @SerializedName("cta_deeplink") var ctaDeeplink:String?=null,
                 @SerializedName("cta_text") var ctaText:String?=null,
                 @SerializedName("header") var header:String?=null,
                 @SerializedName("points_list") var pointsList: List<Points>?,
                 @SerializedName("subtext") var subtext:String?=null,
                 @SerializedName("icon_url") var iconUrl: String?,
                 @SerializedName("title") var title: String?,
                 @SerializedName("text") var text:String?=null,
                 @SerializedName("subtitle") var subtitle: String?,
                 @SerializedName("cta") var ctaUrl: String?,
                 @SerializedName("fasting_hours") var fastingHours:Double,
                 @SerializedName("avg_fasting_hours") var avgFastingHours:Double,
                 @SerializedName("avg_fasting_hours_text") var avgFastingHoursText:String,
                 @SerializedName("data") var graphData: List<GraphDataPoint>?)
