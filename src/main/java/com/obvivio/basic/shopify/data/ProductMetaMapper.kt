package com.obvivio.basic.shopify.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvivio.basic.shopify.data.model.ProductMetaData
import com.obvivio.basic.shopify.data.model.response.ProductMetaResponse
import com.obvivio.basic.shopify.domain.model.WhyWeMade

/** Turns the backend's key/value metadata items into a [ProductMetaData]; unknown keys are ignored. */
object ProductMetaMapper {

    @JvmStatic
    fun map(items: List<ProductMetaResponse.Item>): ProductMetaData {
        val values = HashMap<String, String>()
        for (item in items) {
            val key = item.key ?: continue
            val value = item.value?.takeIf { it.isNotBlank() } ?: continue
            values[key] = value
        }
        fun text(key: String) = values[key]
        fun number(key: String) = values[key]?.trim()?.toDoubleOrNull()
        return ProductMetaData(
            weightInGrams = number("weight_in_grams"),
            likes = number("likes")?.toInt(),
            weightServing = text("weight_serving"),
            whyWeMade = text("why_we_made")?.let { parseWhyWeMade(it) },
            whyWeMadeTitle = text("why_we_made_title"),
            whyWeMadeSubtitle = text("why_we_made_subtitle"),
            descriptionTitle = text("description_title"),
            highlightOtherText = text("highlight_other_text"),
            highlightOtherImage = text("highlight_other_image"),
            highlightNutrientText = text("highlight_nutrient_text"),
            highlightNutrientImage = text("highlight_nutrient_image"),
            highlightTasteText = text("highlight_taste_text"),
            highlightTasteImage = text("highlight_taste_image"),
            extraHighlightText = text("extra_highlight_text"),
            extraHighlightImage = text("extra_highlight_image"),
            coachTitle = text("coach_title"),
            coachImage = text("coach_image"),
            coachRecommendation = text("coach_recommendation"),
            deliverTitle = text("deliver_title"),
            deliverDescription = text("deliver_description"),
            servings = number("servings")?.toInt(),
            calories = number("calories"),
            carbs = number("carbs"),
            fats = number("fats"),
            fiber = number("fiber"),
            protein = number("protein"),
            ingredients = text("ingredients")
        )
    }

    /** The "why we made it" cards, stored as a JSON list of {title, image_url}; unreadable text gives none. */
    private fun parseWhyWeMade(json: String): List<WhyWeMade.Item>? = try {
        Gson().fromJson<List<WhyWeMade.Item>>(json, object : TypeToken<List<WhyWeMade.Item>>() {}.type)
    } catch (e: Exception) {
        null
    }
}
