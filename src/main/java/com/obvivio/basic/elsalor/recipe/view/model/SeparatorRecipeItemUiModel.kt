/*
 * A RecipeItemUiModel with no fields of its own, built with the constant 5.
 */
package com.obvivio.basic.elsalor.recipe.view.model

class SeparatorRecipeItemUiModel : RecipeItemUiModel(5)
