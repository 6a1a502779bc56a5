/*
 * Gson model carrying free-form plan options as a raw JSON tree, a required recurring flag, a
 * gateway name and an optional external transaction token. It is not parcelable. Equality, hash
 * and text form are written by hand over all four properties.
 */
package com.obvivio.dortarix.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * isRecurring has no default and must always be supplied; gateways defaults to the same literal as
 * DORTARIX_GATEWAY.
 */
class DortarixSPPostBody(
        @SerializedName("plan_options")
        private var planOptions: JsonElement? = null,
        @SerializedName("is_recurring")
        private var isRecurring: Boolean,
        @SerializedName("gateways")
        private var gateways: String = "DORTARIX_HS",
        @SerializedName("user_choice_external_transaction_token")
        private val userChoiceExternalTransactionToken: String? = null) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DortarixSPPostBody) return false

        // planOptions is compared with JsonElement's equals, which Gson defines by content, so two
        // separately parsed but identical trees count as equal.
        if (planOptions != other.planOptions) return false
        if (isRecurring != other.isRecurring) return false
        if (gateways != other.gateways) return false
        if (userChoiceExternalTransactionToken != other.userChoiceExternalTransactionToken) return false

        return true
    }

    /**
     * Multiplier 31 over four fields, with null counting as 0, matching equals.
     */
    override fun hashCode(): Int {
        var result = planOptions?.hashCode() ?: 0
        result = 31 * result + isRecurring.hashCode()
        result = 31 * result + gateways.hashCode()
        result = 31 * result + (userChoiceExternalTransactionToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DortarixSPPostBody(planOptions=$planOptions, isRecurring=$isRecurring, gateways=$gateways, userChoiceExternalTransactionToken=$userChoiceExternalTransactionToken)"
    }


}
