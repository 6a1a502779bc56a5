/*
 * Top-level Gson response for a user's budget, grouping calorie, coming-soon, confirmation, card,
 * lock and unlock configs, diet types and a lock flag. Every section is declared nullable, so
 * callers must handle any one being absent.
 */
package budget.config

import budget.config.CalorieBudgetConfig as CalBudgetConfig
import com.google.gson.annotations.SerializedName

data class UserBudgetResponse(
    @SerializedName("cal_budget_config")
    val calBudgetConfig: CalBudgetConfig?,
    @SerializedName("coming_soon_config")
    val comingSoonConfig: ComingSoonConfig?,
    @SerializedName("confirmation_screen_config")
    val confirmationScreenConfig: ConfirmationScreenConfig?,
    @SerializedName("card_config")
    val cardConfig: CardConfig?,
    @SerializedName("lock_state_config")
    val lockStateConfig: LockStateConfig?,
    @SerializedName("unlock_state_config")
    val unLockStateConfig: UnLockStateConfig?,
    @SerializedName("diet_types")
    val dietTypes: List<DietType>?,
    @SerializedName("is_locked")
    val isLocked: Boolean
)
