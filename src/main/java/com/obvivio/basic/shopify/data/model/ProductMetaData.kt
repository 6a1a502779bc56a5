package com.obvivio.basic.shopify.data.model

import com.obvivio.basic.shopify.domain.model.WhyWeMade

/**
 * What the shop tells about a product beyond its Storefront fields: weight and servings, likes, the "why we
 * made it" cards, three highlights (and an extra one), the coach's recommendation, delivery text, the
 * nutrients of the whole pack and its ingredients. Any field may be missing.
 */
class ProductMetaData(
    val weightInGrams: Double? = null,
    val likes: Int? = null,
    val weightServing: String? = null,
    val whyWeMade: List<WhyWeMade.Item>? = null,
    val whyWeMadeTitle: String? = null,
    val whyWeMadeSubtitle: String? = null,
    val descriptionTitle: String? = null,
    val highlightOtherText: String? = null,
    val highlightOtherImage: String? = null,
    val highlightNutrientText: String? = null,
    val highlightNutrientImage: String? = null,
    val highlightTasteText: String? = null,
    val highlightTasteImage: String? = null,
    val extraHighlightText: String? = null,
    val extraHighlightImage: String? = null,
    val coachTitle: String? = null,
    val coachImage: String? = null,
    val coachRecommendation: String? = null,
    val deliverTitle: String? = null,
    val deliverDescription: String? = null,
    val servings: Int? = null,
    val calories: Double? = null,
    val carbs: Double? = null,
    val fats: Double? = null,
    val fiber: Double? = null,
    val protein: Double? = null,
    val ingredients: String? = null
)
