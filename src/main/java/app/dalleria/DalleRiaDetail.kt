/*
 * Gson maps the image detail JSON onto these nested data classes by their @SerializedName keys: a
 * header image URL and id, then meal info split into health benefits, metadata pairs, a nutrition
 * summary and a recipe section of ingredients and instructions. Every property is nullable, so a
 * key missing from the JSON is left null and each reader must handle null at every level. The
 * nested classes only mirror the JSON nesting and carry no behaviour beyond data-class equality
 * and copy.
 */
package app.dalleria

import com.google.gson.annotations.SerializedName

/**
 * Returned by DalleRiaService.getDetails for the requested image_id.
 */
data class DalleRiaDetail(
    @SerializedName("header_image_url") val headerImageUrl: String?,
    @SerializedName("id") val id: Int?,
    @SerializedName("meal_info") val mealInfo: MealInfo?
) {
    /**
     * Lists stay null when their key is absent, which is distinct from an empty list sent by the
     * server.
     */
    data class MealInfo(
        @SerializedName("generate_recipe_cta") val generateRecipeCta: String?,
        @SerializedName("health_benefits") val healthBenefits: HealthBenefits?,
        @SerializedName("metadata") val metadata: List<Metadata>?,
        @SerializedName("name") val name: String?,
        @SerializedName("nutrition_summary") val nutritionSummary: NutritionSummary?,
        @SerializedName("recipe_section") val recipeSection: RecipeSection?,
        @SerializedName("tags") val tags: List<String>?
    ) {
        data class HealthBenefits(
            @SerializedName("items") val items: List<Item>?,
            @SerializedName("title") val title: String?
        ) {
            /**
             * Pairs one ingredient name with its benefit text.
             */
            data class Item(
                @SerializedName("benefit") val benefit: String?,
                @SerializedName("ingredient") val ingredient: String?
            )
        }

        data class Metadata(
            @SerializedName("icon") val icon: String?,
            @SerializedName("text") val text: String?
        )

        /**
         * Calories arrive as a number while each macro is a string, so macros are kept as text
         * exactly as the JSON sends them.
         */
        data class NutritionSummary(
            @SerializedName("macros") val macros: Macros?,
            @SerializedName("serving_info") val servingInfo: String?,
            @SerializedName("total_calories") val totalCalories: Double?
        ) {
            data class Macros(
                @SerializedName("carbs") val carbs: String?,
                @SerializedName("fat") val fat: String?,
                @SerializedName("fibre") val fibre: String?,
                @SerializedName("protein") val protein: String?
            )
        }

        data class RecipeSection(
            @SerializedName("header") val header: Header?,
            @SerializedName("ingredients") val ingredients: Ingredients?,
            @SerializedName("instructions") val instructions: Instructions?
        ) {
            data class Header(
                @SerializedName("ai_badge") val aiBadge: String?,
                @SerializedName("title") val title: String?
            )

            data class Ingredients(
                @SerializedName("items") val items: List<Item>?,
                @SerializedName("serving_count") val servingCount: Int?,
                @SerializedName("title") val title: String?
            ) {
                /**
                 * quantity is a Double so fractional amounts such as 0.5 keep their value;
                 * optional is a nullable Boolean, so null is not the same as false.
                 */
                data class Item(
                    @SerializedName("name") val name: String?,
                    @SerializedName("optional") val optional: Boolean?,
                    @SerializedName("quantity") val quantity: Double?,
                    @SerializedName("suffix") val suffix: String?
                )
            }

            data class Instructions(
                @SerializedName("steps") val steps: List<Step>?,
                @SerializedName("timing_info") val timingInfo: List<TimingInfo>?,
                @SerializedName("title") val title: String?
            ) {
                data class Step(
                    @SerializedName("badge_background") val badgeBackground: String?,
                    @SerializedName("card_background") val cardBackground: String?,
                    @SerializedName("text") val text: String?
                )

                /**
                 * Each entry is a label with a text value; nothing here parses durations.
                 */
                data class TimingInfo(
                    @SerializedName("label") val label: String?,
                    @SerializedName("value") val value: String?
                )
            }
        }
    }
}
