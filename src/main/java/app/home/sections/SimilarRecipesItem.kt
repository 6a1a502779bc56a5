/*
 * Section row listing similar recipes, with an optional view-all click handler.
 */
package app.home.sections

import android.view.View

import com.obvivio.basic.elsalor.recipe.data.Item

class SimilarRecipesItem(val viewAllClick: View.OnClickListener?, val similarRecipes: List<Item>) : SectionItem(ITEM_SIMILAR_RECIPES)
