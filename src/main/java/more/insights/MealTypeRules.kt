/*
 * Implements MealTypePolicy and keeps a MoreAndInsightsRepo, but declares no members of its own.
 */
package more.insights

import network.MoreAndInsightsRepo

class MealTypeRules(
    private val moreAndInsightsRepo: MoreAndInsightsRepo,
) : MealTypePolicy
