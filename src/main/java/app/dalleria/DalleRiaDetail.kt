package app.dalleria

import com.google.gson.annotations.SerializedName as c

/**
 * Every field is nullable, so a response that omits any key, or sends null for it, still maps;
 * readers must handle null at each level rather than assume a complete detail.
 */
data class DalleRiaDetail(
    @c("header_image_url") val headerImageUrl: String?,
    @c("id") val id: Int?,
    @c("meal_info") val mealInfo: MealInfo?
) {
    data class MealInfo(
        @c("generate_recipe_cta") val generateRecipeCta: String?,
        @c("health_benefits") val healthBenefits: HealthBenefits?,
        @c("metadata") val metadata: List<Metadata>?,
        @c("name") val name: String?,
        @c("nutrition_summary") val nutritionSummary: NutritionSummary?,
        @c("recipe_section") val recipeSection: RecipeSection?,
        @c("tags") val tags: List<String>?
    ) {
        data class HealthBenefits(
            @c("items") val items: List<Item>?,
            @c("title") val title: String?
        ) {
            data class Item(
                @c("benefit") val benefit: String?,
                @c("ingredient") val ingredient: String?
            )
        }

        data class Metadata(
            @c("icon") val icon: String?,
            @c("text") val text: String?
        )

        data class NutritionSummary(
            @c("macros") val macros: Macros?,
            @c("serving_info") val servingInfo: String?,
            @c("total_calories") val totalCalories: Double?
        ) {
            data class Macros(
                @c("carbs") val carbs: String?,
                @c("fat") val fat: String?,
                @c("fibre") val fibre: String?,
                @c("protein") val protein: String?
            )
        }

        data class RecipeSection(
            @c("header") val header: Header?,
            @c("ingredients") val ingredients: Ingredients?,
            @c("instructions") val instructions: Instructions?
        ) {
            data class Header(
                @c("ai_badge") val aiBadge: String?,
                @c("title") val title: String?
            )

            /**
             * The ingredient quantities belong to this serving count; if quantities are scaled to
             * another count, they scale by the ratio, e.g. 2.0 for 2 servings becomes 3.0 for 3.
             */
            data class Ingredients(
                @c("items") val items: List<Item>?,
                @c("serving_count") val servingCount: Int?,
                @c("title") val title: String?
            ) {
                /**
                 * A null quantity or suffix means the ingredient has no amount to show; only a
                 * true optional marks it as optional, so null counts as not optional.
                 */
                data class Item(
                    @c("name") val name: String?,
                    @c("optional") val optional: Boolean?,
                    @c("quantity") val quantity: Double?,
                    @c("suffix") val suffix: String?
                )
            }

            data class Instructions(
                @c("steps") val steps: List<Step>?,
                @c("timing_info") val timingInfo: List<TimingInfo>?,
                @c("title") val title: String?
            ) {
                data class Step(
                    @c("badge_background") val badgeBackground: String?,
                    @c("card_background") val cardBackground: String?,
                    @c("text") val text: String?
                )

                data class TimingInfo(
                    @c("label") val label: String?,
                    @c("value") val value: String?
                )
            }
        }
    }
}
